/*
 * Posts message 0 to the list screen's handler, so the indicators are stopped on that handler's
 * thread. Does nothing once the handler is null.
 */
package com.zenvorio.carlife.secondhand;

/**
 * Run on a worker thread after a page of cars arrived: tells the list screen's handler that the
 * refresh is over.
 */
class ListRefreshRunnable implements Runnable {
	private final SecondHandCarActivity activity;

	ListRefreshRunnable(SecondHandCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
