/*
 * One PersonDialog is built in the constructor and reused, and showDialog calls its ShowDialog
 * each time.
 */
package com.zenvorio.carlife.dialog;

import android.content.Context;

import com.zenvorio.application.BtboApp;

/** Binding or changing the phone number, in the phone dialog of the person centre (PersonDialog). */
public class ModifyPhoneDialog {

	private PersonDialog mDialog;

	public ModifyPhoneDialog(BtboApp app, Context context) {
		mDialog = new PersonDialog(context);
	}

	public void showDialog() {
		mDialog.ShowDialog();
	}
}
