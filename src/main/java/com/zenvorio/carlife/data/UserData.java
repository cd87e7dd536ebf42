/*
 * Stores the app's user, settings and cache data in Android SharedPreferences and reads it back
 * with fixed defaults, using one named preference file per concern. Each save method opens its
 * file, writes through an Editor and commits. Each getter reopens the file and reads with a
 * fallback, so stored values are never cached on the object; it keeps only the context, the file
 * names resolved in the constructor and the bitmaps applyBlur captures. Login data lives in the
 * user file that ClearUserData wipes, while cities, push state, the version code and timestamps
 * live in the app file, which survives it. A few methods do more than plain storage:
 * saveWeatherInfo flattens a server JSON reply into separate keys, GetMainImage searches a stored
 * JSON array, and applyBlur captures the current window as a bitmap.
 */
package com.zenvorio.carlife.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.WeatherInfo;
import com.zenvorio.carlife.object.CarInfoNew;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.object.PushInfo;
import com.zenvorio.carlife.object.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances keep no copies of stored values, so several instances see each other's committed
 * writes at once.
 */
public class UserData {
	/**
	 * Used for every preferences lookup. applyBlur and getOtherHeight cast it to Activity, so
	 * those two need an Activity context and throw ClassCastException with any other kind.
	 */
	Context mContext;
	/**
	 * Name of the per-user file holding both profile layouts plus already_login and theme_id;
	 * ClearUserData empties all of it.
	 */
	private String DATA_NAME;
	/**
	 * Name of the app-wide file for cities, push state, the debug flag, push ids, update time and
	 * version code; ClearUserData leaves it untouched.
	 */
	private String APP_NAME;
	private String RENT_CITY_NAME;
	/**
	 * Name of the file holding the single "illegal_data" string.
	 */
	private String ILLEGAL_NAME;
	private String INFORMATION;

	/**
	 * Whole-window capture taken by applyBlur from the decor view's drawing cache.
	 */
	private Bitmap bmp1;
	/**
	 * bmp1 with the rows of the status and title bars cut off the top.
	 */
	private Bitmap bmp2;

	/**
	 * Resolves the preference file names from string resources once, so every method of one
	 * instance uses the same names.
	 */
	public UserData(Context context) {
		mContext = context;
		DATA_NAME = mContext.getString(R.string.s_sharedpreference_data_name);
		APP_NAME = mContext.getString(R.string.s_sharedpreference_app_name);
		ILLEGAL_NAME = mContext.getString(R.string.s_sharedpreference_illegal_name);
		INFORMATION = mContext.getString(R.string.s_sharedpreference_information);
	}

	/**
	 * Wipes every key in the user file in one commit: both profile layouts, the login flag and the
	 * chosen theme. App-file data such as cities and push state survive.
	 */
	public void ClearUserData() {
		SharedPreferences share = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.clear();
		// commit writes synchronously on the calling thread before returning. Its boolean result
		// is ignored here and in every other save method.
		editor.commit();
	}

	/**
	 * Writes all fields in one commit under the snake_case keys. A null field passed to putString
	 * removes that key instead of storing null, so GetPersonInfo then falls back to whatever
	 * SavePersonCenterInfo saved under the CamelCase key.
	 */
	public void SavePersonInfo(UserInfo Info) {
		SharedPreferences share = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("user_name", Info.userName);
		editor.putString("user_pwd", Info.passWord);
		editor.putString("user_phone", Info.phone);
		editor.putString("user_email", Info.email);
		editor.putString("user_id", Info.Uid);
		editor.putString("sina_name", Info.SinaName);
		editor.putString("sina_uid", Info.SinaUid);
		editor.putString("qq_name", Info.QQName);
		editor.putString("qq_uid", Info.QQUid);
		editor.putString("wechat_name", Info.WechatName);
		editor.putString("wechat_uid", Info.WechatUid);
		editor.putString("portrait", Info.portrait);
		editor.putString("Integral", Info.Integral);
		editor.putString("UserFunction", Info.UserFunction);
		editor.commit();
	}

