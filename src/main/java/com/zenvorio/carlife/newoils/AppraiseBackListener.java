/*
 * Ties the agreement checkbox to the recharge view. Each change of the box enables view_recharge
 * when it is checked and disables it when it is not.
 */
package com.zenvorio.carlife.newoils;

import android.widget.CompoundButton;

/**
 * The agreement box of the older oil home (oils_home_checkbox): "recharge now" can be pressed
 * only while the service agreement is accepted.
 */
class AppraiseBackListener implements CompoundButton.OnCheckedChangeListener {

	OilsHomeActivity activity;

	AppraiseBackListener(OilsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.view_recharge.setEnabled(isChecked);
	}
}
