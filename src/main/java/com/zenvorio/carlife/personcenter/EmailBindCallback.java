/*
 * Handles the bind-email reply: it closes the progress task, then shows a notice or the server's
 * msg.
 */
package com.zenvorio.carlife.personcenter;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.callback.DialogCallback;

import org.json.JSONObject;

/**
 * 绑定邮箱的应答：成功时提示去邮箱验证，确认后关闭页面；失败时提示服务器的 msg
 */
public class EmailBindCallback implements HttpCallBackInterface {

	private BandEmailActivity activity;

	public EmailBindCallback(BandEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		// Both the success and failure paths close the progress task first.
		if (activity.bindTask != null) {
			activity.bindTask.dismiss();
		}
		try {
			// Parsing happens before the code check, so a non-JSON body shows nothing even when
			// the code is 1000.
			JSONObject json = new JSONObject(object.toString());
			if (code == 1000) {
				// The notice is an inner class of the activity; the page closes only when the user
				// confirms it.
				activity.new EmailNoticeDialog(activity).show("验证邮件已发送,请登录邮箱完成验证",
						new DialogCallback() {
							@Override
							public void onConfirm() {
								activity.finish();
							}
						});
			} else {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		if (activity.bindTask != null) {
			activity.bindTask.dismiss();
		}
		Toast.makeText(activity, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
	}
}
