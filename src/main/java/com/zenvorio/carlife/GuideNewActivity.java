/*
 * Shows a swipeable series of four guide images in a ViewPager and decides how the user leaves it.
 * The "first_mode" extra chooses the mode. In first mode the window is full screen and the back
 * view is hidden, so the only exit is a long leftward drag on the last page, which opens
 * MainActivity and closes this screen. Otherwise the back view simply finishes. The page index
 * from onPageSelected and the touch-down x from onTouch together decide the first-mode exit.
 */
package com.zenvorio.carlife;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideNewActivity extends BaseActivity implements View.OnTouchListener,
		ViewPager.OnPageChangeListener {
	ViewPager mViewPager;//新View
	Context mContext;
	boolean IsFirst = false;//是否首次打开
	/**
	 * X position in pixels of the last ACTION_DOWN on the pager; each later move is measured
	 * against it.
	 */
	private int lastX = 0;
	View mReturn;

	List<Integer> mImgs = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this and the full-screen
		// flags come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		IsFirst = getIntent().getBooleanExtra("first_mode", false);
		if(IsFirst){
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_new_guide);
		mContext = this;
		mViewPager = (ViewPager) findViewById(R.id.viewPager_guide);

		mImgs.clear();
		mImgs.add(R.drawable.loading_image_bg_1);
		mImgs.add(R.drawable.loading_image_bg_2);
		mImgs.add(R.drawable.loading_image_bg_3);
		// The last page is index 3, which onTouch compares against mImgs.size() - 1.
		mImgs.add(R.drawable.loading_image_bg_5);

		mReturn = findViewById(R.id.view_back);

		if (IsFirst) {
			mReturn.setVisibility(View.GONE);
		} else {
			mReturn.setVisibility(View.VISIBLE);
			mReturn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		mViewPager.setOnTouchListener(this);
		mViewPager.setAdapter(new GuideAdapter(mContext, mImgs));
		mViewPager.setOnPageChangeListener(this);
	}
	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPageScrollStateChanged(int scroll) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Last page the pager selected; it stays 0 until the first page change.
	 */
	private int currentIndex;

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// With a press at x=500 and a move at x=380, the leftward distance is 120, past the
			// 100-pixel threshold below.
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			break;

		case MotionEvent.ACTION_MOVE:
			Log.w("lastX", lastX + "");
			Log.w("event.getX()", event.getX() + "");
			if (lastX - event.getX() > 100 //向左滑动的距离
					&& currentIndex == mImgs.size() -1//当前是最后一面
					&& IsFirst//是首次打开
					&& !isFinishing()//still here: the main screen was not started by an earlier move
					) {
				mContext.startActivity(new Intent(mContext,
						MainActivity.class));
				this.finish();
			}
            break;
		}
		// Returning false leaves the event to the ViewPager, so paging still works alongside this
		// check.
		return false;
	}


}
