/*
 * Fills a phone number into the system dialer from any Context.
 */
package com.zenvorio.carlife.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the phone's dialer with a number filled in (the user still places the call).
 */
public class PhoneCallDialer {

	Context context;

	public PhoneCallDialer(Context context) {
		this.context = context;
	}

	/**
	 * @param number a bare number or a "tel:" address
	 */
	public void dial(String number) {
		// A bare "123" becomes "tel:123", while a value already starting with "tel:" is used
		// unchanged.
		String address = number.startsWith("tel:") ? number : "tel:" + number;
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(address));
		// NEW_TASK lets a non-Activity Context, such as the application, start the dialer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
