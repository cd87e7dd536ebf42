/*
 * Static helpers in which nearly every method forwards to one Utils method, often under two or
 * three names. Only scaleBitmap, fixOrientation, trackEvent, logRequest and getRandomAccount add
 * work of their own. Callers can use any name of a group and get the same result.
 */
package com.zenvorio.carlife.utils;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;


/**
 * Helpers of the oil, welfare and person-centre screens. Most of them are the same helpers as in
 * Utils under the names these screens use.
 */
public class CommonUtils {

	/**
	 * Forwards to Utils.isNetworkOK.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return Utils.isNetworkOK(context);
	}

	/**
	 * dipToPx and dip2px both forward to Utils.dip2px.
	 */
	public static int dipToPx(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return Utils.dip2px(context, dp);
	}

	/**
	 * Forwards to Utils.getVersionName.
	 */
	public static String getVersionName(Context context) {
		return Utils.getVersionName(context);
	}

	/**
	 * Forwards to Utils.GetChannelVersion.
	 */
	public static String getChannel(Context context) {
		return Utils.GetChannelVersion(context);
	}

	/** A six-digit verification code. */
	public static int randomCode() {
		return Utils.GetRandomNum();
	}

	/** Seconds since 1970 (NTP corrected) as text, the "time" sent next to a sign. */
	public static String getTimestamp() {
		return Utils.GetCurTime();
	}

	/**
	 * timestamp is a second name for getTimestamp.
	 */
	public static String timestamp() {
		return Utils.GetCurTime();
	}

	/** MD5 of key + data + time, as in Utils.getNewTokenKey. */
	public static String sign(String key, String data, String time) {
		return Utils.getNewTokenKey(key, data, time);
	}

	/** Builds the sign of a request (key + data + time) and writes it to the log. */
	public static String logRequest(String key, String data, String time) {
		String sign = Utils.getNewTokenKey(key, data, time);
		// The data, time and sign are written to the debug log under the tag "CommonUtils".
		Log.d("CommonUtils", "request " + data + " time=" + time + " sign=" + sign);
		return sign;
	}

	/** Snapshot of the activity's window (context must be an Activity). */
	public static Bitmap captureScreen(Context context) {
		return Utils.applyBlur(context);
	}

	public static Bitmap getCarImage(Context context) {
		// getCarImage is the same call as captureScreen.
		return Utils.applyBlur(context);
	}

	/** Writes the bitmap under Utils.SCREEN_PATH with the given name. */
	public static void saveBitmap(Bitmap bitmap, String fileName) throws IOException {
		Utils.saveFile(bitmap, fileName);
	}

	public static void saveImage(Bitmap bitmap, String fileName) throws IOException {
		// saveImage and saveToFile are other names for saveBitmap; an IOException from
		// Utils.saveFile passes straight to the caller.
		Utils.saveFile(bitmap, fileName);
	}

	public static void saveToFile(Bitmap bitmap, String fileName) throws IOException {
		Utils.saveFile(bitmap, fileName);
	}

	/** The camera picture turned upright (older devices deliver it sideways). */
	public static Bitmap compatBitmap(Bitmap bitmap) {
		return Utils.RotatePicture(bitmap);
	}

	/** The largest centred square of the picture, the shape of a portrait. */
	public static Bitmap processBitmap(Bitmap bitmap) {
		return Utils.GetCenterBitmap(bitmap);
	}

	/** The picture scaled down so that its longer side is at most 640 pixels. */
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// A 1280×960 picture gives max 1280, scale 0.5 and a result of 640×480. A 600×400 picture
		// comes back as the same object.
		if (max <= 640) {
			return bitmap;
		}
		float scale = 640f / max;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// Filtering is on, so the scaled pixels are smoothed. A new bitmap is returned, and the
		// input is not recycled here.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** A picture lying on its side (wider than high) turned a quarter turn to stand upright. */
	public static Bitmap fixOrientation(Bitmap bitmap) {
		// Square and upright pictures come back unchanged.
		if (bitmap.getWidth() > bitmap.getHeight()) {
			return Utils.RotatePicture(bitmap);
		}
		return bitmap;
	}

	/** The last stored time (ms) under key, 0 the first time; now is stored for the next call. */
	public static long getSavedValue(String key, Context context) {
		return Utils.getLastTime(key, context);
	}

	public static long getPreference(String key, Context context) {
		// getPreference is the same call as getSavedValue, so it also stores now under the key.
		return Utils.getLastTime(key, context);
	}

	/** Text for "refreshed ... ago", from now and the last time (both ms). */
	public static String formatTime(long now, long last) {
		return Utils.getRefershTime(now, last);
	}

	/** Counts an event with its properties in Tencent stats. */
	public static void onEvent(String event, Properties prop) {
		Utils.OnTencentCheck(event, prop);
	}

	/** Counts an event with its key-value pairs in Tencent stats. */
	public static void trackEvent(String event, Map<String, String> values) {
		Properties prop = null;
		// A null map sends null properties rather than an empty set.
		if (values != null) {
			prop = new Properties();
			prop.putAll(values);
		}
		Utils.OnTencentCheck(event, prop);
	}

	/** A new guest account name for the customer-service chat: "guest" and 10 random digits. */
	public static String getRandomAccount() {
		Random random = new Random();
		StringBuilder sb = new StringBuilder("guest");
		for (int i = 0; i < 10; i++) {
			// Each digit is 0 to 9 and leading zeros are kept, so the name is always "guest" plus
			// exactly 10 digits, 15 characters in all.
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
