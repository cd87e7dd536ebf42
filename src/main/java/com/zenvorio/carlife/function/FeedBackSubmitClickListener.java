/*
 * Checks the trimmed feedback text, then builds a form map of user id, text and contact and sends
 * it through HttpHandler's UserFeedback call. The submit button's enabled state is the only guard
 * against sending twice.
 */
package com.zenvorio.carlife.function;

import android.view.View;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交意见反馈：内容为空时提示且不发送；否则发出内容和邮箱（userid 未登录时为 "-1"），
 * 服务器收下（code 1000）后致谢并关闭页面。
 */
class FeedBackSubmitClickListener implements View.OnClickListener {

	FeedBackActivity activity;

	FeedBackSubmitClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimming makes whitespace-only input count as empty.
		String content = activity.contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(activity, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		String uid = "-1";
		UserData userData = new UserData(activity);
		if (userData.GetIsAlreadyLogin()) {
			uid = userData.GetPersonCenterInfo().UserID;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", uid);
		params.put("content", content);
		// The contact goes out even when blank; it is not checked.
		params.put("contact", activity.emailEdit.getText().toString().trim());
		// Disabled before sending and re-enabled in both callbacks, so a second tap cannot send
		// the same text while a request is pending.
		activity.submitButton.setEnabled(false);
		HttpHandler.getInstance(activity).UserFeedback(params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				activity.submitButton.setEnabled(true);
				// Any code other than 1000 keeps the page open with the text intact, so the user
				// can submit again.
				if (code == 1000) {
					Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
					activity.finish();
					activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				} else {
					Toast.makeText(activity, "提交失败,请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFilare(Exception e) {
				activity.submitButton.setEnabled(true);
				Toast.makeText(activity, "提交失败,请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
