/*
 * Opens the dialer with the phone number the DrivingInfoActivity holds when the view is tapped.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Dials the designated-driver company's phone.
 */
class PhoneClickListener implements View.OnClickListener {
	private final DrivingInfoActivity activity;

	PhoneClickListener(DrivingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null phone leaves the tap doing nothing; ACTION_DIAL only fills in the dialer, so no
		// call permission is needed.
		if (activity.phone != null) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phone)));
		}
	}
}
