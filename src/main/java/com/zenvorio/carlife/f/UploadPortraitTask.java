/*
 * Reuses UploadAvatarTask's upload and sets its own listener in the constructor, so callers only
 * call upload(). Calling setListener later would replace these toasts and the refresh. The
 * listener runs on the main thread, where the toasts can be shown.
 */
package com.zenvorio.carlife.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.dialog.UploadAvatarTask;
import com.zenvorio.carlife.function.ModifyUserInfoActivity;

/**
 * 个人资料页的头像上传：与账户设置页相同的上传，结束时提示结果，成功后通知个人资料页刷新
 */
public class UploadPortraitTask extends UploadAvatarTask {

	public UploadPortraitTask(BtboApp app, final Context context, Bitmap photo) {
		super(app, context, photo);
		setListener(new UploadListener() {
			@Override
			public void onUploadFinished(boolean success) {
				if (success) {
					Toast.makeText(context, "头像上传成功", Toast.LENGTH_SHORT).show();
					// When the static handler is null, only the toast appears. Otherwise empty
					// message 0 asks the profile screen to refresh.
					if (ModifyUserInfoActivity.handler != null) {
						ModifyUserInfoActivity.handler.sendEmptyMessage(0);
					}
				} else {
					Toast.makeText(context, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
