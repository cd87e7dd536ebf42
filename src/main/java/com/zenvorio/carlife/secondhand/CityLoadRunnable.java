/*
 * Wraps loadCityData in a Runnable so a worker thread can run it with the screen reference.
 */
package com.zenvorio.carlife.secondhand;

/** Loads the city picker's list off the main thread. */
class CityLoadRunnable implements Runnable {
	private final SecondHandCityActivity activity;

	CityLoadRunnable(SecondHandCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadCityData();
	}
}
