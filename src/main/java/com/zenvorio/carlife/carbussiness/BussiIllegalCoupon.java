/*
 * Shows no layout of its own. It asks the coupon service for the user's coupons for the order and
 * hands the raw reply to IllegalNewOrderCoupon. It then passes that screen's result code and data
 * unchanged to its own caller before closing. On a request failure it shows a busy toast and
 * finishes without setting a result, so the caller gets Android's default RESULT_CANCELED.
 */
package com.zenvorio.carlife.carbussiness;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newtrafficviolation.IllegalNewOrderCoupon;

import java.util.HashMap;
import java.util.Map;

/**
 * The coupon choice of a car-service violation order ("orderId"): loads the user's violation
 * coupons and lets the user pick one in the violation order's coupon list (IllegalNewOrderCoupon);
 * answers as that list does: "couponId" and "couponValue" with RESULT_OK ("0" and "0" for none).
 */
public class BussiIllegalCoupon extends BaseActivity {
	private static final int REQUEST_COUPON = 10;
	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		orderId = getIntent().getStringExtra("orderId");
		Map<String, String> params = new HashMap<String, String>();
		// The user ID is read from the stored personal-centre info with no login check here.
		params.put("userID", new UserData(this).GetPersonCenterInfo().UserID);
		params.put("orderno", orderId);
		// No order total is sent; the coupon query goes by user and order number only.
		params.put("totalfee", "");
		String url = "http://wz.service.example/s/V2/OrderQuery/GetWZDJCoupon_V2?";
		HttpHandler.getInstance(this).getRequestDataNew(url, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				Intent intent = new Intent(BussiIllegalCoupon.this, IllegalNewOrderCoupon.class);
				intent.putExtra("orderId", orderId);
				// The whole reply body is passed on as text, and the list screen parses it.
				intent.putExtra("coupon", object.toString());
				startActivityForResult(intent, REQUEST_COUPON);
			}

			@Override
			public void onFilare(Exception e) {
				Toast.makeText(BussiIllegalCoupon.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the list screen returns, a cancel included, is forwarded, and this screen
		// always closes.
		if (requestCode == REQUEST_COUPON) {
			setResult(resultCode, data);
			finish();
		}
	}
}
