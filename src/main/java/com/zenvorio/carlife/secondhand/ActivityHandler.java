/*
 * Moves the detail screen's picture pager on by one page each time a message arrives, wraps round
 * to the first page after the last, and keeps the page indicator in step.
 */
package com.zenvorio.carlife.secondhand;

import android.os.Handler;
import android.os.Message;

/** The detail screen's handler: moves the picture strip on one page, after the last back to 0. */
class ActivityHandler extends Handler {
	private final SecondHandCarInfoActivity activity;

	ActivityHandler(SecondHandCarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.adPager.getAdapter() == null) {
			return;
		}
		int count = activity.adPager.getAdapter().getCount();
		// Zero or one picture leaves nothing to rotate.
		if (count <= 1) {
			return;
		}
		// With 4 pictures on page 3, next is (3 + 1) % 4 = 0.
		int next = (activity.adPager.getCurrentItem() + 1) % count;
		// Forward moves are animated; the jump back to page 0 is not.
		activity.adPager.setCurrentItem(next, next != 0);
		activity.pagerStateView.setCurrentPage(next);
	}
}
