/*
 * Binds a list of driver records to a ViewPager, one page per record, using a caller-supplied list
 * of prebuilt views matched to the records by index. instantiateItem attaches the view for a
 * position, fills it with that driver's name, trip count, distance, wait time, photo, company logo
 * and grade, and makes the adapter its click listener. destroyItem detaches the view again. A tap
 * on a page's main area posts message 52 to the static handler of DrivingNewActivity.
 */
package com.zenvorio.carlife.driving;

import android.content.Context;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.view.RentGradeView;

import java.util.ArrayList;
import java.util.List;

public class DrivingNewAdapter extends PagerAdapter implements View.OnClickListener {
	/**
	 * Both lists are replaced by the constructor's references, not copied, so later changes by the
	 * caller show through here.
	 */
	private List<DriverBean> carInfo = new ArrayList<DriverBean>();
	private List<View> mViews = new ArrayList<View>();
	private ImageLoader mImageLoader;
	private Context mContext;
	/**
	 * These hold the widgets of the most recently instantiated page only; each instantiateItem
	 * call overwrites them.
	 */
	private TextView driverName, driverNo, driverKilo, driverTimer;
	private ImageView driverImage, driverLogo;
	private View mainView;
	private RentGradeView grade;
	
	int mState = 0;

	public DrivingNewAdapter(RequestQueue rq, Context context,
			List<DriverBean> carsinfo, List<View> views) {
		mContext = context;
		mImageLoader = new ImageLoader();
		carInfo = carsinfo;
		mViews = views;
	}

	@Override
	public int getCount() {
		// The page count comes from carInfo, so mViews must hold at least as many views or
		// mViews.get throws IndexOutOfBoundsException.
		return carInfo.size();
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// For positions past the current count, e.g. after carInfo shrank, mViews.get is not
		// called out of range; the page object itself is removed instead.
		if (position < getCount()) {
			ViewPager viewPager = (ViewPager) container;
			View view = mViews.get(position);
			viewPager.removeView(view);
		} else {
			((ViewPager) container).removeView((View) object);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewPager viewPager = (ViewPager) container;
		View view = mViews.get(position);// 通过position位置选择对应的view来显示图片
		viewPager.addView(view);
		mainView = mViews.get(position).findViewById(R.id.driving_viewpager_main);
		driverName = (TextView) mViews.get(position).findViewById(R.id.driving_viewpager_driver_name);
		driverNo = (TextView) mViews.get(position).findViewById(R.id.driving_viewpager_driver_no);
		driverKilo = (TextView) mViews.get(position).findViewById(R.id.driving_viewpager_driver_kilo);
		driverTimer = (TextView) mViews.get(position).findViewById(R.id.driving_viewpager_driver_timer);
		driverImage = (ImageView) mViews.get(position).findViewById(R.id.driving_viewpager_driver_image);
		driverLogo = (ImageView) mViews.get(position).findViewById(R.id.driving_viewpager_driver_company);
		grade = (RentGradeView) mViews.get(position).findViewById(R.id.gradeview);

		driverName.setText(carInfo.get(position).driverName);
		// Numbers are shown with a unit suffix appended by string concatenation, e.g. a distance
		// of 12 gives "12公里".
		driverNo.setText(carInfo.get(position).driveCount + "次");
		driverKilo.setText(carInfo.get(position).distance + "公里");
		driverTimer.setText(carInfo.get(position).readyTime + "分钟");
		mImageLoader.loadImage(carInfo.get(position).driverImg, driverImage);
		mImageLoader.loadImage(carInfo.get(position).companyLogo, driverLogo);
		// An empty or non-numeric grade (a driver not rated yet) leaves the stars as laid out.
		try {
			grade.setGrade(Float.parseFloat(carInfo.get(position).grade));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Every page shares this one listener, and onClick tells pages apart only by view id, so
		// it cannot tell which driver was tapped.
		mainView.setOnClickListener(this);

		// The page view itself is the key object, which isViewFromObject matches by identity.
		return mViews.get(position);
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is kept across a save and restore.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}

	@Override
	public int getItemPosition(Object object) {// 始终返回POSITION_NONE，使数据刷新时重建页面
		return POSITION_NONE;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.driving_viewpager_main:
			Message mHint = new Message();
			mHint.what = 52;
			// The handler is a static field, so it must be set before any page is tapped.
			DrivingNewActivity.mHandler.sendMessage(mHint);
			break;
		}
	}
}
