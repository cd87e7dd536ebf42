/*
 * Decides from the card-check reply whether OilsHomeActivity may create an order for cardNum at
 * topUpValue. Every refusal goes through stop, which closes the activity's progress dialog and
 * shows a toast. Only a reply that passes every check reaches createOrder.
 */
package com.zenvorio.carlife.newoils;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * The answer to the check of a typed card number on the older oil home
 * (oils_home_verifyCardHolderInfo: data.IsContinue, data.IsRegisteredCard, data.realName). A
 * known card gets the same limits as a chosen one (registered cards up to 5000, others up to
 * 1000), then the order is made; a refused number shows the answer's msg and nothing is ordered.
 */
class VerifyCardCallback implements HttpCallBackInterface {

	OilsHomeActivity activity;
	int topUpValue;
	String cardNum;

	VerifyCardCallback(OilsHomeActivity activity, int topUpValue, String cardNum) {
		this.activity = activity;
		this.topUpValue = topUpValue;
		this.cardNum = cardNum;
	}

	/**
	 * Ends the flow without an order: it dismisses the dialog opened before the request, if any,
	 * and shows the message.
	 */
	private void stop(String message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject body = new JSONObject(object.toString());
			JSONObject data = body.optJSONObject("data");
			if (!body.optBoolean("success") || data == null) {
				stop(body.optString("msg"));
				return;
			}
			// A missing IsContinue counts as true, so only an explicit false stops here. In that
			// case the notice is shown, falling back to the body's msg.
			if (!data.optBoolean("IsContinue", true)) {
				stop(data.optString("notice", body.optString("msg")));
				return;
			}
			if (data.optBoolean("IsRegisteredCard")) {
				// Limits are compared in whole units. A registered card passes at 5000 and is
				// refused at 5001; an unregistered card passes at 1000 and is refused at 1001.
				if (topUpValue > 5000) {
					stop("抱歉，您的充值金额不能超过\u00a55000");
					return;
				}
			} else if (topUpValue > 1000) {
				stop("抱歉，非记名卡充值不能超过\u00a51000");
				return;
			}
			// The progress dialog is left open on this path. realName is empty text when the reply
			// lacks it, because optString falls back to "".
			activity.createOrder(data.optString("realName"), cardNum, topUpValue);
		} catch (Exception e) {
			// A parse error is reported to the user the same way as a network failure.
			e.printStackTrace();
			stop("网络错误,请稍后重试");
		}
	}

	@Override
	public void onFilare(Exception e) {
		stop("网络错误,请稍后重试");
	}
}
