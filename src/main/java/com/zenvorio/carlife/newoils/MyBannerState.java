/*
 * Runs on the Timer's thread, so run only posts to activity.handler, and all pager work happens on
 * the handler's thread.
 */
package com.zenvorio.carlife.newoils;

import java.util.TimerTask;

/**
 * The banner timer of the older oil home: every tick moves the banner one page on (from the last
 * page back to the first) while it plays by itself.
 */
class MyBannerState extends TimerTask {

	OilsHomeActivity activity;

	MyBannerState(OilsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				if (!activity.isAutoPlay || activity.bannerViewPager.getAdapter() == null) {
					return;
				}
				int count = activity.bannerViewPager.getAdapter().getCount();
				if (count <= 1) {
					return;
				}
				// The page index wraps round. With 3 pages, page 2 goes to 0, and that jump back
				// to 0 is made without smooth scrolling. With autoplay off or fewer than two
				// pages, nothing moves.
				int next = (activity.bannerViewPager.getCurrentItem() + 1) % count;
				activity.bannerViewPager.setCurrentItem(next, next != 0);
				activity.bannerStateView.setCurrentPage(next);
			}
		});
	}
}
