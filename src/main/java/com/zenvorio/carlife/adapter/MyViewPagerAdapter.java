/*
 * Builds its pages once at construction: one CarInfoView per car, then a trailing add-car page
 * inflated from a layout. This means the count is always the number of cars plus one, and never
 * zero. instantiateItem attaches a page and gives it a click listener with its position. For car
 * pages in type 1, it also wires the notice subview to a separate notice listener.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.CarInfo;
import com.zenvorio.carlife.view.CarInfoView;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
	
	Context context;
	List<View> pages = new ArrayList<View>();
	List<CarInfo> cars = new ArrayList<CarInfo>();
	/**
	 * Chooses how notice views are looked up; only the value 1 triggers a lookup.
	 */
	int type = 0;
	/**
	 * Holds the notice view last found by instantiateItem; starts null.
	 */
	View noticeView;
	
	public MyViewPagerAdapter(Context context, List<CarInfo> cars, int type) {
		this.context = context;
		this.type = type;
		this.cars = cars;
		this.buildPages();
	}
	
	// one page per car, followed by the "add car" page
	private void buildPages() {

		// Inflated before the loop but appended after it, so it is always the last page. With two
		// cars the pages are car0, car1, add, at positions 0 to 2.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_main_add_car_1, null);
		CarInfo carInfo;
		
		for (int i = 0; i < cars.size(); i++) {
			carInfo = cars.get(i);
			CarInfoView carInfoView = new CarInfoView(context, carInfo, 1);
			pages.add(carInfoView);
		}
		
		pages.add(view);
	}
	
	@Override
	public int getCount() {

		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		
		if (position < this.getCount()) {
			((ViewPager) container).removeView(pages.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		((ViewPager) container).addView(pages.get(position));
		pages.get(position).setOnClickListener(new MyPagerItemClickListener(this, position));	
				
		// The last position is the add-car page, which gets no notice handling.
		if (position != pages.size() - 1) {
			
			if (this.type != 0) {
				if (this.type == 1) {
					noticeView = (View) pages.get(position).findViewById(R.id.view_car_info_notice_2);
				}
			} 
			
			if (noticeView != null) {
				noticeView.setOnClickListener(new MyPagerNoticeClickListener(this,position));
			}
		}
	
		return pages.get(position);
	}
}
