/*
 * Pages a fixed list of ready-made views in a ViewPager. A page's view is added when the pager
 * asks for it and removed when the pager drops it.
 */
package com.zenvorio.carlife.b;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the guide: one ready-made view per page.
 */
public class GuidePagerAdapter extends PagerAdapter {

	Context context;
	List<View> pageViews;

	public GuidePagerAdapter(Context context, List<View> pageViews) {
		this.context = context;
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The same view instance is added again later, and a view may have only one parent, so it
		// must be removed here.
		container.removeView((View) object);
	}
}
