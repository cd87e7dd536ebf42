/*
 * Pager adapter for information items. Each position pairs an InformationItem with a prebuilt view
 * from pageViews. It loads the item's imageUrl into the icon, sets the title and gives the icon an
 * InformationItemClickListener for that position. The count follows items, so pageViews must hold
 * at least as many entries.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.InformationItem;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InformationViewPagerNewAdapter extends PagerAdapter{
	List<InformationItem> items =  new ArrayList<InformationItem>();
	List<View> pageViews = new ArrayList<View>();
	int position = 0;
	Context context;
	ImageLoader imageLoader;

	public InformationViewPagerNewAdapter(com.android.volley.RequestQueue queue,Context context,List<InformationItem> items,List<View> pageViews) {
		super();
		this.context = context;
		this.items = items;
		imageLoader = new ImageLoader();
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so an identity check matches pages.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Skips positions beyond the current item count, so a shrunken list does not throw.
		if(position<getCount()){
		((ViewPager) container).removeView(pageViews.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pageViews.get(position));
		ImageView icon_iv = (ImageView)pageViews.get(position).findViewById(R.id.img_information_ad_item_icon);
		TextView title_tv = (TextView)pageViews.get(position).findViewById(R.id.text_information_ad_item_title);

		// A null imageUrl leaves the icon as it was, but the title is set either way.
		if(items.get(position).imageUrl != null){
			imageLoader.loadImage(items.get(position).imageUrl, icon_iv);
		}
		title_tv.setText(items.get(position).title);
		icon_iv.setOnClickListener(new InformationItemClickListener(this,position));
		return pageViews.get(position);
	}

}
