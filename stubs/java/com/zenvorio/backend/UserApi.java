// Stand-in back end: users (SMS codes, register, log in, profile, phone, e-mail and password
// changes), personal info and red dots, coupons, points and coins. Seed: users.json.
package com.zenvorio.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Random;

class UserApi extends Api {

	private final Random random = new Random();

	/** The user who logged in (or registered) last, by any login screen: the points screen's refresh names no user. */
	private String lastLogin = "";

	UserApi(Store store) {
		super(store);
	}

	JSONArray users() {
		return store.list("users", "users");
	}

	JSONObject user(String userId) {
		return Store.find(users(), "UserID", userId);
	}

	JSONObject userByPhone(String phone) {
		return Store.find(users(), "Phone", phone);
	}

	/** The fields the app keeps of a user (PersonCenterInfo). */
	JSONObject info(JSONObject u) throws JSONException {
		return obj("UserID", u.optString("UserID"), "UserName", u.optString("UserName"),
				"Email", u.optString("Email"), "Phone", u.optString("Phone"),
				"UserPortrait", u.optString("UserPortrait"), "NickName", u.optString("NickName"),
				"Integral", u.optString("Integral", "0"),
				"CouponNumber", String.valueOf(coupons(u.optString("UserID"), "1").length()));
	}

	/** A login's or registration's answer: the user's fields, the user kept as the one logged in last. */
	JSONObject signedIn(JSONObject u) throws JSONException {
		lastLogin = u.optString("UserID");
		return ok(info(u));
	}

