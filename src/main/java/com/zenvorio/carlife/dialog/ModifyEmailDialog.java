/*
 * The constructor builds one PersonBandEmail from the context, and every showDialog call shows
 * that same instance again.
 */
package com.zenvorio.carlife.dialog;

import android.content.Context;

import com.zenvorio.application.BtboApp;

/** Binding or changing the e-mail address, in the person centre's e-mail dialog (PersonBandEmail). */
public class ModifyEmailDialog {

	private PersonBandEmail mDialog;

	public ModifyEmailDialog(BtboApp app, Context context) {
		mDialog = new PersonBandEmail(context);
	}

	public void showDialog() {
		mDialog.showDialog();
	}
}
