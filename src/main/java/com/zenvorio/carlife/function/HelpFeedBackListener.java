/*
 * Checks the trimmed text, builds a form map and sends it through the same UserFeedback call as
 * the feedback page. The loading dialog covers the request and is dismissed in both callbacks. The
 * page stays open afterwards either way.
 */
package com.zenvorio.carlife.function;

import android.view.View;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 帮助页“提交”反馈：内容为空时只提示；否则把内容发到意见反馈接口，
 * 应答 1000 时感谢并清空输入框。未登录时 userid 为 "-1"。
 */
public class HelpFeedBackListener implements View.OnClickListener {

	private HelpActivity activity;

	public HelpFeedBackListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.feedBackInput.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(activity, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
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
		// The help page has no contact field, so an empty contact is always sent.
		params.put("contact", "");
		// A fixed type marks these entries as coming from the help page.
		params.put("type", "帮助");
		activity.loadingDialog.show();
		HttpHandler.getInstance(activity).UserFeedback(params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				activity.loadingDialog.dismiss();
				if (code == 1000) {
					Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
					// Clearing the box on success keeps the same text from being sent again by a
					// second tap.
					activity.feedBackInput.setText("");
				} else {
					// Other codes keep the text, so the user can retry.
					Toast.makeText(activity, "提交失败,请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFilare(Exception e) {
				activity.loadingDialog.dismiss();
				// A transport failure gets a different message from a rejected answer.
				Toast.makeText(activity, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
