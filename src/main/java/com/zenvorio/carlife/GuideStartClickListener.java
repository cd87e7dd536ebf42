package com.zenvorio.carlife;

import android.content.Intent;
import android.view.View;

/**
 * The guide's start button: on first run it opens the main screen; either way the guide closes.
 */
class GuideStartClickListener implements View.OnClickListener {

	GuideActivity activity;

	GuideStartClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.firstMode) {
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		activity.finish();
	}
}
