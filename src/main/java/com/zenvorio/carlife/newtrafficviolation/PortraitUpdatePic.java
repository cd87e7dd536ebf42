/*
 * Posts a file to a URL, checks the JSON reply, and reports the outcome to IllegalNewOrderInfo's
 * handler.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.content.Context;
import android.os.Handler;

import com.zenvorio.carlife.http.FileUpload;

import org.json.JSONObject;

/**
 * Uploads the picture of a driving licence for a traffic violation order and tells
 * IllegalNewOrderInfo.mHandler: PICTRUE when it was taken, PICFALSE when not.
 * Runs on the caller's thread (the caller starts a thread for it).
 */
public class PortraitUpdatePic {

	public static void PostPortrait(Context context, String filePath, String url) {
		// Stays false if the post, the JSON parsing or the check throws, so any failure sends
		// PICFALSE.
		boolean ok = false;
		try {
			ok = FileUpload.isSuccess(new JSONObject(FileUpload.post(url, filePath)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Handler handler = IllegalNewOrderInfo.mHandler;
		// With no handler registered, the result is dropped.
		if (handler != null) {
			handler.sendEmptyMessage(ok ? IllegalNewOrderInfo.PICTRUE : IllegalNewOrderInfo.PICFALSE);
		}
	}
}
