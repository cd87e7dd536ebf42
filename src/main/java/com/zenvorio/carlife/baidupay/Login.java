/*
 * Reports the app's sign-in state to the Baidu wallet. Every isLogin call reads a fresh UserData,
 * and getLoginToken gives the token only while the user is signed in, else null.
 */
package com.zenvorio.carlife.baidupay;

import android.content.Context;

import com.baidu.wallet.api.IWalletListener;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.Utils;

/**
 * Answers the Baidu wallet's sign-in questions from the app's own account: signed in when the
 * app's user is, with the app's session ticket as token.
 */
public class Login implements IWalletListener {

	private Context context;

	public Login(Context context) {
		this.context = context;
	}

	@Override
	public boolean isLogin() {
		return new UserData(context).GetIsAlreadyLogin();
	}

	@Override
	public int getLoginType() {
		return 0;
	}

	@Override
	public String getLoginToken() {
		return isLogin() ? Utils.getTokens() : null;
	}
}
