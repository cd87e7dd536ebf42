/*
 * Closes WeiZhangActivity with finish alone, so the system's default closing transition plays.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/** The back button of the violation detail page. */
class BackClickListener4 implements View.OnClickListener {

	WeiZhangActivity activity;

	BackClickListener4(WeiZhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
