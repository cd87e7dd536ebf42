/*
 * Starts DaiJiaActivity with the url and company name given at construction, using the tapped
 * view's context.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.view.View;

/**
 * Opens the e-driving booking screen from the company details, with the company's page and name.
 */
class SubscribeClickListener implements View.OnClickListener {

	private String url;
	private String companyName;

	SubscribeClickListener(String url, String companyName) {
		this.url = url;
		this.companyName = companyName;
	}

	@Override
	public void onClick(View v) {
		// The view's context starts the activity, so the listener holds no activity of its own.
		Intent i = new Intent(v.getContext(), DaiJiaActivity.class);
		i.putExtra("url", url);
		i.putExtra("companyName", companyName);
		v.getContext().startActivity(i);
	}
}
