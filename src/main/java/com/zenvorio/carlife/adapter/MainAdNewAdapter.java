/*
 * Binds ad pages for a ViewPager in the same way as the older ad adapter, but reads AdItem through
 * its getters. The title is set only when it is non-null, so a page without one keeps whatever
 * text its TextView already had. Image loads run asynchronously through Volley with a BitmapCache,
 * and each page gets a click listener built from this adapter and its position. A UserData
 * instance is created from the context at construction.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.RequestQueue;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.AdItem;
import com.zenvorio.carlife.utils.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class MainAdNewAdapter extends PagerAdapter {
	com.android.volley.toolbox.ImageLoader imageLoader;
	Context context;
	/**
	 * Read by position alongside views; it must be at least as long as views.
	 */
	List<AdItem> ads = new ArrayList<AdItem>();
	List<View> views = new ArrayList<View>();
	UserData dataStore;
	
	public MainAdNewAdapter(RequestQueue requestQueue, Context context,
			List<AdItem> ads, List<View> views) {
		this.context = context;
		this.ads = ads;
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		this.views = views;
		dataStore = new UserData(context);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are keyed by the view returned from instantiateItem, so identity is enough.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// Only detaches the view; the view object stays in the list and is re-added later.
		if (position < this.getCount()) {
			((ViewPager) container).removeView(views.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		((ViewPager) container).addView(views.get(position));
		
		ImageView imageView = (ImageView) views.get(position).findViewById(R.id.img_main_ad_item_icon);
		TextView textView = (TextView) views.get(position).findViewById(R.id.text_main_ad_item_title);
		
		if (ads.get(position).getTitle() != null) {
			textView.setText(ads.get(position).getTitle());
		}
		
		// With no URL the ImageView is left unchanged, so a re-bound page shows whatever image it
		// last held.
		if (ads.get(position).getImageUrl() != null) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, R.drawable.icon_load_b, R.drawable.icon_load_b);
			imageLoader.get(ads.get(position).getImageUrl(), listener);
		} 
		
		views.get(position).setOnClickListener(new MainAdNewClickListener(this, position));
		
		
		return views.get(position);

	}
}
