package com.zenvorio.carlife;

import android.view.View;

import com.zenvorio.carlife.dialog.ShareNewDialog;

/**
 * The page's share button: offers the page (its starting address, title and text) for sharing.
 */
class WebShareClickListener implements View.OnClickListener {

	WebViewActivity activity;

	WebShareClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new ShareNewDialog(activity, activity.originalUrl, activity.title, activity.text, "", "WebViewActivity").ShowDialog();
	}
}