	/** The login details SavePersonInfo keeps, else those the login saved (SavePersonCenterInfo). */
	public UserInfo GetPersonInfo() {
		UserInfo Info = new UserInfo();
		SharedPreferences share = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
		// The inner getString always runs first, but its result is used only when "user_name" is
		// absent. Example: after only SavePersonCenterInfo with UserName "abc", user_name is
		// missing, so userName becomes "abc".
		Info.userName = share.getString("user_name", share.getString("UserName", null));
		// NickName has no snake_case twin; only SavePersonCenterInfo writes it.
		Info.nickName = share.getString("NickName", null);
		// No fallback here: the center-info layout carries no password, and getLoginType relies on
		// this staying empty after a third-party login.
		Info.passWord = share.getString("user_pwd", null);
		Info.phone = share.getString("user_phone", share.getString("Phone", null));
		Info.email = share.getString("user_email", share.getString("Email", null));
		Info.Uid = share.getString("user_id", share.getString("UserID", null));
		Info.SinaName = share.getString("sina_name", null);
		Info.SinaUid = share.getString("sina_uid", null);
		Info.QQName = share.getString("qq_name", null);
		Info.QQUid = share.getString("qq_uid", null);
		Info.WechatName = share.getString("wechat_name", null);
		Info.WechatUid = share.getString("wechat_uid", null);
		Info.portrait = share.getString("portrait", share.getString("UserPortrait", null));
		// Both save methods write Integral under the same key, so the most recent save wins.
		Info.Integral = share.getString("Integral", null);
		Info.UserFunction = share.getString("UserFunction", null);
		return Info;
	}

	/**
	 * How the saved user logged in: 1 account and password, 2 QQ, 3 Sina Weibo, 4 WeChat
	 * (a third-party login keeps no password).
	 */
	public int getLoginType() {
		// The checks are ordered, so a stored password outranks any third-party uid. An account
		// that also has QQUid set still reports 1.
		UserInfo Info = GetPersonInfo();
		if (!TextUtils.isEmpty(Info.passWord)) {
			return 1;
		} else if (!TextUtils.isEmpty(Info.QQUid)) {
			return 2;
		} else if (!TextUtils.isEmpty(Info.SinaUid)) {
			return 3;
		} else if (!TextUtils.isEmpty(Info.WechatUid)) {
			return 4;
		}
		// Also reached when nothing is saved at all, so a logged-out state reads as account login.
		return 1;
	}

	/**
	 * Writes the CamelCase keys that GetPersonInfo uses as fallbacks; a null field removes its key
	 * rather than storing null.
	 */
	public void SavePersonCenterInfo(PersonCenterInfo Info) {
		SharedPreferences share = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("UserID", Info.UserID);
		editor.putString("UserName", Info.UserName);
		editor.putString("Email", Info.Email);
		editor.putString("Phone", Info.Phone);
		editor.putString("UserPortrait", Info.UserPortrait);
		editor.putString("NickName", Info.NickName);
		editor.putString("Integral", Info.Integral);
		editor.commit();
	}

	/**
	 * Reads only the CamelCase keys, so data saved solely through SavePersonInfo shows up here
	 * only for Integral, the one key both layouts share.
	 */
	public PersonCenterInfo GetPersonCenterInfo() {
		PersonCenterInfo Info = new PersonCenterInfo();
		SharedPreferences share = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
		Info.UserID = share.getString("UserID", null);
		Info.UserName = share.getString("UserName", null);
		Info.Email = share.getString("Email", null);
		Info.Phone = share.getString("Phone", null);
		Info.UserPortrait = share.getString("UserPortrait", null);
		Info.NickName = share.getString("NickName", null);
		Info.Integral = share.getString("Integral", null);
		return Info;
	}

	/**
	 * False until SaveIsAlreadyLogin(true), and false again after ClearUserData, because the flag
	 * lives in the user file.
	 */
	public boolean GetIsAlreadyLogin() {
		boolean result = false;
		SharedPreferences share = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
		result = share.getBoolean("already_login", false);
		return result;
	}

	public void SaveIsAlreadyLogin(boolean IsAlready) {
		SharedPreferences share = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putBoolean("already_login", IsAlready);
		editor.commit();
	}

	public void SaveLocationCityName(String Name) {
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("location_city", Name);
		editor.commit();
	}

	/**
	 * Returns the fixed default city name until SaveLocationCityName has stored a value; the read
	 * below always overwrites the initial assignment.
	 */
	public String GetLocaitonCityName() {
		String result = "深圳";
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		result = share.getString("location_city", "深圳");
		return result;
	}

	public void SaveChooseCityName(String Name) {
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("chose_city", Name);
		editor.commit();
	}

	/**
	 * Has the same default as the located city, so the two getters agree before anything is saved.
	 */
	public String GetChooseCityName() {
		String result = "深圳";
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		result = share.getString("chose_city", "深圳");
		return result;
	}

