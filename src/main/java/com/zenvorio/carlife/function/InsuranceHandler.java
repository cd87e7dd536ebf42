/*
 * Runs the insurance page's actions on the handler's thread. The message codes and the ad pager
 * are fields of the page. arg1 carries the company index for calls and shares.
 */
package com.zenvorio.carlife.function;

import android.os.Handler;
import android.os.Message;

/**
 * 保险页面的消息处理:
 * firstCode - 拨打第 arg1 家保险公司的电话; secondCode - 分享第 arg1 家保险公司;
 * thirdCode - 广告翻到下一页(最后一页之后回到第一页)。
 */
class InsuranceHandler extends Handler {

	InsuranceActivity activity;

	InsuranceHandler(InsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The codes are activity fields rather than constants, so they are compared with an if
		// chain instead of a switch.
		if (msg.what == activity.firstCode) {
			activity.callInsurance(msg.arg1);
		} else if (msg.what == activity.secondCode) {
			activity.shareInsurance(msg.arg1);
		} else if (msg.what == activity.thirdCode) {
			if (activity.adViewPager.getAdapter() == null) {
				return;
			}
			int count = activity.adViewPager.getAdapter().getCount();
			// With zero or one page there is nothing to turn.
			if (count > 1) {
				int next = activity.adViewPager.getCurrentItem() + 1;
				// With count 3 and current page 2, next is 3, so the pager jumps back to page 0
				// without animation.
				if (next >= count) {
					activity.adViewPager.setCurrentItem(0, false);
				} else {
					activity.adViewPager.setCurrentItem(next);
				}
			}
		}
	}
}
