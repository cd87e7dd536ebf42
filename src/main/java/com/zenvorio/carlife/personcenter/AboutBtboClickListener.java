/*
 * Opens FunctionActivity from the AboutActivity it was created with.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.view.View;

/**
 * 关于页“关于车生活”项：打开功能介绍
 */
public class AboutBtboClickListener implements View.OnClickListener {

	private AboutActivity activity;

	public AboutBtboClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Uses the stored activity as the Intent's context and as the starter.
		activity.startActivity(new Intent(activity, FunctionActivity.class));
	}
}
