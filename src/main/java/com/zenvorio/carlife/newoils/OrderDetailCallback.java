/*
 * Copies the order detail into OilsOrderInfoActivity's text1 to text11 fields, then writes them to
 * the views with "¥" before the money values. The OK button's close action is attached here only
 * after a good answer.
 */
package com.zenvorio.carlife.newoils;

import android.view.View;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * The answer to the order detail of OilsOrderInfoActivity
 * (s_http_user_balance_oil_get_order_detail_request, data = the order: oilCompany, realName,
 * cardNum, orderStatus, couponValue, balanceValue, orderID, topUpValue, paymentAmount,
 * createTime). It fills the page; "confirm" closes it. A refusal shows the answer's msg.
 */
class OrderDetailCallback implements HttpCallBackInterface {

	OilsOrderInfoActivity activity;

	OrderDetailCallback(OilsOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject body = new JSONObject(object.toString());
			JSONObject data = body.optJSONObject("data");
			// A body without success or without a data object stops here after toasting msg,
			// leaving the page as it was.
			if (!body.optBoolean("success") || data == null) {
				Toast.makeText(activity, body.optString("msg"), Toast.LENGTH_SHORT).show();
				return;
			}
			activity.text1 = data.optString("oilCompany");
			activity.text2 = data.optString("realName");
			activity.text3 = data.optString("cardNum");
			activity.text4 = data.optString("orderStatus");
			// couponValue and balanceValue default to "0", so a missing couponValue shows "¥0".
			// The other fields default to "", so a missing topUpValue shows just "¥".
			activity.text5 = data.optString("couponValue", "0");
			activity.text6 = data.optString("balanceValue", "0");
			activity.text7 = data.optString("orderID");
			activity.text8 = data.optString("topUpValue");
			activity.text9 = data.optString("paymentAmount");
			activity.text10 = data.optString("createTime");
			activity.text11 = data.optString("giftAwayValue", "0");
			activity.companyName.setText(activity.text1);
			activity.userName.setText(activity.text2);
			activity.userCard.setText(activity.text3);
			activity.orderType.setText(activity.text4);
			activity.couponPrice.setText("¥" + activity.text5);
			activity.balancePrice.setText("¥" + activity.text6);
			activity.orderIdText.setText(activity.text7);
			activity.orderPrice.setText("¥" + activity.text8);
			// topUpValue fills both orderPrice views and paymentAmount fills both actualPrice
			// views, so each pair always shows the same amount.
			activity.orderPrice1.setText("¥" + activity.text8);
			activity.actualPrice.setText("¥" + activity.text9);
			activity.actualPrice2.setText("¥" + activity.text9);
			activity.createTime.setText(activity.text10);
			activity.okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		Toast.makeText(activity, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
	}
}
