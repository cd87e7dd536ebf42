/*
 * Closes the progress dialog, then reuses LoadCardsCallback.readCards to refill cardList and reset
 * the selection, and only prompts. With cards it asks the user to choose one; with none it asks
 * for a card number. Unlike LoadCardsCallback, it leaves the yellow hint alone.
 */
package com.zenvorio.carlife.newoils;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

/**
 * "Recharge now" on the older oil home with no card typed and none chosen: the user's cards are
 * loaded (oils_home_getOilCards1, same rows as the card list) and the user is asked to choose one,
 * or to type a card number when there is none. No order is made.
 */
class OilCardsRequestCallback implements HttpCallBackInterface {

	OilsHomeActivity activity;

	OilCardsRequestCallback(OilsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		try {
			if (LoadCardsCallback.readCards(activity, object.toString())) {
				if (activity.cardList.size() > 0) {
					Toast.makeText(activity, "亲,请选择油卡!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "请输入加油卡号", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
	}
}
