/*
 * Opens the share dialog with the four link fields of IllegalResultNewActivity and that page's
 * name as the last argument.
 */
package com.zenvorio.carlife.function;

import android.view.View;

import com.zenvorio.carlife.dialog.ShareNewDialog;

/**
 * The share button of the query result page: offers the share page's address, title, text and
 * image (the c_url, c_title, c_content and c_img of the pay-count answer) to the share dialog.
 */
class ShareClickListener implements View.OnClickListener {

	IllegalResultNewActivity activity;

	ShareClickListener(IllegalResultNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The fields are read at tap time, so values the page receives after the listener is made
		// are used.
		new ShareNewDialog(activity, activity.linkUrl, activity.linkTitle, activity.linkContent,
				activity.imageUrl, "IllegalResultNewActivity").ShowDialog();
	}
}
