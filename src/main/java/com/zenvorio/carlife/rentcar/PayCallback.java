/*
 * Handles the pay service answer by opening LoadHtmlWebViewActivity with the whole answer, as
 * text, under "htmlCode". A network failure only shows a toast.
 */
package com.zenvorio.carlife.rentcar;

import android.content.Intent;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.function.LoadHtmlWebViewActivity;

/**
 * The pay service answers with its payment page (HTML), shown in the web view.
 */
class PayCallback implements HttpCallBackInterface {

	private final RentOrderDetailActivity activity;

	PayCallback(RentOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		Intent intent = new Intent(activity, LoadHtmlWebViewActivity.class);
		intent.putExtra("htmlCode", String.valueOf(object));
		activity.startActivity(intent);
	}

	@Override
	public void onFilare(Exception e) {
		Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
