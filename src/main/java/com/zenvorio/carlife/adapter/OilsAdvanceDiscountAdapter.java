/*
 * Pages a list of ready-made OilsAdvanceDiscountFragment objects through a
 * FragmentStatePagerAdapter, which may destroy and restore page state as the user swipes. getItem
 * returns the stored fragment instead of building one. A null list shows no pages.
 */
package com.zenvorio.carlife.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvorio.carlife.newoilstwo.OilsAdvanceDiscountFragment;

import java.util.List;

/**
 * The pages of the oil packages (one OilsAdvanceDiscountFragment per package) on the oil home.
 * The list is kept by reference; after it changes, notifyDataSetChanged shows the new pages.
 */
public class OilsAdvanceDiscountAdapter extends FragmentStatePagerAdapter {

	private List<OilsAdvanceDiscountFragment> mFragments;

	public OilsAdvanceDiscountAdapter(List<OilsAdvanceDiscountFragment> fragments, FragmentManager fm) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The same stored instance is returned each time the pager asks for this position.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments == null ? 0 : mFragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The package list is rebuilt on each load, so every page is made again.
		return POSITION_NONE;
	}
}