	public void SaveChooseTheme(int id) {
		SharedPreferences share = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt("theme_id", id);
		editor.commit();
	}

	/**
	 * Returns 0 when no theme was chosen, and again after ClearUserData.
	 */
	public int GetChooseTheme() {
		int result = 0;
		SharedPreferences share = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
		result = share.getInt("theme_id", 0);
		return result;
	}

	/**
	 * MODE_MULTI_PROCESS makes the file reload when another process has changed it, so readers in
	 * different processes see the same switch. The default is on.
	 */
	public boolean GetPushState() {
		boolean result = true;
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_MULTI_PROCESS);
		result = share.getBoolean("push_state", true);
		return result;
	}

	/**
	 * Writes with the same mode as GetPushState, so readers in other processes pick up the change.
	 */
	public void SavePushState(boolean state) {
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_MULTI_PROCESS);
		Editor editor = share.edit();
		editor.putBoolean("push_state", state);
		editor.commit();
	}

	/** When the app's common data was last refreshed (ms), -1 if never. */
	public long getLastUpdateTime() {
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		return share.getLong("last_update_time", -1);
	}

	/**
	 * Any stored value other than -1 marks that an update has happened, so callers must store the
	 * same millisecond clock the readers compare against.
	 */
	public void saveLastUpdateTime(long time) {
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putLong("last_update_time", time);
		editor.commit();
	}

	/** The newest app version code the server announced, "0" if none yet. */
	public String getLatestVersionCode() {
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		return share.getString("latest_version_code", "0");
	}

	/**
	 * Stored as text, so a caller comparing it with an installed version code has to parse it
	 * first.
	 */
	public void saveLatestVersionCode(String code) {
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("latest_version_code", code);
		editor.commit();
	}

	/** Takes the located city as the chosen one. */
	public void initCity() {
		// Example: with no location ever saved, the chosen city becomes the default name too. Each
		// call overwrites any city the user picked by hand.
		SaveChooseCityName(GetLocaitonCityName());
	}

	/**
	 * Returns "" when nothing is saved, so callers must treat an empty result as no data.
	 */
	public String getRentCityInfo() {
		SharedPreferences share = mContext.getSharedPreferences(RENT_CITY_NAME, Context.MODE_PRIVATE);
		String Info_data = share.getString("rent_city_data", "");
		return Info_data;
	}

	public void saveRentCityInfo(String info) {
		SharedPreferences share = mContext.getSharedPreferences(RENT_CITY_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("rent_city_data", info);
		editor.commit();
	}

	/** The rental cities with their areas, a JSON array of RentCityInfo. */
	public String getRentCityJson() {
		// Kept under a different key from rent_city_data in the same file, so the two can be
		// updated independently.
		SharedPreferences share = mContext.getSharedPreferences(RENT_CITY_NAME, Context.MODE_PRIVATE);
		return share.getString("rent_city_json", "");
	}

	public void saveRentCityJson(String json) {
		SharedPreferences share = mContext.getSharedPreferences(RENT_CITY_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("rent_city_json", json);
		editor.commit();
	}

	/**
	 * Returns "" until SaveIllegalData runs; the value is stored as given, without parsing.
	 */
	public String GetIllegalData() {
		SharedPreferences share = mContext.getSharedPreferences(ILLEGAL_NAME, Context.MODE_PRIVATE);
		String Info_data = share.getString("illegal_data", "");
		return Info_data;
	}

	public void SaveIllegalData(String data) {
		SharedPreferences share = mContext.getSharedPreferences(ILLEGAL_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("illegal_data", data);
		editor.commit();
	}

	/**
	 * getAppDebug reads this flag in multi-process mode, so other processes see a change after the
	 * commit.
	 */
	public void setAppDebug(boolean isDebug) {
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putBoolean("app_debug", isDebug);
		editor.commit();
	}

	public boolean getAppDebug() {
		boolean Debug = false;
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_MULTI_PROCESS);
		Debug = share.getBoolean("app_debug", false);
		return Debug;
	}

	/**
	 * Stores both push identifiers in one commit so they stay in step; a null field removes its
	 * key.
	 */
	public void SavePushInfo(PushInfo info) {
		SharedPreferences share = mContext.getSharedPreferences(APP_NAME, Context.MODE_MULTI_PROCESS);
		Editor editor = share.edit();
		editor.putString("push_userid", info.mUserId);
		editor.putString("push_channelid", info.mChannelId);
		editor.commit();
	}

	/**
	 * Kept in its own "PHONEISTIP" file, which ClearUserData does not touch, so the reminder
	 * choice outlives a logout.
	 */
	public void savePhonetTip(boolean tip) {
		SharedPreferences share = mContext.getSharedPreferences("PHONEISTIP",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putBoolean("tip", tip);
		editor.commit();
	}

	/** Whether the user is still to be reminded to bind a phone (savePhonetTip). */
	public boolean getPhoneTip() {
		SharedPreferences share = mContext.getSharedPreferences("PHONEISTIP",
				Context.MODE_PRIVATE);
		return share.getBoolean("tip", true);
	}

	/**
	 * Returns -1 when no SaveInformationInfo call has written since the file was last cleared;
	 * SaveInformationBanner never updates this time.
	 */
	public long GetInformationSaveTime() {
		SharedPreferences share = mContext.getSharedPreferences(
				"INFORMATIONBANNAER", Context.MODE_PRIVATE);
		long mTime = share.getLong("Information_time", -1);
		return mTime;
	}

	/**
	 * The key is the part of keyurl before "&sign=", so requests that differ only in signature
	 * share one entry. Example: "list?page=2&sign=9f" is stored under "list?page=2". Nothing is
	 * saved when the marker is absent or appears twice, and "list?page=2&sign=" also fails because
	 * split drops the trailing empty part.
	 */
	public void SaveInformationInfo(String keyurl, String value) {
		SharedPreferences share = mContext.getSharedPreferences(
				"INFORMATIONBANNAER", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		String[] urls = keyurl.split("&sign=");
		if (urls.length == 2) {
			editor.putString(urls[0], value);
			// Stamped only when an entry was actually written, so GetInformationSaveTime reflects
			// the last successful save.
			editor.putLong("Information_time", System.currentTimeMillis());
			editor.commit();
		}
	}

	/**
	 * Uses the same key rule as SaveInformationInfo. Returns "" when keyurl does not split into
	 * exactly two parts or when no entry exists.
	 */
	public String GetInformationInfo1(String keyurl) {
		SharedPreferences share = mContext.getSharedPreferences(
				"INFORMATIONBANNAER", Context.MODE_PRIVATE);
		String[] urls = keyurl.split("&sign=");
		String mValue = "";
		if (urls.length == 2)
			mValue = share.getString(urls[0], "");
		return mValue;
	}

	/**
	 * Empties the whole "INFORMATIONBANNAER" file, including banner entries and the save time,
	 * because both kinds share it.
	 */
	public void clearInformationInfo() {
		SharedPreferences share = mContext.getSharedPreferences(
				"INFORMATIONBANNAER", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Same key rule and same file as SaveInformationInfo, but it leaves Information_time
	 * unchanged. An info entry and a banner entry with the same prefix overwrite each other.
	 */
	public void SaveInformationBanner(String keyurl, String value) {
		SharedPreferences share = mContext.getSharedPreferences(
				"INFORMATIONBANNAER", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		String[] urls = keyurl.split("&sign=");
		if (urls.length == 2) {
			editor.putString(urls[0], value);
			editor.commit();
		}
	}

	public String GetInformationBanner(String keyurl) {
		SharedPreferences share = mContext.getSharedPreferences(
				"INFORMATIONBANNAER", Context.MODE_PRIVATE);
		String[] urls = keyurl.split("&sign=");
		String mValue = "";
		if (urls.length == 2)
			mValue = share.getString(urls[0], "");
		return mValue;
	}

	/**
	 * Identical to clearInformationInfo; either one removes both kinds of entries.
	 */
	public void clearInformationBanner() {
		SharedPreferences share = mContext.getSharedPreferences(
				"INFORMATIONBANNAER", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Each push category keeps its own file with a single "push" key, and every switch defaults to
	 * on.
	 */
	public void saveAllPushSwitch(boolean bol) {
		SharedPreferences share = mContext.getSharedPreferences("ALLPUSH",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putBoolean("push", bol);
		editor.commit();
	}

	public boolean getAllPushSwitch() {
		SharedPreferences share = mContext.getSharedPreferences("ALLPUSH",
				Context.MODE_PRIVATE);
		boolean bol = share.getBoolean("push", true);
		return bol;
	}

	public void saveIellPushSwitch(boolean bol) {
		SharedPreferences share = mContext.getSharedPreferences("IELLPUSH",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putBoolean("push", bol);
		editor.commit();
	}

	public boolean getIellPushSwitch() {
		SharedPreferences share = mContext.getSharedPreferences("IELLPUSH",
				Context.MODE_PRIVATE);
		boolean bol = share.getBoolean("push", true);
		return bol;
	}

	public void saveActivityPushSwitch(boolean bol) {
		SharedPreferences share = mContext.getSharedPreferences(
				"ACITIVIYTPUSH", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putBoolean("push", bol);
		editor.commit();
	}

	public boolean getActivityPushSwitch() {
		SharedPreferences share = mContext.getSharedPreferences(
				"ACITIVIYTPUSH", Context.MODE_PRIVATE);
		boolean bol = share.getBoolean("push", true);
		return bol;
	}

	/**
	 * The "WEATHER" file holds only this switch; the weather data itself goes to "WEATHER_INFO".
	 */
	public void saveWeatherPushSwitch(boolean bol) {
		SharedPreferences share = mContext.getSharedPreferences("WEATHER",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putBoolean("push", bol);
		editor.commit();
	}

	public boolean getWeatherPushSwitch() {
		SharedPreferences share = mContext.getSharedPreferences("WEATHER",
				Context.MODE_PRIVATE);
		boolean bol = share.getBoolean("push", true);
		return bol;
	}

	/**
	 * The weather, driving limit and oil prices of the chosen city as last saved ("WEATHER_INFO");
	 * "" for each text and no prices while nothing is saved.
	 */
	public WeatherInfo getWeatherInfo() {
		SharedPreferences share = mContext.getSharedPreferences("WEATHER_INFO",
				Context.MODE_PRIVATE);
		WeatherInfo info = new WeatherInfo();
		info.weatherJson = share.getString("weather", "");
		info.todayJson = share.getString("today", "");
		info.tomorrowJson = share.getString("tomorrow", "");
		info.afterTomorrowJson = share.getString("after_tomorrow", "");
		info.todayDesc = share.getString("today_desc", "");
		info.limitInfo = share.getString("limit_info", "");
		info.limitNumbers = share.getString("limit_numbers", "");
		info.limitDesc = share.getString("limit_desc", "");
		info.limitText = share.getString("limit_text", "");
		String prices = share.getString("prices", "");
		// The empty case needs its own branch because "".split(";") yields one empty element, not
		// an empty array. Example: "7.5,0.1;8.0,0.1" gives two entries, each in "price,rose" form.
		info.priceList = prices.length() == 0 ? new String[0] : prices.split(";");
		return info;
	}

	/**
	 * Keeps a city's weather page (the answer of requestCityInfo / requestBasicInfo: data with
	 * WeatherPic, Limit, LimitDesc, Today, Tomorrow, Thirdday, OilpriceList) for getWeatherInfo.
	 */
	public void saveWeatherInfo(String body) {
		// Any parse failure, including a body without a "data" object, jumps to the catch before
		// the editor is created, so the weather saved earlier stays in place.
		try {
			JSONObject data = new JSONObject(body).getJSONObject("data");
			JSONObject today = data.optJSONObject("Today");
			JSONObject tomorrow = data.optJSONObject("Tomorrow");
			JSONObject third = data.optJSONObject("Thirdday");
			// optJSONObject returns null for absent keys, so a reply missing a day or the price
			// list still saves the rest.
			JSONObject oil = data.optJSONObject("OilpriceList");
			String prices = "";
			// Builds four "price,rose" pairs joined by ";", each price paired with the same
			// OilpriceRose value. Example: OilPrice1 "7.5" and OilpriceRose "0.1" give a first
			// entry of "7.5,0.1"; a missing price gives ",0.1". With no OilpriceList the loop
			// never runs and prices stays "".
			for (int i = 1; oil != null && i <= 4; i++) {
				prices += (i > 1 ? ";" : "") + oil.optString("OilPrice" + i) + "," + oil.optString("OilpriceRose");
			}
			Editor editor = mContext.getSharedPreferences("WEATHER_INFO", Context.MODE_PRIVATE).edit();
			// The full data object is kept alongside the pieces, so readers can still reach fields
			// that are not split out below.
			editor.putString("weather", data.toString());
			editor.putString("today", today == null ? "" : today.toString());
			editor.putString("tomorrow", tomorrow == null ? "" : tomorrow.toString());
			editor.putString("after_tomorrow", third == null ? "" : third.toString());
			// today_desc comes from Today's "Wash" field and is "" when that field is absent.
			editor.putString("today_desc", today == null ? "" : today.optString("Wash"));
			// The same Limit string fills limit_info, limit_numbers and limit_text; LimitDesc
			// alone feeds limit_desc.
			editor.putString("limit_info", data.optString("Limit"));
			editor.putString("limit_numbers", data.optString("Limit"));
			editor.putString("limit_desc", data.optString("LimitDesc"));
			editor.putString("limit_text", data.optString("Limit"));
			editor.putString("prices", prices);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Written with a single chained commit; a null content removes the key.
	 */
	public void saveHomeAction(String content) {
		SharedPreferences share = mContext.getSharedPreferences("HOMEACTION",
				Context.MODE_PRIVATE);
		share.edit().putString("content", content).commit();

	}

	/**
	 * Returns null rather than "" when nothing is saved, so callers must null-check the result.
	 */
	public String getHomeAction() {
		SharedPreferences share = mContext.getSharedPreferences("HOMEACTION",
				Context.MODE_PRIVATE);
		String mContent = share.getString("content", null);
		return mContent;
	}

	public String getInputEmail() {
		SharedPreferences share = mContext.getSharedPreferences("INPUTEMAIL",
				Context.MODE_PRIVATE);
		String mEmail = share.getString("EMAIL", "");
		return mEmail;
	}
	
	/**
	 * A free-form store: any key maps to one text in "IFFORMATIONTEXT", and saving an existing key
	 * replaces its value.
	 */
	public void saveInformationText(String key,String value){
		SharedPreferences share = mContext.getSharedPreferences("IFFORMATIONTEXT",
				Context.MODE_PRIVATE);
		Editor editor=share.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public String getInformationText(String key){
		SharedPreferences share = mContext.getSharedPreferences("IFFORMATIONTEXT",
				Context.MODE_PRIVATE);
		String mtext=share.getString(key, "");
		return mtext;
	}

	/**
	 * Stores the raw JSON array text that GetMainImage searches; it is not checked here.
	 */
	public void SaveMainImage(String url) {
		SharedPreferences share = mContext.getSharedPreferences(
				"btbo.main.image", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("navigationImage", url);
		editor.commit();
	}

	/**
	 * Static, so it works with any Context and needs no instance. It scans the stored array in
	 * order and returns the first imageUrl whose "type" equals the argument. Example:
	 * [{"type":"a","imageUrl":"u1"},{"type":"b","imageUrl":"u2"}] with type "b" returns "u2". It
	 * returns null when nothing is stored or nothing matches. It also returns null when an entry
	 * reached before the match lacks a field, because getString throws and the catch swallows it.
	 */
	public static String GetMainImage(String type, Context context) {
		SharedPreferences share = context.getSharedPreferences("btbo.main.image",
				Context.MODE_PRIVATE);
		try {
			String json = share.getString("navigationImage", "");
			if(!TextUtils.isEmpty(json)){
				JSONArray array = new JSONArray(json);
				JSONObject object;
				for(int i=0;i<array.length();i++){
					object = array.getJSONObject(i);
					if(type.equals(object.getString("type"))){
						return object.getString("imageUrl");
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Counts calls per position. Each call reads the stored int and writes it back plus one, so
	 * the first call stores 1. If the key already holds a non-int value, getInt throws
	 * ClassCastException, the count stays 0 and the stored value is replaced by 1.
	 */
	public void SaveHotsoptCode(String position) {
		SharedPreferences share = mContext.getSharedPreferences(
				"btbo.hotsopt.code", Context.MODE_PRIVATE);
		int time=0;
		try {
			time = share.getInt(position, 0);
		} catch (Exception e) {
		}
		Editor editor = share.edit();
		editor.putInt(position, time+1);
		editor.commit();
	}

	/**
	 * Captures the whole decor view through its drawing cache, then crops the top bars off into
	 * bmp2. Example: a 1080x1920 capture with getOtherHeight of 150 gives a 1080x1770 bitmap
	 * starting at row 150. The view must already be laid out, or getDrawingCache has nothing to
	 * return.
	 */
	public void applyBlur() {
		View view = ((Activity) mContext).getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		bmp1 = view.getDrawingCache();
		int otherHeight = getOtherHeight();
		bmp2 = Bitmap.createBitmap(bmp1, 0, otherHeight, bmp1.getWidth(),
				bmp1.getHeight() - otherHeight);

	}

	/**
	 * statusBarHeight plus titleBarHeight reduces to contentTop; splitting it only names the two
	 * parts. Example: a visible frame top of 60 and a content top of 180 give a title bar of 120
	 * and a result of 180.
	 */
	private int getOtherHeight() {
		Rect frame = new Rect();
		((Activity) mContext).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;

		int contentTop = ((Activity) mContext).getWindow()
				.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		int titleBarHeight = contentTop - statusBarHeight;
		return statusBarHeight + titleBarHeight;
	}

	/**
	 * Stores a single string under "DING" in its own file; clearDingYue empties that file.
	 */
	public void saveDingYue(String value) {
		SharedPreferences share = mContext.getSharedPreferences("DINGYUE",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("DING", value);
		editor.commit();

	}

	public String getDingYue() {
		SharedPreferences share = mContext.getSharedPreferences("DINGYUE",
				Context.MODE_PRIVATE);
		String value = share.getString("DING", "");
		return value;
	}

	public void clearDingYue() {
		SharedPreferences share = mContext.getSharedPreferences("DINGYUE",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Mode 0 equals Context.MODE_PRIVATE, so these files behave like the other private ones.
	 */
	public void saveIconNew(String value) {
		SharedPreferences share = mContext.getSharedPreferences("ICON", 0);
		Editor editor = share.edit();
		editor.putString("top", value);
		editor.commit();
	}

	public String getIconNew() {
		SharedPreferences share = mContext.getSharedPreferences("ICON", 0);
		String icon = share.getString("top", "");
		return icon;
	}

	public void cleanIconNew() {
		SharedPreferences share = mContext.getSharedPreferences("ICON", 0);
		Editor editor = share.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Kept in a separate file from the top icon, so each one can be cleared on its own.
	 */
	public void saveBottomIconNew(String value) {
		SharedPreferences share = mContext.getSharedPreferences("BOTTOMICOM", 0);
		Editor editor = share.edit();
		editor.putString("bottom", value);
		editor.commit();
	}

	public String getBottomIconNew() {
		SharedPreferences share = mContext.getSharedPreferences("BOTTOMICOM", 0);
		String icon = share.getString("bottom", "");
		return icon;
	}

	// 保主页城市列表
	public void saveHomeCityList(String value) {
		// Replaces the previous list text as given. This "city" key lives in its own file and does
		// not collide with the "city" key of "CARINFO".
		SharedPreferences share = mContext.getSharedPreferences("CARLIFE_HOME_CITY", 0);
		Editor editor = share.edit();
		editor.putString("city", value);
		editor.commit();
	}

	// 获取主页城市列表
	public String getHomeCityList() {
		SharedPreferences share = mContext.getSharedPreferences("CARLIFE_HOME_CITY", 0);
		String cityList = share.getString("city", "");
		return cityList;
	}
	
	public void cleanBottomIconNew() {
		SharedPreferences share = mContext.getSharedPreferences("BOTTOMICOM", 0);
		Editor editor = share.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Returns true until saveAppOpenState(false) is called. The key spelling "isFristOpen" must
	 * match in both methods.
	 */
	public boolean getAppOpenState() {
		SharedPreferences share = mContext.getSharedPreferences("AppOpenState", 0);
		boolean isFirstOpen = share.getBoolean("isFristOpen", true);
		return isFirstOpen;
	}

	public void saveAppOpenState(boolean b) {
		SharedPreferences share = mContext.getSharedPreferences("AppOpenState", 0);
		Editor editor = share.edit();
		editor.putBoolean("isFristOpen", b);
		editor.commit();
	}

	/**
	 * "SECONDCAR" and "CAR" both use the key "car", but in separate files, so they do not collide.
	 */
	public void saveSecondCarIcon(String value) {
		SharedPreferences share = mContext.getSharedPreferences("SECONDCAR",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("car", value);
		editor.commit();

	}

	public String getSecondCarIcon() {
		SharedPreferences share = mContext.getSharedPreferences("SECONDCAR",
				Context.MODE_PRIVATE);
		String icon = share.getString("car", "");
		return icon;
	}

	public void saveAppraisementCar(String value) {
		SharedPreferences share = mContext.getSharedPreferences("CAR",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("car", value);
		editor.commit();

	}

	public String getAppraisementCar() {
		SharedPreferences share = mContext.getSharedPreferences("CAR",
				Context.MODE_PRIVATE);
		String car = share.getString("car", "");
		return car;
	}

	/**
	 * Writes all fields in one commit. guzhi_CityName is stored under "city", and a null field
	 * removes its key.
	 */
	public void saveCarInfoNew(CarInfoNew carInfo) {
		SharedPreferences share = mContext.getSharedPreferences("CARINFO",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("brand", carInfo.brand);
		editor.putString("modelID", carInfo.modelId);
		editor.putString("carNumber", carInfo.CarPlateNum);
		editor.putString("city", carInfo.guzhi_CityName);
		editor.putString("mile", carInfo.mile);
		editor.putString("time", carInfo.mTime);
		editor.putString("carid", carInfo.CarId);
		editor.commit();

	}

	public CarInfoNew getCarInfoNew() {
		CarInfoNew carInfo = new CarInfoNew();
		SharedPreferences share = mContext.getSharedPreferences("CARINFO",
				Context.MODE_PRIVATE);
		carInfo.brand = share.getString("brand", "");
		carInfo.modelId = share.getString("modelID", "");
		carInfo.CarPlateNum = share.getString("carNumber", "");
		carInfo.guzhi_CityName = share.getString("city", "");
		carInfo.mile = share.getString("mile", "");
		carInfo.mTime = share.getString("time", "");
		// CarId defaults to "0" rather than "" like the other fields, so an unsaved car still
		// yields a numeric-looking id.
		carInfo.CarId=share.getString("carid","0");
		return carInfo;
	}
	/**
	 * The data and its version go in one commit so they stay paired; getPayVersion reports "0"
	 * when none is saved.
	 */
	public void savePay(String string,String payInfoVersion){
		SharedPreferences share = mContext.getSharedPreferences("PAY",Context.MODE_PRIVATE);
		Editor editor=share.edit();
		editor.putString("string", string);
		editor.putString("payInfoVersion", payInfoVersion);
		editor.commit();
	}
	
	public String getPay(){
		SharedPreferences share = mContext.getSharedPreferences("PAY",Context.MODE_PRIVATE);
		String data=share.getString("string", "");
		return data;
	}
	
	public String getPayVersion(){
		SharedPreferences share = mContext.getSharedPreferences("PAY",Context.MODE_PRIVATE);
		String Version=share.getString("payInfoVersion", "0");
		return Version;
	} 
	
	/**
	 * Same pairing as savePay, kept in its own "ILLGALPAY" file.
	 */
	public void saveIllgalPay(String string,String version){
		SharedPreferences share = mContext.getSharedPreferences("ILLGALPAY",Context.MODE_PRIVATE);
		Editor editor=share.edit();
		editor.putString("string", string);
		editor.putString("version", version);
		editor.commit();
	}
	
	public String getIllgalPay(){
		SharedPreferences share = mContext.getSharedPreferences("ILLGALPAY",Context.MODE_PRIVATE);
		String data=share.getString("string", "");
		return data;
	}
	
	public String getIllgalPayVersion(){
		SharedPreferences share = mContext.getSharedPreferences("ILLGALPAY",Context.MODE_PRIVATE);
		// This default has three "|"-separated fields, unlike the single "0" default of the other
		// version getters.
		String Version=share.getString("version", "0|0|0");		
		return Version;
	}
	
	/**
	 * Same shape as savePay, kept in the "BUSSI" file.
	 */
	public void saveBussiPay(String string,String version){
		SharedPreferences share = mContext.getSharedPreferences("BUSSI",Context.MODE_PRIVATE);
		Editor editor=share.edit();
		editor.putString("string", string);
		editor.putString("version", version);
		editor.commit();
	}
	
	public String getBussiPay(){
		SharedPreferences share = mContext.getSharedPreferences("BUSSI",Context.MODE_PRIVATE);
		String data=share.getString("string", "");
		return data;
	}
	
	public String getBussiPayVersion(){
		SharedPreferences share = mContext.getSharedPreferences("BUSSI",Context.MODE_PRIVATE);
		String Version=share.getString("version", "0");
		return Version;
	}
	
	/**
	 * The argument order is value then key, the reverse of putString; swapping them silently
	 * stores under the wrong key.
	 */
	public void saveCacheData(String value,String key){
		SharedPreferences share = mContext.getSharedPreferences("CACHE",Context.MODE_PRIVATE);
		Editor editor=share.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public String getCacheData(String key){
		SharedPreferences share = mContext.getSharedPreferences("CACHE",Context.MODE_PRIVATE);
		String value=share.getString(key, "");
		return value;
	}
	
	/**
	 * Removes every key in "CACHE" at once, whatever saveCacheData stored there.
	 */
	public void cleanCacheData(){
		SharedPreferences share = mContext.getSharedPreferences("CACHE",Context.MODE_PRIVATE);
		Editor editor=share.edit();
		editor.clear();
		editor.commit();
	}

}
