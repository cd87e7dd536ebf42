/*
 * Posts applyFilter to the UI thread, so the list is updated on the screen's thread whatever
 * thread runs this task.
 */
package com.zenvorio.carlife.function;

/**
 * Loads the orders of the newly picked tab of the older order list off the screen's thread, then
 * shows them (applyFilter) on it.
 */
class LoadOrderTask implements Runnable {

	IllegalOrderNewActivity activity;

	LoadOrderTask(IllegalOrderNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.applyFilter();
			}
		});
	}
}
