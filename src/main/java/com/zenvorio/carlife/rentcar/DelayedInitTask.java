/*
 * Runnable that calls startLocation only if RentCarActivity is not finishing. This way a screen
 * closed before the task runs never starts locating.
 */
package com.zenvorio.carlife.rentcar;

/**
 * Starts locating once RentCarActivity's onCreate has finished.
 */
class DelayedInitTask implements Runnable {

	private final RentCarActivity activity;

	DelayedInitTask(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.startLocation();
		}
	}
}
