package com.zenvorio.carlife.driving;

import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;

import org.robolectric.RuntimeEnvironment;

/** Test support: a seed user (10001: 13800000001, 10002: 13900000002) saved the way the login callback saves it. */
final class Driving {
	private Driving() {
	}

	static void logIn(String userId, String phone) {
		UserData data = new UserData(RuntimeEnvironment.getApplication());
		PersonCenterInfo info = new PersonCenterInfo();
		info.UserID = userId;
		info.UserName = phone;
		info.Phone = phone;
		data.SavePersonCenterInfo(info);
		data.SaveIsAlreadyLogin(true);
	}
}
