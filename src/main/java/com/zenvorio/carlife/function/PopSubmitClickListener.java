/*
 * Checks the login state on each tap, then either opens LoginActivity or sends the pay broadcast.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.data.UserData;

/**
 * "Submit" in the order panel: a logged-in user goes on to pay the picked violations (the page's
 * receiver opens the pay page on "btbo.open.illegal.pay.activity"); others log in first.
 */
class PopSubmitClickListener implements View.OnClickListener {

	IllegalResultActivity activity;

	PopSubmitClickListener(IllegalResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// UserData is read fresh on each tap, so a user who has just logged in passes on the next
		// tap; the return keeps the pay broadcast from going out for others.
		if (!new UserData(activity).GetIsAlreadyLogin()) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		activity.sendBroadcast(new Intent("btbo.open.illegal.pay.activity"));
	}
}
