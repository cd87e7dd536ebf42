/*
 * Shows a dialog that breaks the order's payment amount into rent, insurance, service and
 * other-city return charges, read from the loaded order detail. Each value is printed as its
 * getter returns it, after a yuan sign.
 */
package com.zenvorio.carlife.rentcar;

import android.app.AlertDialog;
import android.view.View;

import com.zenvorio.carlife.gson.RentOrderDetail;

/**
 * Explains the order's total: its rent, insurance, service and other-city charges.
 */
class PriceHelpClickListener implements View.OnClickListener {

	private final RentOrderDetailActivity activity;

	PriceHelpClickListener(RentOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RentOrderDetail d = activity.orderDetail;
		// Nothing is shown until the order detail answer has set orderDetail.
		if (d == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		text.append("租金：￥").append(d.getC_rent_charge()).append("\n");
		text.append("保险费：￥").append(d.getC_insurance_charge()).append("\n");
		text.append("手续费：￥").append(d.getC_service_charge()).append("\n");
		text.append("异地还车费：￥").append(d.getC_diffcity_charge()).append("\n");
		text.append("订单总价：￥").append(d.getC_payment_amount());
		new AlertDialog.Builder(activity).setTitle("订单总价").setMessage(text.toString())
				.setPositiveButton("确定", null).show();
	}
}
