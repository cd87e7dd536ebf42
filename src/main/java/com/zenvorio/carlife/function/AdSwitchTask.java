/*
 * Runs on the Timer's thread and only posts thirdCode to the static insuranceHandler, so the
 * paging itself happens on the handler's thread.
 */
package com.zenvorio.carlife.function;

import java.util.TimerTask;

/**
 * 保险页面广告自动切换: 每次定时到点, 若未在拖动广告, 就请页面的 Handler 翻到下一页广告。
 */
class AdSwitchTask extends TimerTask {

	InsuranceActivity activity;

	AdSwitchTask(InsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Nothing is sent while no handler is set or while autoScrolling is off.
		if (activity.autoScrolling && InsuranceActivity.insuranceHandler != null) {
			InsuranceActivity.insuranceHandler.sendEmptyMessage(activity.thirdCode);
		}
	}
}
