/*
 * Shows used-car ad pages with up to three thumbnails each. Each non-null image URL is rewritten
 * to a smaller variant and loaded asynchronously through Volley into its slot, using one
 * placeholder for loading and error. That slot then gets a click listener for its position. A
 * missing second or third image hides its slot with INVISIBLE. The first slot is never hidden, and
 * without a URL it gets no listener. The page count follows the cars list, while views supplies
 * the view for each index.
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
import com.zenvorio.carlife.model.CarAdItem;
import com.zenvorio.carlife.utils.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class SecondCarAdAdapter extends PagerAdapter {

	com.android.volley.toolbox.ImageLoader imageLoader;
	Context context;
	/**
	 * Read by position alongside views; getCount uses this list, so views must have at least as
	 * many entries.
	 */
	List<CarAdItem> cars = new ArrayList<CarAdItem>();
	List<View> views = new ArrayList<View>();
	int initialIndex = 0;

	public SecondCarAdAdapter(RequestQueue requestQueue, Context context,
			List<CarAdItem> cars, List<View> views) {
		this.context = context;
		this.cars = cars;
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		this.views = views;
	}

	@Override
	public int getCount() {
		return cars.size();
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

		ImageView firstImageView = (ImageView) views.get(position).findViewById(R.id.img_layout_second_car_item1);
		ImageView secondImageView = (ImageView) views.get(position).findViewById(R.id.img_layout_second_car_item2);
		ImageView thirdImageView = (ImageView) views.get(position).findViewById(R.id.img_layout_second_car_item3);
		
		// for 58cdn.com.cn images, the path segment after the host gets "/small" appended
		if (cars.get(position).firstImageUrl != null) {
			String strs[] = cars.get(position).firstImageUrl.split("/");
			String realUrl = "";
			
			for (int i=0; i<strs.length; i++ ) {
				
				if (strs[i].endsWith("58cdn.com.cn")) {
					strs[i+1] = strs[i+1] + "/small";
				}
				
				// The last segment gets no trailing slash. Because split drops trailing empty
				// strings, a URL ending in "/" loses that slash.
				if (i == (strs.length -1)) {
					realUrl = realUrl + strs[i];
				} else {
					realUrl = realUrl + strs[i] + "/";
				}
			}
			
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(firstImageView, R.drawable.icon_load_b, R.drawable.icon_load_b);
			// The rewritten URL, not the original, is used as the request and cache key.
			imageLoader.get(realUrl, listener);
		
			firstImageView.setOnClickListener(new SecondCarAdFirstClickListener(this, position));
		}
		
		if (cars.get(position).secondImageUrl != null) {
			// Same rewrite as the first image, applied to the second URL.
			String strs[] = cars.get(position).secondImageUrl.split("/");
			String realUrl = "";
			
			for (int i=0; i<strs.length; i++ ) {
				
				if (strs[i].endsWith("58cdn.com.cn")) {
					strs[i+1] = strs[i+1] + "/small";
				}
				
				if (i == (strs.length -1)) {
					realUrl = realUrl + strs[i];
				} else {
					realUrl = realUrl + strs[i] + "/";
				}
			}
			
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(secondImageView, R.drawable.icon_load_b, R.drawable.icon_load_b);
			imageLoader.get(realUrl, listener);
			
		
			secondImageView.setOnClickListener(new SecondCarAdSecondClickListener(this,position));
		} else {
			// INVISIBLE keeps the slot's space, so the remaining thumbnails don't shift position.
			secondImageView.setVisibility(View.INVISIBLE);
		}
		
		
		if (cars.get(position).thirdImageUrl != null) {
			// Same rewrite again for the third URL.
			String strs[] = cars.get(position).thirdImageUrl.split("/");
			String realUrl = "";
			
			for (int i=0; i<strs.length; i++ ) {
				
				if (strs[i].endsWith("58cdn.com.cn")) {
					strs[i+1] = strs[i+1] + "/small";
				}
				
				if (i == (strs.length -1)) {
					realUrl = realUrl + strs[i];
				} else {
					realUrl = realUrl + strs[i] + "/";
				}
			}

			ImageLoader.ImageListener listener = ImageLoader.getImageListener(thirdImageView, R.drawable.icon_load_b, R.drawable.icon_load_b);
			imageLoader.get(realUrl, listener);

			thirdImageView.setOnClickListener(new SecondCarAdThirdClickListener(this,position));
		} else {
			// Hidden the same way as the second slot when there is no URL.
			thirdImageView.setVisibility(View.INVISIBLE);
		}

		return views.get(position);

	}
}
