/*
 * Serves a fixed list of fragments by position. FragmentPagerAdapter calls getItem only when the
 * fragment manager has no fragment for that position yet.
 */
package com.zenvorio.carlife.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the news screens: one fragment per tab, kept in the given order.
 */
public class InformationViewPagerAdapter extends FragmentPagerAdapter {

	List<Fragment> fragments;

	public InformationViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list means no pages.
		return fragments == null ? 0 : fragments.size();
	}
}
