/*
 * Shows a no-title dialog with a text box. On submit, the trimmed text is checked, a request is
 * built from the login state and sent through HttpHandler.UserFeedback. The dialog closes only
 * when the server answers with code 1000.
 */
package com.zenvorio.carlife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气与油价页的"纠错反馈"：一个输入框和提交键，内容为空时提示且不发送，
 * 否则作为用户反馈发出（userid 未登录时为 "-1"）。
 */
public class FeedbackHelper {

	Context context;
	Dialog dialog;
	EditText contentEdit;

	public FeedbackHelper(Context context) {
		this.context = context;
	}

	public void show() {
		// Each show builds a new Dialog and replaces the fields, so submit and cancel act on the
		// latest one.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_feedback_helper, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		contentEdit = (EditText) view.findViewById(R.id.edit_dialog_feedback_content);
		TextView submit = (TextView) view.findViewById(R.id.text_dialog_feedback_submit);
		TextView cancel = (TextView) view.findViewById(R.id.text_dialog_feedback_cancel);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void submit() {
		// The text is trimmed, so input made only of spaces counts as empty and is not sent.
		String content = contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(context, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		String uid = "-1";
		UserData userData = new UserData(context);
		if (userData.GetIsAlreadyLogin()) {
			// When logged in, the id comes from the stored person-center info.
			uid = userData.GetPersonCenterInfo().UserID;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", uid);
		params.put("content", content);
		// The contact is always sent as an empty string, and type always carries the fixed label
		// for this page.
		params.put("contact", "");
		params.put("type", "天气油价");
		HttpHandler.getInstance(context).UserFeedback(params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				if (code == 1000) {
					Toast.makeText(context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				} else {
					Toast.makeText(context, "提交失败,请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFilare(Exception e) {
				Toast.makeText(context, "提交失败,请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
