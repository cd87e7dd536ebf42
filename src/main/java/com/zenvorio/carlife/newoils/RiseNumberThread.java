/*
 * Sleeps 1200 ms on a worker thread, then sends SHOW_REFUELING to MyOilsActivity's handler, which
 * carries the request back to that handler's thread.
 */
package com.zenvorio.carlife.newoils;

/**
 * Waits while the three counters of MyOilsActivity run (1200 ms), then asks the screen's handler
 * to show the refuelling picture.
 */
class RiseNumberThread extends Thread {

	MyOilsActivity activity;

	RiseNumberThread(MyOilsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1200L);
		} catch (InterruptedException e) {
			// An interrupt ends the thread without sending the message.
			return;
		}
		// A null handler means the message is skipped.
		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(OilsHandler.SHOW_REFUELING);
		}
	}
}
