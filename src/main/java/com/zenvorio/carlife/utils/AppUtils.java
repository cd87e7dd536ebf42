/*
 * Static helpers in which most methods forward to Utils or to trackEvent under several names. A
 * few date helpers work on "yyyy-MM-dd" text and build a new SimpleDateFormat on each call. Those
 * calls parse and format in the device's default time zone with Locale.CHINA. The remaining
 * helpers start activities from the given context.
 */
package com.zenvorio.carlife.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.stat.StatService;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.map.O2OMerchantActivity;

/**
 * Helpers of the older screens: event counting, dates as "yyyy-MM-dd", sizes, tokens and signs.
 * Several names stand for the same helper (the older screens were written at different times);
 * each of them calls the one that does the work.
 */
public class AppUtils {

	/**
	 * One pattern, shared by getToday, getWeekday(String), addDays and daysBetween, so they read
	 * and write the same text.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1: Sunday is 1, giving index 0, and Saturday is 7,
	 * giving index 6.
	 */
	private static final String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };

	/** Counts one event (its id is the text given) in Tencent stats. */
	public static void trackEvent(Context context, String event) {
		StatService.trackCustomEvent(context, event);
	}

	/**
	 * countEvent, recordCount and statEvent only forward to trackEvent and count the same event.
	 */
	public static void countEvent(Context context, String event) {
		trackEvent(context, event);
	}

	public static void recordCount(Context context, String event) {
		trackEvent(context, event);
	}

	public static void statEvent(Context context, String event) {
		trackEvent(context, event);
	}

	/**
	 * Both network checks forward to Utils.isNetworkOK and give the same answer.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return Utils.isNetworkOK(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return Utils.isNetworkOK(context);
	}

	/**
	 * The three dp-to-pixel names all forward to Utils.dip2px.
	 */
	public static int dip2px(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	/**
	 * Forwards to Utils.GetAppVersion.
	 */
	public static int getVersionCode(Context context) {
		return Utils.GetAppVersion(context);
	}

	/**
	 * Forwards to Utils.getIMEI.
	 */
	public static String getDeviceId(Context context) {
		return Utils.getIMEI(context);
	}

	/** The city the user picked (UserData's chosen city). */
	public static String getCurrentCity(Context context) {
		return new UserData(context).GetChooseCityName();
	}

	/** Refresh time text of a list: "MM-dd HH:mm" now. */
	public static String getRefreshTime() {
		// A new formatter on every call, because SimpleDateFormat is not thread-safe and must not
		// be shared between threads.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	public static String getCurrentTime() {
		return getRefreshTime();
	}

	/** Today as "yyyy-MM-dd". */
	public static String getToday() {
		// Formatted in the device's default time zone, so the same moment can give different days
		// on different devices.
		return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
	}

	public static String today() {
		return getToday();
	}

	/** Today as shown above the news lists, e.g. "2015年06月01日". */
	public static String getDate() {
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
	}

	public static String getDateText() {
		return getDate();
	}

	/** Today's weekday, e.g. "星期一". */
	public static String getWeekday() {
		// A Monday gives DAY_OF_WEEK 2 and so index 1.
		return WEEKDAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String getTimeText() {
		return getWeekday();
	}

	/** Weekday of a "yyyy-MM-dd" date, "" when it does not parse. */
	public static String getWeekday(String date) {
		try {
			Calendar c = Calendar.getInstance();
			// parse reads from the start of the text; text that does not begin with a valid date
			// throws ParseException and gives "".
			c.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date));
			return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return "";
		}
	}

	/** The "yyyy-MM-dd" date days after date (date itself when it does not parse). */
	public static String addDays(String date, int days) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(format.parse(date));
			// Calendar.add carries into the next month or year, and a negative days value goes
			// backwards.
			c.add(Calendar.DAY_OF_MONTH, days);
			return format.format(c.getTime());
		} catch (ParseException e) {
			// An unparseable date comes back unchanged, so callers cannot tell a failure from days
			// = 0.
			return date;
		}
	}

	/** Whole days from one "yyyy-MM-dd" date to another (negative when to is earlier; 0 on bad input). */
	public static int daysBetween(String from, String to) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
		try {
			long start = format.parse(from).getTime();
			long end = format.parse(to).getTime();
			// The result is rounded rather than truncated, because a day across a daylight-saving
			// change can be an hour short: 23 hours gives 0.958, which rounds to 1.
			return (int) Math.round((end - start) / (24.0 * 60 * 60 * 1000));
		} catch (ParseException e) {
			// 0 is also the answer for two equal dates, so 0 alone does not show bad input.
			return 0;
		}
	}

	/** Seconds since 1970 (NTP corrected) as text, the "time" sent next to a sign. */
	public static String getTimestamp() {
		return Utils.GetCurTime();
	}

	/** MD5 of key + data + time, as in Utils.getNewTokenKey. */
	public static String sign(String key, String data, String time) {
		return Utils.getNewTokenKey(key, data, time);
	}

	/**
	 * getSign is a second name for sign and gives the same result.
	 */
	public static String getSign(String key, String data, String time) {
		return Utils.getNewTokenKey(key, data, time);
	}

	/** MD5 (32 lower-case hex digits) of the text; the token of the violation-payment page. */
	public static String buildToken(String text) {
		return Utils.md5(text);
	}

	/**
	 * encrypt is another name for buildToken and gives the same MD5 text.
	 */
	public static String encrypt(String text) {
		return buildToken(text);
	}

	/** A six-digit verification code. */
	public static int generateVerifyCode() {
		return Utils.GetRandomNum();
	}

	/**
	 * randomCode is the same call as generateVerifyCode.
	 */
	public static int randomCode() {
		return Utils.GetRandomNum();
	}

	/** Opens the merchant screen of a shop. */
	public static void startShopDetailActivity(Context context, int shopId, int from) {
		Intent intent = new Intent(context, O2OMerchantActivity.class);
		// The shop id is sent as text under "id".
		intent.putExtra("id", String.valueOf(shopId));
		context.startActivity(intent);
	}

	/** Starts the app when it is installed, otherwise opens its download link. */
	public static void openApp(Context context, String packageName, String link) {
		PackageManager pm = context.getPackageManager();
		Intent intent = null;
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			if (info != null) {
				// getLaunchIntentForPackage gives null for an installed package that has no
				// launcher activity, and that case also falls back to the link.
				intent = pm.getLaunchIntentForPackage(packageName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			intent = null;
		}
		if (intent == null) {
			// If no app can handle the link, startActivity throws ActivityNotFoundException.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		}
		context.startActivity(intent);
	}
}
