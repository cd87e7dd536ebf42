// Stand-in for the Baidu wallet SDK's BaiduWallet: sign-in questions go to the IWalletListener
// given to initWallet (signed out without one); doPay goes to the BaiduPay stand-in, which
// answers unpaid unless a test has set it paid.
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.api.BaiduPay;

import java.util.Map;

public class BaiduWallet {
	private static final BaiduWallet instance = new BaiduWallet();

	private IWalletListener listener;

	public static BaiduWallet getInstance() {
		return instance;
	}

	public void initWallet(IWalletListener listener, Context context) {
		this.listener = listener;
	}

	public boolean isLogin() {
		return listener != null && listener.isLogin();
	}

	public int getLoginType() {
		return listener != null ? listener.getLoginType() : 0;
	}

	public String getLoginToken() {
		return listener != null ? listener.getLoginToken() : null;
	}

	public void doPay(Context context, String orderInfo, PayCallBack callback, Map<String, String> extras) {
		BaiduPay.getInstance().doPay(context, orderInfo, callback, extras);
	}
}
