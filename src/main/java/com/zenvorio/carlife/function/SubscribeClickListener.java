package com.zenvorio.carlife.function;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;

/**
 * Opens the e-driving booking screen from the company details.
 */
class SubscribeClickListener implements View.OnClickListener {

	SubscribeClickListener(BroadcastReceiver receiver) {
	}

	@Override
	public void onClick(View v) {
		v.getContext().startActivity(new Intent(v.getContext(), DaiJiaActivity.class));
	}
}
