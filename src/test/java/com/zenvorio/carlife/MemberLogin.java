package com.zenvorio.carlife;

import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the member screens: logs a seed user in at the stand-in (the login URL the login
 * screen posts to) and saves the answer as the login screen's callback does (UserData).
 */
public final class MemberLogin {
	private MemberLogin() {
	}

	/** Asks the stand-in directly (through the proxy): a form POST of name/value pairs to host + name. */
	public static JSONObject ask(String name, String... kv) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://api.carlife.example/" + name).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return new JSONObject(body);
	}

	public static PersonCenterInfo login(String phone, String pwd) throws Exception {
		android.content.Context c = RuntimeEnvironment.getApplication();
		JSONObject data = ask(c.getString(R.string.s_http_request_url_request_personal_center_u2login),
				"username", phone, "pwd", pwd).getJSONObject("data");
		PersonCenterInfo info = new PersonCenterInfo();
		info.UserID = data.getString("UserID");
		info.UserName = data.getString("UserName");
		info.Email = data.getString("Email");
		info.Phone = data.getString("Phone");
		info.UserPortrait = data.getString("UserPortrait");
		info.NickName = data.getString("NickName");
		info.Integral = data.getString("Integral");
		UserData user = new UserData(c);
		user.SavePersonCenterInfo(info);
		user.SaveIsAlreadyLogin(true);
		return info;
	}
}
