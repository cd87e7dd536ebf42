/*
 * Routes the Baidu Wallet result to whichever order page built the callback: handleBaiduResult on
 * the old page, handleBaiduPayResult on the new one.
 */
package com.zenvorio.carlife.function;

import com.baidu.android.pay.PayCallBack;

/**
 * 百度钱包的支付结果交给付款页处理（结果串含 statecode、order_no、notify）。
 */
class BaiduPayCallback implements PayCallBack {

	OrderIsokActivity orderIsok;
	OrderIsokNewActivity orderIsokNew;

	BaiduPayCallback(OrderIsokActivity activity) {
		this.orderIsok = activity;
	}

	BaiduPayCallback(OrderIsokNewActivity activity) {
		this.orderIsokNew = activity;
	}

	@Override
	public void onPayResult(int stateCode, String payDesc) {
		if (orderIsok != null) {
			orderIsok.handleBaiduResult(stateCode, payDesc);
		} else {
			// The else branch is reached only through the new-page constructor, which is the only
			// one that leaves orderIsok null.
			orderIsokNew.handleBaiduPayResult(stateCode, payDesc);
		}
	}

	@Override
	public boolean isHideLoadingDialog() {
		return true;
	}
}
