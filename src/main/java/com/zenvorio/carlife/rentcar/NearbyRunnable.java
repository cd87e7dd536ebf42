/*
 * Reloads the stores with the store map's current params and type. The load is posted to the UI
 * thread, so the runnable itself may run on any thread.
 */
package com.zenvorio.carlife.rentcar;

/**
 * Loads the stores around the current search position (on the main thread).
 */
class NearbyRunnable implements Runnable {

	private final LBSRentActivity activity;

	NearbyRunnable(LBSRentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.loadRents(activity.params, activity.type);
			}
		});
	}
}
