/*
 * Hands the banner answer body, as a string, to OilsHomeActivity.parseBannerData, which does all
 * the parsing. A failed request only prints its stack trace, so nothing on screen changes.
 */
package com.zenvorio.carlife.newoils;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

/**
 * The answer to the banner request of the older oil home (oils_home_banner); parseBannerData
 * shows it. Without an answer the banner keeps what it shows.
 */
class BannerRequestCallback implements HttpCallBackInterface {

	OilsHomeActivity activity;

	BannerRequestCallback(OilsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		activity.parseBannerData(object.toString());
	}

	@Override
	public void onFilare(Exception e) {
		e.printStackTrace();
	}
}
