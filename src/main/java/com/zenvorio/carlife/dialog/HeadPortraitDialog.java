/*
 * The constructor builds one ModifyUserPortraitDialog and sets a selection listener on it. The
 * listener turns the chosen item into a system camera or picker intent, which is started for a
 * result. showDialog only displays that same wrapped dialog, and it can be called any number of
 * times.
 */
package com.zenvorio.carlife.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.appinterface.ItemSelectInteface;

/**
 * Choice of a new portrait: the camera (request code 100) or the album (request code 101),
 * started for a result on the activity the dialog was made with, which uploads the picture.
 * Shown as ModifyUserPortraitDialog.
 */
public class HeadPortraitDialog {

	private Context mContext;
	private ModifyUserPortraitDialog mDialog;

	public HeadPortraitDialog(BtboApp app, Context context) {
		mContext = context;
		mDialog = new ModifyUserPortraitDialog(app, context);
		mDialog.setItemSelectInteface(new ItemSelectInteface() {
			@Override
			public void select(Object position) {
				// The selection arrives as an Object and is unboxed as an Integer. Any other type
				// would throw a ClassCastException here.
				int item = (Integer) position;
				Activity activity = (Activity) mContext;
				// Item 19 starts the camera and item 20 the album. Any other value starts nothing.
				// The context is cast to Activity, so it must be one, and the picture comes back
				// in that activity's onActivityResult.
				if (item == 19) {
					activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 100);
				} else if (item == 20) {
					activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
				}
			}
		});
	}

	public void showDialog() {
		mDialog.ShowDialog();
	}
}
