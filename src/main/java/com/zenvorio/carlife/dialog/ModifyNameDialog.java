/*
 * showDialog starts an activity rather than a dialog. On each call it reads the nickname afresh
 * from UserData, so the editor opens with the value stored at that moment.
 */
package com.zenvorio.carlife.dialog;

import android.content.Context;
import android.content.Intent;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.personcenter.ModifyNickNameActivity;

/** Changing the nickname: opens ModifyNickNameActivity with the current nickname. */
public class ModifyNameDialog {

	private Context mContext;

	public ModifyNameDialog(BtboApp app, Context context) {
		mContext = context;
	}

	public void showDialog() {
		Intent intent = new Intent(mContext, ModifyNickNameActivity.class);
		// The nickname travels under the extra key "username", so the receiving screen must read
		// that key.
		intent.putExtra("username", new UserData(mContext).GetPersonCenterInfo().NickName);
		mContext.startActivity(intent);
	}
}
