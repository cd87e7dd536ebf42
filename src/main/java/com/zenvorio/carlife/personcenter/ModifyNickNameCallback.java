/*
 * Handles the nickname-change reply and always closes the loading dialog first. On code 1000 it
 * writes the name into the stored profile, broadcasts an update, and finishes with the name as the
 * result. Any other code shows the server's msg.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;

import org.json.JSONObject;

/**
 * 修改昵称的应答：成功时提示、把新昵称存入用户信息并广播刷新、作为 "username" 返回并关闭页面；失败时提示服务器的 msg
 */
public class ModifyNickNameCallback implements HttpCallBackInterface {

	private ModifyNickNameActivity activity;

	public ModifyNickNameCallback(ModifyNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		// Both the success and failure paths close the loading dialog first.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		try {
			// Parsed before the code check, so a non-JSON body skips the save even on code 1000.
			JSONObject json = new JSONObject(object.toString());
			if (code == 1000) {
				Toast.makeText(activity, "昵称修改成功", Toast.LENGTH_SHORT).show();
				// Read-modify-write: it loads the stored profile, replaces only NickName and saves
				// it back.
				PersonCenterInfo info = new UserData(activity).GetPersonCenterInfo();
				// The name is read from the input field when the reply arrives, not when the
				// request was sent.
				info.NickName = activity.nickNameEdit.getText().toString();
				new UserData(activity).SavePersonCenterInfo(info);
				// Receivers of the "btbo.update.person.email" action use this broadcast to reload
				// the profile.
				activity.sendBroadcast(new Intent("btbo.update.person.email"));
				Intent data = new Intent();
				data.putExtra("username", activity.nickNameEdit.getText().toString());
				// Returns the new name under "username" to the activity that started this page for
				// a result.
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			} else {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		Toast.makeText(activity, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
	}
}
