package com.zenvorio.carlife.newoils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The handler of the "my oil card" screen (MyOilsActivity.handler), on the main thread. Once the
 * counters have run (RiseNumberThread), it shows the refuelling picture with its animation and
 * the refuelling text.
 */
class OilsHandler extends Handler {

	static final int SHOW_REFUELING = 1;

	MyOilsActivity activity;

	OilsHandler(MyOilsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only SHOW_REFUELING is acted on; other messages are ignored.
		if (msg.what == SHOW_REFUELING) {
			// text4 is null until LoadOilsCallback has stored it. In that case the text view keeps
			// its earlier text, but the picture is still shown and animated.
			if (activity.text4 != null) {
				activity.refuelingText.setText(activity.text4);
			}
			activity.refuelingView.setVisibility(View.VISIBLE);
			activity.refuelingView.startAnimation(activity.animation);
		}
	}
}
