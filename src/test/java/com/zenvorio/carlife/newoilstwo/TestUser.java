package com.zenvorio.carlife.newoilstwo;

import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test support: logs a seed user in through the stand-in's login URL and saves the answer as the login callback does. */
public final class TestUser {
	private TestUser() {
	}

	public static void login(String phone, String pwd) throws Exception {
		URL url = new URL("http://api.carlife.example/s_http_request_url_request_personal_center_u2login?username=" + phone
				+ "&pwd=" + pwd);
		InputStream in = url.openConnection().getInputStream();
		JSONObject data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
		in.close();
		PersonCenterInfo info = new PersonCenterInfo();
		info.UserID = data.getString("UserID");
		info.UserName = data.getString("UserName");
		info.Email = data.getString("Email");
		info.Phone = data.getString("Phone");
		info.UserPortrait = data.getString("UserPortrait");
		info.NickName = data.getString("NickName");
		info.Integral = data.getString("Integral");
		UserData userData = new UserData(RuntimeEnvironment.getApplication());
		userData.SavePersonCenterInfo(info);
		userData.SaveIsAlreadyLogin(true);
	}

}
