/*
 * Pager adapter for the user's saved cars. Each page view comes from the supplied pages list, and
 * a page whose index has a matching CarInfo shows that car's code. Every page's add button leads
 * to addCar, which opens CarInfoAddNewActivity unless six cars are already saved. The page count
 * follows the pages list, which may hold more views than there are cars. Because getItemPosition
 * returns POSITION_NONE, every notifyDataSetChanged rebuilds all pages.
 */
package com.zenvorio.carlife.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.CarInfo;
import com.zenvorio.carlife.utils.CommonUtils;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.vehicles.CarInfoAddNewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarNewFragmentAdapter extends PagerAdapter{
	private ImageLoader imageLoader;
	private TextView codeView;
	private Context context;
	private List<CarInfo> cars =  new ArrayList<CarInfo>();
	private List<View> pages = new ArrayList<View>();
	int position = 0;
	private ImageView addButton;

	/**
	 * Routes clicks on the add button, matched by its id, to addCar.
	 */
	class AddCarClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.add_car_new_bt:
					addCar();
					break;
			}
		}
	}
	public CarNewFragmentAdapter(com.android.volley.RequestQueue queue, Context context, List<CarInfo> cars, List<View> pages) {
		super();
		this.context = context;
		imageLoader = new ImageLoader();
		this.cars = cars;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so an identity check is enough to match a
		// page.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Skips positions left over from before the pages list shrank, so get does not throw.
		if(position<getCount()){
		((ViewPager) container).removeView(pages.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pages.get(position));
		// Example: with 2 cars and 3 pages, positions 0 and 1 get a code and an add button, and
		// position 2 gets only the add button.
		if (position < cars.size()){
			codeView = (TextView) pages.get(position).findViewById(R.id.car_info_code_tv);
			codeView.setText(cars.get(position).code);
			addButton = (ImageView)pages.get(position).findViewById(R.id.add_car_new_bt);
			addButton.setOnClickListener(new AddCarClickListener());
		}else{
			addButton = (ImageView)pages.get(position).findViewById(R.id.add_car_new_bt);
			addButton.setOnClickListener(new AddCarClickListener());
		}
		return pages.get(position);
	}

	@Override
	public void startUpdate(View arg0) {
	}

	private void addCar(){
		// Six is the limit. At six or more cars, a toast is shown and no screen opens.
		if ((cars.size()) >= 6){
			Toast.makeText(context, "您已经保存满6辆车啦！", Toast.LENGTH_LONG).show();
		}else{
			try {
				// A failed save is only logged, and the add screen still opens. The context must
				// be an Activity because it is cast for startActivity.
				CommonUtils.saveToFile(CommonUtils.getCarImage(context), "carinfo.png");
			}catch (IOException e){
				e.printStackTrace();
			}
			Intent intent = new Intent(context,CarInfoAddNewActivity.class);
			// REORDER_TO_FRONT brings an existing add screen in the task to the front instead of
			// stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			((Activity)context).startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			CommonUtils.trackEvent("my_car_add_car", (Map) null);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE; // 一定刷新所有条目，在需要高效率的情况下请判断若是不同才刷新
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state when it is recreated.
		return null;
	}

}
