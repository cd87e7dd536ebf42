/*
 * Finishes the help page and sets the slide-back transition right after finish, so it applies to
 * this exit.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * 帮助页返回：关闭页面
 */
public class HelpBackListener implements View.OnClickListener {

	private HelpActivity activity;

	public HelpBackListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(com.zenvorio.carlife.R.anim.in_from_left,
				com.zenvorio.carlife.R.anim.out_to_right);
	}
}
