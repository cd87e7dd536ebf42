/*
 * A full-size image gallery: one page per URL, taken from imageUrls. Each URL is rewritten to its
 * large variant and loaded asynchronously through Volley into the page's ImageView, with one
 * placeholder for loading and error. The views list supplies the page view at each index. No click
 * listeners are set, and destroyItem only detaches the view.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.RequestQueue;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class SecondHandCarImgAdapter extends PagerAdapter {

	com.android.volley.toolbox.ImageLoader imageLoader;
	Context context;
	/**
	 * Drives getCount; views must have at least as many entries, since it is indexed by the same
	 * position.
	 */
	List<String> imageUrls = new ArrayList<String>();
	List<View> views = new ArrayList<View>();

	public SecondHandCarImgAdapter(RequestQueue requestQueue, Context context,
			List<String> imageUrls, List<View> views) {
		this.context = context;
		this.imageUrls = imageUrls;
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		this.views = views;

	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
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

		ImageView imageView = (ImageView) views.get(position).findViewById(R.id.img_second_hand_car_info_img);
		
		// for 58cdn.com.cn images, the path segment after the host gets "/big" appended
		String strs[] = imageUrls.get(position).split("/");
		String realUrl = "";
		
		for (int i=0;i<strs.length;i++ ) {
			
			if (strs[i].endsWith("58cdn.com.cn")) {
				strs[i+1] = strs[i+1] + "/big";
			}
			
			// Joining leaves no trailing slash on the final segment, which rebuilds the original
			// separators.
			if (i == (strs.length -1)) {
				realUrl = realUrl + strs[i];
			} else {
				realUrl = realUrl + strs[i] + "/";
			}
		}
		
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, R.drawable.icon_load_b, R.drawable.icon_load_b);
		imageLoader.get(realUrl, listener);
		return views.get(position);

	}
}
