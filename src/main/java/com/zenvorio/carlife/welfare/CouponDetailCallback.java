/*
 * Fills the coupon details of WelfareGoodsActivity from the server answer and redraws the page.
 */
package com.zenvorio.carlife.welfare;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * 福利券详情：data（startTime、endTime、content、instructions）存进页面的 couponInfo 后显示。
 * 失败时显示 msg。
 */
class CouponDetailCallback implements HttpCallBackInterface {

	WelfareGoodsActivity activity;

	CouponDetailCallback(WelfareGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			// An answer counts as success when either its success flag is true or the code is
			// 1000. A missing data object throws and is only logged, so fillViews is not called.
			if (json.optBoolean("success") || code == 1000) {
				JSONObject data = json.getJSONObject("data");
				activity.couponInfo.startTime = data.optString("startTime");
				activity.couponInfo.endTime = data.optString("endTime");
				activity.couponInfo.content = data.optString("content");
				activity.couponInfo.instructions = data.optString("instructions");
				activity.fillViews();
			} else {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
	}
}
