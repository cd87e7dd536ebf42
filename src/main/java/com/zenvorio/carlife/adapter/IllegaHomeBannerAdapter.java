/*
 * Pager adapter for home banners. Each position pairs a data map from banners with a prebuilt view
 * from bannerViews. It loads the map's "bannerImg" into the view's image and gives the image an
 * IllegaBannerClickListener for that position. The count follows banners, so bannerViews must hold
 * at least as many entries.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IllegaHomeBannerAdapter extends PagerAdapter{
	List<Map<String, String>> banners =  new ArrayList<Map<String, String>>();
	List<View> bannerViews = new ArrayList<View>();
	int position = 0;
	Context context;
	ImageLoader imageLoader;

	public IllegaHomeBannerAdapter(com.android.volley.RequestQueue queue,Context context,List<Map<String, String>> banners,List<View> bannerViews) {
		super();
		this.context = context;
		this.banners = banners;
		imageLoader = new ImageLoader();
		this.bannerViews = bannerViews;
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the banner view itself, so an identity check matches pages.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Skips positions beyond the current banner count, so a shrunken list does not throw.
		if(position<getCount()){
		((ViewPager) container).removeView(bannerViews.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(bannerViews.get(position));
		ImageView banner_iv = (ImageView)bannerViews.get(position).findViewById(R.id.oils_home_banner_iv);

		// When there is no "bannerImg", the image view keeps whatever it showed before.
		if(banners.get(position).get("bannerImg") != null){
			imageLoader.loadImage(banners.get(position).get("bannerImg"), banner_iv);
		}
		banner_iv.setOnClickListener(new IllegaBannerClickListener(this,position));
		return bannerViews.get(position);
	}

}
