/*
 * Click handler that hands O2OMerchantActivity's phone text to a PhoneDialog, built with a null
 * first argument.
 */
package com.zenvorio.carlife.map;

import android.view.View;

import com.zenvorio.carlife.dialog.PhoneDialog;

/**
 * The merchant screen's phone button: offers the merchant's number(s) to dial.
 */
class PhoneCallListener implements View.OnClickListener {

	O2OMerchantActivity activity;

	PhoneCallListener(O2OMerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phone;
		// A null, empty or literal "null" phone opens no dialog.
		if (phone == null || phone.length() == 0 || phone.equals("null")) {
			return;
		}
		new PhoneDialog(null, activity).ShowDialog(phone);
	}
}
