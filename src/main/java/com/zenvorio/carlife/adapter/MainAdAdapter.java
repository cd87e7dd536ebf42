/*
 * Shows caller-supplied page views as a ViewPager ad carousel, pairing each page with the ad at
 * the same index. instantiateItem attaches the page and sets its title. When the ad has an image
 * URL, it starts an asynchronous Volley load through an ImageLoader backed by a BitmapCache. It
 * then sets a click listener that gets this adapter and the position. destroyItem only detaches
 * the view, so pages are kept and re-bound each time they come back into range.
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
import com.zenvorio.carlife.model.InformationItem;
import com.zenvorio.carlife.utils.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class MainAdAdapter extends PagerAdapter {
	com.android.volley.toolbox.ImageLoader imageLoader;
	Context context;
	/**
	 * Indexed by page position alongside views, so it needs at least as many entries as views, or
	 * instantiateItem fails with an index error.
	 */
	List<InformationItem> ads = new ArrayList<InformationItem>();
	List<View> views = new ArrayList<View>();
	int initialIndex = 0;
	
	public MainAdAdapter(RequestQueue requestQueue, Context context,
			List<InformationItem> ads, List<View> views, int initialIndex) {
		this.context = context;
		this.ads = ads;
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		this.views = views;
		this.initialIndex = initialIndex;
	}

	@Override
	public int getCount() {
		// The page count comes from views, not ads.
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key object.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		if (position < this.getCount()) {
			((ViewPager) container).removeView(views.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		((ViewPager) container).addView(views.get(position));
		
		ImageView imageView = (ImageView) views.get(position).findViewById(R.id.img_main_ad_item_icon);
		TextView textView = (TextView) views.get(position).findViewById(R.id.text_main_ad_item_title);
		textView.setText(ads.get(position).title);
		
		if (ads.get(position).imageUrl != null) {
			// The same drawable is used while loading and on error, so a failed load leaves the
			// placeholder in place.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, R.drawable.icon_load_b, R.drawable.icon_load_b);
			imageLoader.get(ads.get(position).imageUrl, listener);
		} 
		
		views.get(position).setOnClickListener(new MainAdClickListener(this, position));
		return views.get(position);

	}
}
