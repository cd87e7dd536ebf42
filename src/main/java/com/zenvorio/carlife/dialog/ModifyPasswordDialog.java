/*
 * The constructor builds one PersonUpdatePwd from the context, and each showDialog call shows that
 * same instance.
 */
package com.zenvorio.carlife.dialog;

import android.content.Context;

import com.zenvorio.application.BtboApp;

/** Changing the password, in the person centre's password dialog (PersonUpdatePwd). */
public class ModifyPasswordDialog {

	private PersonUpdatePwd mDialog;

	public ModifyPasswordDialog(BtboApp app, Context context) {
		mDialog = new PersonUpdatePwd(context);
	}

	public void showDialog() {
		mDialog.show();
	}
}
