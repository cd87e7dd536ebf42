package com.zenvorio.carlife;

import android.view.View;

import com.zenvorio.carlife.dialog.ShareNewDialog;

/**
 * The share button of the information page: offers the page's address, title and text to the
 * share dialog.
 */
class ShareClickListener implements View.OnClickListener {

	InformationWebViewActivity activity;

	ShareClickListener(InformationWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareNewDialog dialog = new ShareNewDialog(activity, activity.url, activity.title,
				activity.text, "", "InformationWebViewActivity");
		dialog.ShowDialog();
	}
}
