/*
 * Closes IllegalResultNewActivity with finish alone, so the system's default closing transition
 * plays.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/** The back button of the query result page. */
class BackClickListener2 implements View.OnClickListener {

	IllegalResultNewActivity activity;

	BackClickListener2(IllegalResultNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
