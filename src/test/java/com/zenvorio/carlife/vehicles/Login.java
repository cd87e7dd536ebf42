package com.zenvorio.carlife.vehicles;

import android.content.Context;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.PersonCenterInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: logs a seed user in as the login screen does - its request through the app's HttpHandler,
 * then the same UserData saves its callback makes with the answer.
 */
public final class Login {
	private Login() {
	}

	public static void as(String phone, String pwd) throws Exception {
		Backend.start();
		final Context c = RuntimeEnvironment.getApplication();
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", phone);
		map.put("pwd", pwd);
		String url = c.getString(R.string.s_http_formal_header_personal_center_request)
				+ c.getString(R.string.s_http_request_url_request_personal_center_u2login);
		final boolean[] done = new boolean[1];
		HttpHandler.getInstance(c).getRequestDataNew(url, map, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject d = new JSONObject(object.toString()).getJSONObject("data");
					PersonCenterInfo info = new PersonCenterInfo();
					info.UserID = d.getString("UserID");
					info.UserName = d.getString("UserName");
					info.Email = d.getString("Email");
					info.Phone = d.getString("Phone");
					info.UserPortrait = d.getString("UserPortrait");
					info.NickName = d.getString("NickName");
					info.Integral = d.getString("Integral");
					UserData u = new UserData(c);
					u.SavePersonCenterInfo(info);
					u.SaveIsAlreadyLogin(true);
					done[0] = true;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public void onFilare(Exception e) {
			}
		});
		for (int i = 0; i < 30 && !done[0]; i++) {
			Backend.settle(200);
		}
		if (!done[0]) {
			throw new AssertionError("login failed");
		}
	}
}
