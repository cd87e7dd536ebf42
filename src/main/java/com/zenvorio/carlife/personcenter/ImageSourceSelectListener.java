/*
 * Maps the chosen image source to the activity's camera or gallery opener.
 */
package com.zenvorio.carlife.personcenter;

import com.zenvorio.carlife.dialog.ImageSourceDialog;

/**
 * 头像来源选中：拍照则打开相机，否则打开相册
 */
public class ImageSourceSelectListener implements ImageSourceDialog.OnSourceSelectedListener {

	private PersonApplicationActivity activity;

	public ImageSourceSelectListener(PersonApplicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSourceSelected(int source) {
		// Any value other than SOURCE_CAMERA opens the gallery.
		if (source == ImageSourceDialog.SOURCE_CAMERA) {
			activity.openCamera();
		} else {
			activity.openGallery();
		}
	}
}
