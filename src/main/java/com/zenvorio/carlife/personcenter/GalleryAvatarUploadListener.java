/*
 * Shows a toast for the gallery avatar upload result, and refreshes the profile only on success.
 */
package com.zenvorio.carlife.personcenter;

import android.widget.Toast;

import com.zenvorio.carlife.dialog.UploadAvatarTask;

/**
 * 相册头像上传结束：成功时提示并刷新资料，失败时提示
 */
public class GalleryAvatarUploadListener implements UploadAvatarTask.UploadListener {

	private PersonApplicationActivity activity;

	public GalleryAvatarUploadListener(PersonApplicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadFinished(boolean success) {
		if (success) {
			Toast.makeText(activity, "头像上传成功", Toast.LENGTH_SHORT).show();
			// Refreshing reloads the page's user details after a successful upload.
			activity.refreshUserInfo();
		} else {
			Toast.makeText(activity, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
