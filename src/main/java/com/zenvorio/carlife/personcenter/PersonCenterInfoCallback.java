/*
 * Copies the person-centre info reply into the fragment's click listener as invite share text.
 * Network failures and non-1000 codes are ignored silently, so the listener keeps its current
 * text.
 */
package com.zenvorio.carlife.personcenter;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * 个人中心信息的应答（data 为 {title, desc}）：作为邀请好友分享的标题与描述
 */
public class PersonCenterInfoCallback implements HttpCallBackInterface {

	private PersonCenterFragment fragment;

	public PersonCenterInfoCallback(PersonCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int code, Object object) {
		// The cast below runs only when clickListener really is a PersonCenterClickListener;
		// otherwise the reply is dropped.
		if (code != 1000 || !(fragment.clickListener instanceof PersonCenterClickListener)) {
			return;
		}
		try {
			// getJSONObject throws when "data" is missing, which skips the update. optString
			// returns "" for absent keys, and setShareText ignores "".
			JSONObject data = new JSONObject(object.toString()).getJSONObject("data");
			((PersonCenterClickListener) fragment.clickListener).setShareText(
					data.optString("title"), data.optString("desc"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
	}
}
