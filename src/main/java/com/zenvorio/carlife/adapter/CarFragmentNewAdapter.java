/*
 * Pages through a caller-supplied list of prebuilt fragments, one per car record. When the pager
 * asks for a page, the fragment gets its position and its matching record as arguments.
 * getItemPosition always returns POSITION_NONE, so after setFragments removes the old fragments
 * and swaps in a new list, the pager drops and rebuilds every page. saveState returns null, so no
 * page state is saved.
 */
package com.zenvorio.carlife.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenvorio.carlife.object.CarInfoNew;
import com.zenvorio.carlife.vehicles.CarNewItemFragment;

import java.util.List;

public class CarFragmentNewAdapter extends FragmentStatePagerAdapter {

    private List<CarNewItemFragment> mFragment;
    private List<CarInfoNew> mCarInfoes;
    private FragmentManager mFm;

    public CarFragmentNewAdapter(FragmentManager fm, List<CarInfoNew> carInfoes,
            List<CarNewItemFragment> mFragment) {
        super(fm);
        this.mFm = fm;
        this.mCarInfoes = carInfoes;
        this.mFragment = mFragment;
    }

    @Override
    public Fragment getItem(int i) {
        // Fragments and car records are read by the same index, so carInfoes needs at least as
        // many entries as the fragment list.
        Fragment mCarNewItemFragment = mFragment.get(i);
        Bundle bundle = new Bundle();
        bundle.putInt("position", i);
        bundle.putSerializable("carInfo", mCarInfoes.get(i));
        mCarNewItemFragment.setArguments(bundle);
        return mCarNewItemFragment;
    }

    @Override
    public int getCount() {
        return mFragment == null ? 0 : mFragment.size();
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setFragments(List<CarNewItemFragment> fragments) {
        // The old fragments are removed and the transaction is executed at once, before the new
        // list is set. This way the manager no longer holds them when the pages are rebuilt.
        if (mFragment != null) {
            FragmentTransaction ft = mFm.beginTransaction();
            for (Fragment f : this.mFragment) {
                ft.remove(f);
            }
            ft.commit();
            mFm.executePendingTransactions();
        }
        this.mFragment = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
