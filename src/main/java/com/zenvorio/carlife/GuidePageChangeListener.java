package com.zenvorio.carlife;

import android.support.v4.view.ViewPager;

/**
 * Moves the guide's page dots and plays each page's animation the first time it is shown.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.pageStateView.setState(activity.pageViews.size(), position);
		if (!activity.pageShown[position]) {
			activity.pageShown[position] = true;
			activity.showPage(position);
		}
	}
}
