/*
 * Exactly one of orderIsok and orderIsokNew is set, chosen by constructor. Selecting Alipay
 * deselects Baidu Wallet and writes the method's name, so the two icons work as a two-way choice
 * on whichever page built the listener.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * 选支付宝付款：选中支付宝的图标，取消百度钱包的，付款方式显示"支付宝"。
 */
class AlipayClickListener implements View.OnClickListener {

	OrderIsokActivity orderIsok;
	OrderIsokNewActivity orderIsokNew;

	AlipayClickListener(OrderIsokActivity activity) {
		this.orderIsok = activity;
	}

	AlipayClickListener(OrderIsokNewActivity activity) {
		this.orderIsokNew = activity;
	}

	@Override
	public void onClick(View v) {
		if (orderIsok != null) {
			orderIsok.alipayIcon.setSelected(true);
			orderIsok.baiduPayIcon.setSelected(false);
			orderIsok.payTypeView.setText("支付宝");
		} else {
			orderIsokNew.alipayIcon.setSelected(true);
			orderIsokNew.baiduPayIcon.setSelected(false);
			orderIsokNew.payTypeView.setText("支付宝");
		}
	}
}
