/*
 * Dials the number in obj directly with ACTION_CALL when what is 1; a null or empty obj, or any
 * other what, is ignored.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * RentCompareActivity.uiHandler: message 1 calls the phone number in obj (a company's offer row).
 */
class ActivityHandler2 extends Handler {

	private final RentCompareActivity activity;

	ActivityHandler2(RentCompareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null && String.valueOf(msg.obj).length() > 0) {
			// ACTION_CALL places the call without showing the dialer first, so the app needs the
			// CALL_PHONE permission for it to start.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + msg.obj));
			activity.startActivity(intent);
		}
	}
}
