/*
 * Handles the collect button by reading the merchant screen's loginManager, collected flag and
 * merchantId at click time. There are three paths: not logged in starts the login screen for a
 * result with the screen's requestCode; already collected calls HttpHandler's cancel request;
 * otherwise userID and id are posted to COLLECT_URL. Only the collect request is answered here, by
 * a broadcast back to the screen or a short toast.
 */
package com.zenvorio.carlife.map;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The merchant screen's collect button. A user who is not logged in is sent to log in first;
 * otherwise it keeps the merchant, or drops it when it is kept already. The answers come back to
 * the screen as the broadcasts "btbo.request.o2o.merchant.collect.success" and
 * "btbo.request.o2o.merchant.cancel.collect.success" (extra "data": the answer's body).
 */
class CollectClickListener implements View.OnClickListener {

	static final String COLLECT_URL = "http://api.carlife.example/RequestO2OMerchantCollect";

	O2OMerchantActivity activity;

	CollectClickListener(O2OMerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Login is checked first because the UserID below comes from the logged-in person's info.
		if (!activity.loginManager.GetIsAlreadyLogin()) {
			activity.startActivityForResult(new Intent(activity, PersonLoginActivity.class), activity.requestCode);
			return;
		}
		String userId = activity.loginManager.GetPersonCenterInfo().UserID;
		if (activity.collected) {
			HttpHandler.getInstance(activity).RequestO2OMerchantCancelCollect(userId, activity.merchantId);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		params.put("id", activity.merchantId);
		HttpHandler.getInstance(activity).getRequestDataNew(COLLECT_URL, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				Intent intent = new Intent("btbo.request.o2o.merchant.collect.success");
				// The answer object travels as its toString() text, so the receiver gets a String,
				// not the object.
				intent.putExtra("data", object.toString());
				activity.sendBroadcast(intent);
			}

			@Override
			public void onFilare(Exception e) {
				Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
