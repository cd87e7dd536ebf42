/*
 * Timer work that only posts message 0 to the merchant screen's static uiHandler, leaving the
 * picture change to that handler; with no handler set, the tick is dropped.
 */
package com.zenvorio.carlife.map;

import java.util.TimerTask;

/**
 * Timer step of the merchant screen's picture banner: asks the screen's handler to show the
 * next picture.
 */
class AdRotateTask extends TimerTask {

	O2OMerchantActivity activity;

	AdRotateTask(O2OMerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (O2OMerchantActivity.uiHandler != null) {
			O2OMerchantActivity.uiHandler.sendEmptyMessage(0);
		}
	}
}
