/*
 * Back button of the service detail screen; finish() comes before overridePendingTransition so the
 * slide from the left replaces the default closing animation.
 */
package com.zenvorio.carlife.map;

import android.view.View;

import com.zenvorio.carlife.R;

/**
 * The service detail screen's back button: closes it with the slide-back animation.
 */
class InfoBackClickListener implements View.OnClickListener {

	O2OMerchantInfoActivity activity;

	InfoBackClickListener(O2OMerchantInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
