/*
 * Hosts six fragment tabs in a ViewPager, with a title strip and an indicator image that slides
 * under the selected title. InitImage derives the slot width from the screen width, and the
 * indicator moves mAllOffset pixels per tab. Swipes drive the indicator through onPageScrolled,
 * using the start position captured in onPageScrollStateChanged. A tab tap goes through
 * ItemSwitcher with isClick true, which jumps the pager without animation and raises IsClick so
 * page callbacks fired during the jump skip their own work. mCurPositons is static and
 * AppData.MCURPOSITON mirrors it; leaving the screen resets the AppData flags.
 */
package com.zenvorio.carlife.newinformation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.InformationViewPagerAdapter;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;

public class InformationNewActivity extends BaseActivity implements
		OnPageChangeListener {

	/**
	 * Array index equals page index in mFragments: index 0 holds the view with id _5, indices 1 to
	 * 4 hold ids _1 to _4, and index 5 holds _6.
	 */
	View[] mItems = new View[6];
	TextView[] mTextItems = new TextView[6];
	ViewPager mViewPager;
	ImageView mTabBg, img_search;
	Context mContext;
	boolean IsClick = false;
	/**
	 * Static, so it outlives this activity instance; a reopened activity starts on the last
	 * selected tab because InitImage, ItemSwitcher and FragmentInit all read it.
	 */
	static int mCurPositons = 0;
	int mCurPositon = 0;
	float currentPositionPix;
	int mAllOffset = 0;
	int mItemWidth = 0;
	int mScreenWidth = 0;
	int mTabOffset = 0;
	int mTabHeight = 0;
	int scrollState = 0;
	/**
	 * These match ViewPager.SCROLL_STATE_DRAGGING (1) and SCROLL_STATE_SETTLING (2).
	 */
	private final static int SCROLL_STATE_PRESS = 1;
	private final static int SCROLL_STATE_UP = 2;
	int preSelectedPage = 0;
	View mBack;

	ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_information_activity_new);
		Utils.initStatusBar(this);
		mItems[1] = findViewById(R.id.view_information_item_new_1);
		mItems[2] = findViewById(R.id.view_information_item_new_2);
		mItems[3] = findViewById(R.id.view_information_item_new_3);
		mItems[4] = findViewById(R.id.view_information_item_new_4);
		mItems[0] = findViewById(R.id.view_information_item_new_5);
		mItems[5] = findViewById(R.id.view_information_item_new_6);
		
		mTextItems[1] = (TextView) findViewById(R.id.text_information_new_text_1);
		mTextItems[2] = (TextView) findViewById(R.id.text_information_new_text_2);
		mTextItems[3] = (TextView) findViewById(R.id.text_information_new_text_3);
		mTextItems[4] = (TextView) findViewById(R.id.text_information_new_text_4);
		mTextItems[0] = (TextView) findViewById(R.id.text_information_new_text_5);
		mTextItems[5] = (TextView) findViewById(R.id.text_information_new_text_6);
		
		
		mViewPager = (ViewPager) findViewById(R.id.viewPager_information_new);
		img_search = (ImageView) findViewById(R.id.img_search);
		mBack = findViewById(R.id.view_back_new_information);
		for (int i = 0; i < 6; i++) {
			mItems[i].setOnClickListener(new MyClick());
		}
		mTabBg = (ImageView) findViewById(R.id.img_information_tab_background_new);
		// InitImage places the indicator first; ItemSwitcher with isClick false only restyles the
		// titles; FragmentInit then sets the adapter and selects the page.
		InitImage();
		ItemSwitcher(0, mCurPositons, false);
		FragmentInit();
		mBack.setOnClickListener(new MyClick());
		img_search.setOnClickListener(new MyClick());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (!IsClick) {
			scrollState = state;
			// The indicator's starting x is re-captured at each state change, e.g. page 2 with
			// mAllOffset 180 gives 360.
			currentPositionPix = mCurPositons * mAllOffset;
			preSelectedPage = mCurPositons;
			AppData.MCURPOSITON = preSelectedPage;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (!IsClick) {
			// An offset of 0 means the pager is at rest, so the indicator is left where it is.
			if (positionOffsetPixels != 0) {

				if (scrollState == SCROLL_STATE_PRESS) {
					if (mCurPositons == position) {
						// Dividing by 6 scales the page offset down to the strip, where one slot
						// is about a sixth of the screen. Dragging from page 1 (360) toward page 2
						// with offset 360 gives 360 + 60 = 420.
						mTabBg.setTranslationX(currentPositionPix
								+ positionOffsetPixels / 6);
					} else {
						// Here position is the page to the left, so the user is dragging
						// backwards. From page 2 (360) with offset 900 this gives 360 - (180 -
						// 150) = 330.
						mTabBg.setTranslationX(currentPositionPix
								- (mAllOffset - positionOffsetPixels / 6));
					}
				} else if (scrollState == SCROLL_STATE_UP) {
					// While settling, it compares against preSelectedPage, because onPageSelected
					// may already have moved mCurPositons to the target page.
					if (preSelectedPage == position) {
						mTabBg.setTranslationX(currentPositionPix
								+ positionOffsetPixels / 6);
					} else {
						mTabBg.setTranslationX(currentPositionPix
								- (mAllOffset - positionOffsetPixels / 6));
					}
				}
			}
		}

	}

	@Override
	public void onPageSelected(int position) {
		mCurPositons = position;
		if (!IsClick) {
			ItemSwitcher(0, position, false);
		}
	}

	@SuppressLint("NewApi")
	private void ItemSwitcher(int oldp, int p, boolean isClick) {
		if (isClick) {
			IsClick = true;
		}
		if (isClick) {
			mViewPager.setCurrentItem(p, false);
			// Snaps the indicator straight to the slot, e.g. p 3 with mAllOffset 180 gives 540.
			mTabBg.setTranslationX(mAllOffset * p);
			IsClick = false;
		}
		// The selected title gets the highlight colour at 17 sp; all others get the default colour
		// at 15 sp.
		for (int i = 0; i < 6; i++) {
			if (i == p) {
				mTextItems[i].setTextColor(mContext.getResources().getColor(
						R.color.penson_collect_new_bg_textcolor));
				mTextItems[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			} else {
				mTextItems[i].setTextColor(mContext.getResources().getColor(
						R.color.main_tab_default_color));
				mTextItems[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}
		}
	}

	@SuppressLint("NewApi")
	private void InitImage() {
		mItemWidth = Utils.dip2px(mContext, 45);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		// Integer division: on a 1080 px screen with a 135 px item, the slot is 180 and mTabOffset
		// is (180 - 135) / 2 = 22, so mAllOffset is 179.
		mTabOffset = (mScreenWidth / 6 - mItemWidth) / 2;
		mTabHeight = Utils.dip2px(mContext, 15) / 2;
		mAllOffset = mTabOffset * 2 + mItemWidth;
		FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) mTabBg
				.getLayoutParams();
		lp.leftMargin = mTabOffset;
		lp.topMargin = mTabHeight;
		mTabBg.setLayoutParams(lp);
		mTabBg.setTranslationX(mCurPositons * mAllOffset);
	}

	class MyClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_back_new_information:
				InformationNewActivity.this.finish();
				// Same AppData flags the back key sets.
				AppData.INFORMATIONBIAN = 1;
				AppData.isinformatinshow = false;
				break;
			case R.id.img_search:
				Intent i = new Intent(mContext, InformationSearchActivity.class);
				startActivity(i);
				break;
			// The view with id _5 is the first tab, page 0.
			case R.id.view_information_item_new_5:
				AppData.MCURPOSITON = 0;
				ItemSwitcher(mCurPositons, 0, true);
				break;
			case R.id.view_information_item_new_1:
				AppData.MCURPOSITON = 1;
				ItemSwitcher(mCurPositons, 1, true);
				break;
			case R.id.view_information_item_new_2:
				AppData.MCURPOSITON = 2;
				ItemSwitcher(mCurPositons, 2, true);
				break;
			case R.id.view_information_item_new_3:
				AppData.MCURPOSITON = 3;
				ItemSwitcher(mCurPositons, 3, true);
				break;
			case R.id.view_information_item_new_4:
				AppData.MCURPOSITON = 4;
				ItemSwitcher(mCurPositons, 4, true);
				break;
			case R.id.view_information_item_new_6:
				AppData.MCURPOSITON = 5;
				ItemSwitcher(mCurPositons, 5, true);
				break;
				
			default:
				break;
			}
		}
	}

	private void FragmentInit() {
		// A limit of 6 covers all six pages, so every fragment stays alive once created.
		mViewPager.setOffscreenPageLimit(6);
		mFragments.add(new InformationNewFindCar());//看车
		mFragments.add(new InformationNewNewsActivity());//资讯
		mFragments.add(new InformationNewEvaluationActivity());//评测
		mFragments.add(new InformationNewCarActivity());//车事
		mFragments.add(new InformationNewGuideActivity());//行车攻略
		mFragments.add(new InformationNewSubscribeFragment());//订阅
		mViewPager.setAdapter(new InformationViewPagerAdapter(
				getSupportFragmentManager(), mFragments));
		mViewPager.setCurrentItem(mCurPositons);
		// The listener is registered after setCurrentItem, so the initial selection does not reach
		// onPageSelected.
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res;
		// Handled like the back view, plus a slide-out transition; returning true consumes the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppData.isinformatinshow = false;
			AppData.INFORMATIONBIAN = 1;
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	
}
