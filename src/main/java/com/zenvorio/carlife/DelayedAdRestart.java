package com.zenvorio.carlife;

import java.util.Timer;

/**
 * Run when the network is back: the home banner starts turning again.
 */
class DelayedAdRestart implements Runnable {

	MainFragment.StateReceiver receiver;

	DelayedAdRestart(MainFragment.StateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		if (!(MainFragment.mHandler instanceof HomeHandler)) {
			return;
		}
		// The receiver belongs to the fragment that HomeHandler holds.
		MainFragment fragment = ((HomeHandler) MainFragment.mHandler).fragment;
		if (fragment.timer != null) {
			fragment.timer.cancel();
		}
		fragment.timer = new Timer();
		fragment.timer.schedule(new AdRotateTask(fragment), 3000, 3000);
	}
}
