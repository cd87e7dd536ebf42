/*
 * Reads the first-recharge reply into OilsHomeActivity.isSingle, then has the activity redraw its
 * discount labels and gift hint. The activity owns the flag, and this callback only writes it.
 */
package com.zenvorio.carlife.newoils;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * The answer to "is this the user's first recharge" on the older oil home (oils_home_getFirstSingle,
 * data.isFirstSingle): first recharges get the first-recharge gifts. Then the gift labels are
 * shown again; without an answer they are shown with what is known.
 */
class RentCarHandler implements HttpCallBackInterface {

	OilsHomeActivity activity;

	RentCarHandler(OilsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject body = new JSONObject(object.toString());
			JSONObject data = body.optJSONObject("data");
			// isSingle changes only when the reply reports success and carries the key. Otherwise
			// it keeps its earlier value, so a malformed reply leaves the previous answer in
			// place.
			if (body.optBoolean("success") && data != null && data.has("isFirstSingle")) {
				activity.isSingle = data.optBoolean("isFirstSingle");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These calls sit after the try block, so the labels are redrawn even when the body could
		// not be parsed.
		activity.updateDiscountLabels();
		activity.updateGiftHint();
	}

	@Override
	public void onFilare(Exception e) {
		// On failure only the discount labels are redrawn; the gift hint is left as it was.
		activity.updateDiscountLabels();
	}
}
