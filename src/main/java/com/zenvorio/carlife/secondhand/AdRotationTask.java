/*
 * Timer task that posts message 0 to the detail screen's static handler on each tick, so the page
 * change runs on that handler's thread and not on the timer's.
 */
package com.zenvorio.carlife.secondhand;

import java.util.TimerTask;

/** Every tick of the detail's picture strip: asks the screen's handler for the next page. */
class AdRotationTask extends TimerTask {
	private final SecondHandCarInfoActivity activity;

	AdRotationTask(SecondHandCarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Once the static handler is null, the tick does nothing.
		if (SecondHandCarInfoActivity.handler != null) {
			SecondHandCarInfoActivity.handler.sendEmptyMessage(0);
		}
	}
}