	JSONArray coupons(String userId, String type) {
		JSONArray r = new JSONArray();
		JSONArray all = store.list("users", "coupons");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.optJSONObject(i);
			if (userId.equals(c.optString("userid")) && (type == null || type.equals(c.optString("type")))) {
				r.put(c);
			}
		}
		return r;
	}

	/** An answer whose body is the array itself, for the screens that read one. */
	static JSONObject bare(final JSONArray a) {
		return new JSONObject() {
			@Override
			public String toString() {
				return a.toString();
			}
		};
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	void integralLog(JSONObject u, String title, String count) throws JSONException {
		JSONArray log = u.optJSONArray("IntegralList");
		if (log == null) {
			log = new JSONArray();
			u.put("IntegralList", log);
		}
		log.put(obj("title", title, "time", now(), "count", count));
	}

	@Override
	JSONObject handle(String name, Map<String, String> p) throws JSONException {
		// the older account screens (ApiClient) ask the same things under their own names
		String asked = name;
		switch (name) {
		case "sendVerifyCode":
		case "sendSmsCode":
		case "requestVerifyCode":
			name = "s_http_request_url_request_personal_center_send_out_short_message";
			break;
		case "checkVerifyCode":
			name = "s_http_request_url_request_personal_center_confirm_send_out_short_message";
			break;
		case "resetPassword":
			name = "s_http_request_url_request_personal_center_change_pwd_phone";
			break;
		case "modifyPassword":
			name = "s_http_request_url_request_personal_center_UpdateUserpwd";
			break;
		case "updateUserInfo":
			name = "s_http_request_url_request_personal_center_UpdateUserInfo";
			break;
		case "getInfo":
		case "getAccountInfo":
		case "refreshUserInfo":
			name = "personal_center_all_information";
			break;
		case "loginByQq":
		case "loginBySina":
		case "loginByWechat":
			// the older home logs a third-party user in again: uid and type ("qq", "sina", "weixin")
			p = new java.util.HashMap<String, String>(p);
			p.put("Tptype", p(p, "type"));
			name = "s_http_request_url_request_personal_center_u2tplogin";
			break;
		case "qqLogin":
		case "weiboLogin":
			// the older register screen: the platform's user id and name
			p = new java.util.HashMap<String, String>(p);
			p.put("Tptype", "qqLogin".equals(name) ? "qq" : "sina");
			p.put("uid", p(p, "userId"));
			p.put("username", p(p, "userName"));
			name = "s_http_request_url_request_personal_center_u2tplogin";
			break;
		}
		switch (name) {
		case "s_http_request_url_request_personal_center_judgejf_phone": {
			// success = the phone is free to register (the screens send the code then)
			if (userByPhone(p(p, "phone")) == null) {
				return ok(obj("phone", p(p, "phone")));
			}
			return fail("该号码已注册！");
		}
		case "checkPhoneExists":
		case "checkPhoneExist":
			// the oldest register screen: how many users have the phone
			return ok(obj("Count", userByPhone(p(p, "phone")) != null ? 1 : 0));
		case "checkPhone":
		case "checkPhoneRegistered":
			// the older screens: data "1" registered, "0" not
			return ok(userByPhone(p(p, "phone")) != null ? "1" : "0");
		case "s_http_request_url_request_personal_center_send_out_short_message": {
			String phone = p(p, "phone");
			if (phone.length() != 11) {
				return fail("手机号输入错误");
			}
			// the server makes the code (four digits, as the code boxes take); only the older account
			// screens, which check the code they made themselves, have theirs texted
			String code = asked.equals(name) ? "" : p(p, "code", "verifyCode");
			if (code.length() == 0) {
				code = String.valueOf(1000 + random.nextInt(9000));
			}
			store.smsCodes.put(phone, code);
			store.smsConfirmed.remove(phone);
			return ok(obj("phone", phone));
		}
		case "s_http_request_url_request_personal_center_confirm_send_out_short_message": {
			String phone = p(p, "phone");
			String sent = store.smsCodes.get(phone);
			if (sent == null || !sent.equals(p(p, "code"))) {
				return fail("验证码错误");
			}
			store.smsConfirmed.put(phone, true);
			return ok(obj("phone", phone));
		}
		case "s_http_request_url_request_personal_center_U2phone_regist": {
			String phone = p(p, "phone");
			if (userByPhone(phone) != null) {
				return fail("该号码已注册！");
			}
			if (!Boolean.TRUE.equals(store.smsConfirmed.get(phone))) {
				return fail("请先验证手机号");
			}
			if (p(p, "Pwd", "pwd").length() < 6) {
				return fail("密码为6-12位数");
			}
			JSONObject u = obj("UserID", store.newId(), "UserName", phone, "Phone", phone,
					"Pwd", p(p, "Pwd", "pwd"), "NickName", p(p, "nickname").length() > 0 ? p(p, "nickname") : phone,
					"Email", "", "UserPortrait", "http://images.example/portrait/default.png",
					"Integral", 0, "TotalIntegral", 0, "Gold", 0, "FrozenGold", 0);
			users().put(u);
			store.smsConfirmed.remove(phone);
			return signedIn(u);
		}
		case "checkName":
			// the oldest register screen: whether the user name (or e-mail) is taken, 1 or 0
			return ok(obj("name", p(p, "name"), "exists", Store.find(users(), "UserName", p(p, "name")) != null ? 1 : 0));
		case "checkEmail":
			return ok(obj("email", p(p, "email"), "exists", Store.find(users(), "Email", p(p, "email")) != null ? 1 : 0));
		case "register": {
			// the older register screens: phone and password, or user name, e-mail and password
			String phone = p(p, "phone");
			String userName = phone.length() > 0 ? phone : p(p, "userName");
			if ((phone.length() > 0 && userByPhone(phone) != null)
					|| Store.find(users(), "UserName", userName) != null
					|| (p(p, "email").length() > 0 && Store.find(users(), "Email", p(p, "email")) != null)) {
				return fail("该用户已注册");
			}
			if (userName.length() == 0 || p(p, "password").length() < 6) {
				return fail("注册失败");
			}
			JSONObject u = obj("UserID", store.newId(), "UserName", userName, "Phone", phone,
					"Pwd", p(p, "password"), "NickName", userName, "Email", p(p, "email"),
					"UserPortrait", "http://images.example/portrait/default.png",
					"Integral", 0, "TotalIntegral", 0, "Gold", 0, "FrozenGold", 0);
			users().put(u);
			return signedIn(u);
		}
		case "s_http_request_url_request_personal_center_u2login": {
			String name2 = p(p, "username");
			JSONObject u = userByPhone(name2);
			if (u == null) {
				u = Store.find(users(), "UserName", name2);
			}
			if (u == null || !u.optString("Pwd").equals(p(p, "pwd", "Pwd"))) {
				return fail("用户名或密码错误");
			}
			u.put("LoggedIn", true);
			return signedIn(u);
		}
		case "login": {
			// the older login screen: account = phone, user name or e-mail
			String account = p(p, "account");
			JSONObject u = userByPhone(account);
			if (u == null) {
				u = Store.find(users(), "UserName", account);
			}
			if (u == null && account.contains("@")) {
				u = Store.find(users(), "Email", account);
			}
			if (u == null || !u.optString("Pwd").equals(p(p, "password"))) {
				return fail("用户名或密码错误");
			}
			u.put("LoggedIn", true);
			return signedIn(u);
		}
		case "s_http_request_url_request_personal_center_u2tplogin": {
			String uid = p(p, "uid");
			if (uid.length() == 0) {
				return fail("登录失败");
			}
			JSONObject u = Store.find(users(), "TpUid", p(p, "Tptype") + ":" + uid);
			if (u == null) {
				u = obj("UserID", store.newId(), "UserName", p(p, "username"), "Phone", "", "Pwd", "",
						"NickName", p(p, "username"), "Email", "", "UserPortrait", p(p, "UserPortrait"),
						"TpUid", p(p, "Tptype") + ":" + uid, "Integral", 0, "TotalIntegral", 0, "Gold", 0,
						"FrozenGold", 0);
				users().put(u);
			}
			u.put("LoggedIn", true);
			return signedIn(u);
		}
		case "s_http_request_url_request_personal_center_UpdateUserInfo": {
			JSONObject u = user(p(p, "userID", "userid"));
			if (u == null) {
				return fail("用户不存在");
			}
			String value = p(p, "updateValue");
			String type = p(p, "updateType");
			if ("1".equals(type)) {
				if (value.length() == 0) {
					return fail("昵称不能为空");
				}
				u.put("NickName", value);
			} else if ("2".equals(type)) {
				if (!value.contains("@")) {
					return fail("邮箱格式不正确");
				}
				u.put("Email", value);
			} else if ("3".equals(type)) {
				JSONObject other = userByPhone(value);
				if (value.length() != 11 || (other != null && other != u)) {
					return fail("该号码已注册！");
				}
				// the older bind screen checks the code it sent itself: a code sent to the phone is enough
				if (!Boolean.TRUE.equals(store.smsConfirmed.get(value)) && !store.smsCodes.containsKey(value)) {
					return fail("请先验证手机号");
				}
				u.put("Phone", value);
				store.smsConfirmed.remove(value);
			} else {
				return fail("修改失败");
			}
			return ok(obj("Integral", 0, "UserID", u.optString("UserID")));
		}
		case "bindPhone": {
			// personcenter.BandPhoneActivity: the phone and the code sent to it; DingYueActivity: the
			// user and the phone whose code it checked itself
			String phone = p(p, "phone");
			JSONObject u = user(p(p, "userId", "userID"));
			JSONObject other = userByPhone(phone);
			if (phone.length() != 11) {
				return fail("手机号输入错误");
			}
			if (other != null && other != u) {
				return fail("该手机号已被注册");
			}
			String sent = store.smsCodes.get(phone);
			if (sent == null || (p(p, "code").length() > 0 && !sent.equals(p(p, "code")))) {
				return fail("验证码错误");
			}
			if (u != null) {
				u.put("Phone", phone);
			}
			store.smsConfirmed.put(phone, true);
			return ok(obj("phone", phone));
		}
		case "bind":
		case "unbind": {
			// the older profile screens: a QQ or Weibo account (type "qq" / "sina") joined to or taken from the user
			JSONObject u = user(p(p, "userId", "userID"));
			if (u == null) {
				return fail("用户不存在");
			}
			JSONObject bound = u.optJSONObject("Bound");
			if (bound == null) {
				bound = obj();
				u.put("Bound", bound);
			}
			String type = p(p, "type");
			if ("unbind".equals(name)) {
				if (bound.remove(type) == null) {
					return fail("该帐号未绑定");
				}
				return ok(obj("state", "1"));
			}
			JSONArray all = users();
			for (int i = 0; i < all.length(); i++) {
				JSONObject o = all.getJSONObject(i);
				JSONObject ob = o.optJSONObject("Bound");
				if (o != u && ((ob != null && p(p, "openId").equals(ob.optString(type)))
						|| (type + ":" + p(p, "openId")).equals(o.optString("TpUid")))) {
					return fail("该帐号已绑定其他用户");
				}
			}
			bound.put(type, p(p, "openId"));
			return ok(obj("state", "1"));
		}
		case "updateUserCity":
		case "bindRegistrationId": {
			// the older home: the user's city (a guest sends "-1") and the push registration id
			JSONObject u = user(p(p, "userId", "userID"));
			if (u != null) {
				u.put("City", p(p, "city"));
				if (p.containsKey("registrationId")) {
					u.put("RegistrationID", p(p, "registrationId"));
				}
			}
			return ok(obj("city", p(p, "city")));
		}
		case "IntegralService/GetUserBalance": {
			JSONObject u = user(p(p, "userid", "userID"));
			if (u == null) {
				return fail("用户不存在");
			}
			JSONArray log = u.optJSONArray("BalanceList");
			return ok(obj("Balance", u.optString("Balance", "0"), "list", log == null ? new JSONArray() : log));
		}
		case "s_http_request_url_request_personal_center_UpdateUserpwd": {
			JSONObject u = user(p(p, "userID", "userid"));
			if (u == null || !u.optString("Pwd").equals(p(p, "oldPwd"))) {
				return fail("原密码错误");
			}
			if (p(p, "newPwd").length() < 6) {
				return fail("密码为6-12位数");
			}
			u.put("Pwd", p(p, "newPwd"));
			return ok(obj());
		}
		case "s_http_request_url_request_personal_center_change_pwd_phone": {
			String phone = p(p, "phone");
			JSONObject u = userByPhone(phone);
			if (u == null) {
				return fail("手机号未注册,请先注册");
			}
			// a code sent to the phone is enough: the older screen checks the code itself and sends
			// its check and the new password at once
			if (!store.smsCodes.containsKey(phone) && !Boolean.TRUE.equals(store.smsConfirmed.get(phone))) {
				return fail("请先验证手机号");
			}
			if (p(p, "Pwd", "pwd").length() < 6) {
				return fail("密码为6-12位数");
			}
			u.put("Pwd", p(p, "Pwd", "pwd"));
			store.smsConfirmed.remove(phone);
			return ok(obj());
		}
		case "s_http_request_portrait_update": {
			JSONObject u = user(p(p, "userID", "userid", "UserID"));
			if (u == null) {
				return fail("用户不存在");
			}
			u.put("UserPortrait", "http://images.example/portrait/" + u.optString("UserID") + "-" + store.newId() + ".png");
			return ok(obj("UserPortrait", u.optString("UserPortrait"), "score", 0));
		}
		case "personal_center_all_information": {
			JSONObject u = user(p(p, "userid", "userID"));
			if (u == null) {
				return fail("用户不存在");
			}
			return ok(info(u));
		}
		case "home_GetPersonalInfo": {
			JSONObject u = user(p(p, "userid", "userID"));
			JSONArray dots = new JSONArray();
			JSONObject reddot = u == null ? null : u.optJSONObject("Reddot");
			String[] types = { "CarReddot", "UsersReddot", "CouponReddot", "MessageReddot", "GoldReddot" };
			for (String t : types) {
				dots.put(obj("ReddotType", t, "ReddotIs", reddot != null && reddot.optBoolean(t)));
			}
			// Integral: points newly given since the last call (shown once), TotalIntegral: all.
			int fresh = u == null ? 0 : u.optInt("NewIntegral");
			if (u != null) {
				u.put("NewIntegral", 0);
			}
			return ok(obj("Integral", fresh, "TotalIntegral", u == null ? 0 : u.optInt("Integral"),
					"Reddot", dots));
		}
		case "IntegralService/CancelReddot": {
			JSONObject u = user(p(p, "userid", "userID"));
			if (u != null && u.optJSONObject("Reddot") != null) {
				u.getJSONObject("Reddot").put(p(p, "reddottype"), false);
			}
			return ok(obj());
		}
		case "new_GetUserCoupon": {
			String userId = p(p, "userid", "userID");
			String type = p(p, "type").length() == 0 ? "1" : p(p, "type");
			JSONArray list = new JSONArray();
			JSONArray mine = coupons(userId, type);
			int expiring = 0;
			for (int i = 0; i < mine.length(); i++) {
				JSONObject c = mine.getJSONObject(i);
				list.put(obj("Name", c.optString("Name"), "Image", c.optString("Image"), "Value", c.optString("Value"),
						"EndTime", c.optString("EndTime"), "UseState", c.optString("UseState")));
				if (c.optBoolean("Expiring")) {
					expiring++;
				}
			}
			JSONObject data = obj("ExpireNumber", expiring, "XpireNumber", coupons(userId, "3").length(),
					"data", page(list, num(p, "page", 1), 15));
			return ok(data);
		}
		case "presonal_center_GoldLogList": {
			JSONObject u = user(p(p, "userID", "userid"));
			JSONArray log = u == null ? new JSONArray() : u.optJSONArray("GoldList");
			if (log == null) {
				log = new JSONArray();
			}
			return ok(obj("SummaryGold", u == null ? 0 : u.optInt("Gold"),
					"GoldList", page(log, num(p, "pageIndex", 1), num(p, "pageCount", 20))));
		}
		case "IntegralService/GetGoldTask": {
			JSONObject u = user(p(p, "userid", "userID"));
			return ok(obj("UserGold", u == null ? 0 : u.optInt("Gold"),
					"UserFrozenGold", u == null ? 0 : u.optInt("FrozenGold"),
					"GoldEvery", store.list("users", "goldTasks")));
		}
		case "getScoreBalance": {
			JSONObject u = user(p(p, "userid", "userID", "userId"));
			if (u == null) {
				return fail("用户不存在");
			}
			return ok(obj("Integral", u.optInt("Integral"), "Gold", u.optInt("Gold"), "Balance", u.optString("Balance", "0")));
		}
		case "getIntegrationList": {
			JSONObject u = user(p(p, "userId", "userID", "userid"));
			JSONArray log = u == null ? null : u.optJSONArray("IntegralList");
			return ok(log == null ? new JSONArray() : log);
		}
		case "IntegralService/GetIntegralTask": {
			JSONObject u = user(p(p, "userid", "userID"));
			return ok(obj("UserIntegral", u == null ? 0 : u.optInt("Integral"),
					"IntegralEvery", store.list("users", "integralTasks")));
		}
		case "signIn": {
			JSONObject u = user(p(p, "userId", "userID", "userid"));
			if (u == null) {
				return fail("用户不存在");
			}
			String today = now().substring(0, 10);
			if (today.equals(u.optString("SignInDay"))) {
				return fail("今天已签到");
			}
			u.put("SignInDay", today);
			u.put("Integral", u.optInt("Integral") + 10);
			integralLog(u, "每日签到", "+10");
			return ok(obj("Integral", u.optInt("Integral")));
		}
		case "u":
		case "requestCouponInfo":
		case "requestMyCoupons":
		case "requestUserCoupon": {
			// the older coupon screens: code 0, c_* fields, end time with a clock part
			JSONArray mine = coupons(p(p, "userId", "userID", "userid"), null);
			JSONArray r = new JSONArray();
			for (int i = 0; i < mine.length(); i++) {
				JSONObject c = mine.getJSONObject(i);
				String end = c.optString("EndTime");
				r.put(obj("c_id", i + 1, "c_couponid", c.optString("couponID"), "c_name", c.optString("Name"),
						"c_type", num(c.optString("type")), "c_img", c.optString("Image"),
						"c_end_time", end.indexOf(' ') < 0 ? end + " 23:59:59" : end,
						"c_range", c.optString("useRestriction"), "c_use_state", num(c.optString("UseState")),
						"c_value", num(c.optString("Value")), "c_url_type", 0, "c_url", "", "c_code", ""));
			}
			return obj("success", true, "code", 0, "msg", "", "data", r);
		}
		case "requestGiftList":
			return ok(store.list("users", "gifts"));
		case "exchangeGift": {
			JSONObject u = user(p(p, "userId", "userID", "userid"));
			JSONObject g = Store.find(store.list("users", "gifts"), "giftID", p(p, "giftId", "giftID"));
			if (u == null || g == null) {
				return fail("礼品不存在");
			}
			int cost = Integer.parseInt(g.optString("integral", "0"));
			if (u.optInt("Integral") < cost) {
				return fail("积分值不足");
			}
			u.put("Integral", u.optInt("Integral") - cost);
			integralLog(u, "兑换" + g.optString("giftName"), "-" + cost);
			JSONArray exchanges = u.optJSONArray("exchanges");
			if (exchanges == null) {
				exchanges = new JSONArray();
				u.put("exchanges", exchanges);
			}
			exchanges.put(obj("id", exchanges.length() + 1, "productName", g.optString("giftName"), "Integral", cost,
					"Num", 1, "addtime", now(), "state", 0, "statestr", "待发货"));
			return ok(obj("Integral", u.optInt("Integral")));
		}
		case "getPresentDuiHuan": {
			JSONObject u = user(p(p, "userId", "userID", "userid"));
			JSONArray exchanges = u == null ? null : u.optJSONArray("exchanges");
			return ok(exchanges == null ? new JSONArray() : exchanges);
		}
		case "getEarnScore": {
			// the earn-points screen reads the body as a bare array; the sign-in task is done ("1") once signed today
			JSONArray tasks = new JSONArray(store.list("users", "earnTasks").toString());
			JSONObject u = user(p(p, "userId", "userID", "userid"));
			boolean signed = u != null && now().substring(0, 10).equals(u.optString("SignInDay"));
			for (int i = 0; i < tasks.length(); i++) {
				if ("signin".equals(tasks.getJSONObject(i).optString("LinkID")) && signed) {
					tasks.getJSONObject(i).put("State", "1");
				}
			}
			return bare(tasks);
		}
		case "refresh": {
			// the points screen's refresh: code 0, data the points of the user logged in last
			JSONObject u = user(lastLogin);
			return obj("success", true, "code", 0, "msg", "", "data", u == null ? 0 : u.optInt("Integral"));
		}
		case "fetchAboutItems":
			return ok(store.list("users", "aboutItems"));
		case "fetchVersionUpdate":
			// state "0": no update to offer
			return ok(obj("state", "0", "copy", "已是最新版本"));
		case "requestPartnerInfo":
			return ok(store.list("users", "partners"));
		case "requestAppRecommendInfo":
			return ok(store.list("users", "recommendApps"));
		case "getAppHelp":
			return ok(store.list("users", "help"));
		case "IntegralService/TaskReport":
			return ok(obj("Integral", 0));
		}
		return null;
	}
}
