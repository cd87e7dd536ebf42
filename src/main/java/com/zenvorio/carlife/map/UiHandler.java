/*
 * Each message moves activity.adPager on by one page, wrapping to the first after the last, and
 * records the page in adPagerState. Nothing happens while adIdle is false or while the pager has
 * no adapter or no pages.
 */
package com.zenvorio.carlife.map;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;

/**
 * Main-thread side of the merchant screen's picture banner: each message (sent by AdRotateTask)
 * shows the next picture, after the last one the first, unless the user is dragging the banner.
 */
class UiHandler extends Handler {

	O2OMerchantActivity activity;

	UiHandler(O2OMerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		PagerAdapter adapter = activity.adPager.getAdapter();
		if (!activity.adIdle || adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Example with 3 pages: current page 2 gives (2 + 1) % 3 = 0, so the banner goes back to
		// the first picture.
		int next = (activity.adPager.getCurrentItem() + 1) % adapter.getCount();
		// The jump back to page 0 is made without the scroll animation, so it does not slide
		// across every page; other steps animate.
		activity.adPager.setCurrentItem(next, next != 0);
		activity.adPagerState.setCurrentPage(next);
	}
}
