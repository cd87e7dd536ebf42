/*
 * Uploads the portrait through FileUpload.post, parses the reply, and posts one message to the
 * dialog's static handler. Every outcome, including an exception, ends in the same message, unless
 * the handler is null at that moment. Callers must run PostPortrait off the main thread, because
 * the upload blocks.
 */
package com.zenvorio.carlife.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenvorio.carlife.dialog.HeadPreViewDialog;

import org.json.JSONObject;

/**
 * Uploads the user's new portrait and hands the outcome to HeadPreViewDialog.mHandler:
 * arg1 25, arg2 1 (uploaded, obj = the points it earned as an Integer) or 0 (failed).
 * Runs on the caller's thread (callers start a thread for it).
 */
public class PortraitUpdate {

	public static final int WHAT_RESULT = 25;

	public static void PostPortrait(Context context, String filePath, String url) {
		// These defaults are what the message carries after a failure: arg2 0 and obj 0.
		int flag = 0;
		Integer score = Integer.valueOf(0);
		try {
			String body = FileUpload.post(url, filePath);
			JSONObject json = new JSONObject(body);
			if (FileUpload.isSuccess(json)) {
				flag = 1;
				JSONObject data = json.optJSONObject("data");
				// Points come from data.score when data is an object, or from data itself when it
				// is a number. Anything else gives 0.
				score = Integer.valueOf(data != null ? data.optInt("score") : json.optInt("data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The field is read once, after the upload, so a dialog that has cleared it by then gets
		// no message.
		Handler handler = HeadPreViewDialog.mHandler;
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.arg1 = WHAT_RESULT;
			msg.arg2 = flag;
			msg.obj = score;
			handler.sendMessage(msg);
		}
	}
}
