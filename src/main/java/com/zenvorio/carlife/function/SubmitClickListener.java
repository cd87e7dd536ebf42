/*
 * One listener type serves three pages: each constructor sets just one of the three fields, and
 * onClick takes the first non-null one in field order. On the order pages the text of payTypeView
 * picks the pay call; on the result page a login check comes first.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.data.UserData;

/**
 * "Submit" of three pages. On the order pages (OrderIsokActivity, OrderIsokNewActivity) it pays the
 * order with the chosen way ("支付宝" or "百度钱包", shown in payTypeView). In the order panel of
 * the query result (IllegalResultNewActivity) a logged-in user goes on to pay the checked
 * violations (the page's receiver opens the pay page on "btbo.open.illegal.pay.activity"); others
 * log in first.
 */
class SubmitClickListener implements View.OnClickListener {

	OrderIsokActivity orderIsok;
	OrderIsokNewActivity orderIsokNew;
	IllegalResultNewActivity illegalResult;

	SubmitClickListener(OrderIsokActivity activity) {
		this.orderIsok = activity;
	}

	SubmitClickListener(OrderIsokNewActivity activity) {
		this.orderIsokNew = activity;
	}

	SubmitClickListener(IllegalResultNewActivity activity) {
		this.illegalResult = activity;
	}

	@Override
	public void onClick(View v) {
		// Any exception during the tap is printed, and the tap ends with no further action.
		try {
			if (orderIsok != null) {
				// Only the two exact texts start a payment; any other text, empty included, does
				// nothing.
				if (orderIsok.payTypeView.getText().equals("支付宝")) {
					orderIsok.payWithAlipay();
				} else if (orderIsok.payTypeView.getText().equals("百度钱包")) {
					orderIsok.payWithBaidu(-1, null);
				}
			} else if (orderIsokNew != null) {
				if (orderIsokNew.payTypeView.getText().equals("支付宝")) {
					orderIsokNew.startAlipayPay();
				} else if (orderIsokNew.payTypeView.getText().equals("百度钱包")) {
					orderIsokNew.startBaiduPay(-1, null);
				}
			} else {
				// Login is read fresh from UserData on each tap; the return keeps the pay
				// broadcast from going out for users who are not logged in.
				if (!new UserData(illegalResult).GetIsAlreadyLogin()) {
					illegalResult.startActivity(new Intent(illegalResult, LoginActivity.class));
					return;
				}
				illegalResult.sendBroadcast(new Intent("btbo.open.illegal.pay.activity"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
