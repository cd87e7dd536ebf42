package com.zenvorio.carlife;

/**
 * Run after the launcher's short delay: starts its animation, at whose end the next screen opens.
 */
class LoadDelayTask implements Runnable {

	LoadActivity activity;

	LoadDelayTask(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.animator.start();
		}
	}
}
