package com.zenvorio.carlife;

import android.support.v4.view.PagerAdapter;

import java.util.TimerTask;

/**
 * Timer step of the home banner: while nobody is dragging it, shows the next page (after the last
 * one, the first).
 */
class AdRotateTask extends TimerTask {

	MainFragment fragment;

	AdRotateTask(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PagerAdapter adapter = fragment.adPager.getAdapter();
				if (!fragment.idle || adapter == null || adapter.getCount() == 0) {
					return;
				}
				int next = (fragment.adPager.getCurrentItem() + 1) % adapter.getCount();
				fragment.adPager.setCurrentItem(next, next != 0);
			}
		});
	}
}
