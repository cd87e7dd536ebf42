/*
 * Opens the dialer with the hotline number from string resources.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenvorio.carlife.R;

/**
 * 关于页“客服电话”项：拨打客服热线
 */
public class HotlineClickListener implements View.OnClickListener {

	private AboutActivity activity;

	public HotlineClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The number comes from R.string.string_phone, the same resource the find-password page
		// dials.
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + activity.getString(R.string.string_phone)));
		activity.startActivity(intent);
	}
}
