/*
 * Exactly one of orderIsok and orderIsokNew is set, chosen by constructor. Selecting Baidu Wallet
 * deselects Alipay and writes the method's name, so the two icons work as a two-way choice on
 * whichever page built the listener.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * 选百度钱包付款：选中百度钱包的图标，取消支付宝的，付款方式显示"百度钱包"。
 */
class BaiduPayClickListener implements View.OnClickListener {

	OrderIsokActivity orderIsok;
	OrderIsokNewActivity orderIsokNew;

	BaiduPayClickListener(OrderIsokActivity activity) {
		this.orderIsok = activity;
	}

	BaiduPayClickListener(OrderIsokNewActivity activity) {
		this.orderIsokNew = activity;
	}

	@Override
	public void onClick(View v) {
		if (orderIsok != null) {
			orderIsok.baiduPayIcon.setSelected(true);
			orderIsok.alipayIcon.setSelected(false);
			orderIsok.payTypeView.setText("百度钱包");
		} else {
			orderIsokNew.baiduPayIcon.setSelected(true);
			orderIsokNew.alipayIcon.setSelected(false);
			orderIsokNew.payTypeView.setText("百度钱包");
		}
	}
}
