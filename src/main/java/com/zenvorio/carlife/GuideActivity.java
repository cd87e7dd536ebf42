/*
 * Runs a five-page onboarding pager. onCreate inflates one view per page, passes the list to
 * GuidePagerAdapter, and hands this activity to the start-button click listener and to the
 * page-change listener. Each page has its own animator class: the first page's animation starts at
 * once, and showPage starts the animator for any other position. pageShown holds one flag per
 * page, and onResume and onPause open and close an analytics page span.
 */
package com.zenvorio.carlife;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zenvorio.carlife.b.GuidePagerAdapter;
import com.zenvorio.carlife.d.GuideStep1Animator;
import com.zenvorio.carlife.d.GuideStep2Animator;
import com.zenvorio.carlife.d.GuideStep3Animator;
import com.zenvorio.carlife.d.GuideStep4Animator;
import com.zenvorio.carlife.d.GuideStep5Animator;
import com.zenvorio.carlife.view.ViewPagerStateView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

	Context context;
	
	boolean firstMode = false;
	
	List<View> pageViews = new ArrayList<View>();
	
	View page1View,page2View,page3View,page4View,page5View;
	
	ViewPager viewPager;
	ViewPagerStateView pageStateView;
	
	ImageView startButton;
	
	/**
	 * One flag per page, sized to the five entries of pageViews; onCreate sets entry 0 because it
	 * has already started the first page's animation.
	 */
	boolean[] pageShown = new boolean[5];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		
		// Defaults to true when the launching intent has no "first_mode" extra, replacing the
		// field's false initializer.
		firstMode = getIntent().getBooleanExtra("first_mode", true);
		
		context = this;
		viewPager = (ViewPager)findViewById(R.id.viewPager_guide);
		pageStateView = (ViewPagerStateView)findViewById(R.id.viewPagerState_guide);
		pageStateView.setState(5, 0);
		
		// Field names and layout numbers do not follow list positions. page5View uses
		// layout_guide_1 and is added first, so it is page index 0. page3View uses layout_guide_5,
		// and page4View uses layout_guide_4 and is added last.
		page5View = LayoutInflater.from(context).inflate(R.layout.layout_guide_1, null);
		page1View = LayoutInflater.from(context).inflate(R.layout.layout_guide_2, null);
		page2View = LayoutInflater.from(context).inflate(R.layout.layout_guide_3, null);
		page3View = LayoutInflater.from(context).inflate(R.layout.layout_guide_5, null);
		page4View = LayoutInflater.from(context).inflate(R.layout.layout_guide_4, null);
		// The start button lives in page4View, which is the last page (index 4).
		startButton = (ImageView)page4View.findViewById(R.id.img_guide_4_7);
		
		pageViews.add(page5View);
		pageViews.add(page1View);
		pageViews.add(page2View);
		pageViews.add(page3View);
		pageViews.add(page4View);
		
		viewPager.setAdapter(new GuidePagerAdapter(context, pageViews));
		
		startButton.setOnClickListener(new GuideStartClickListener(this));
		
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		
		new GuideStep5Animator(context, page5View).start();
		pageShown[0] = true;
	}
	
	
	/**
	 * Starts the animator for the page at pageIndex, in the same order as pageViews: 0 is
	 * page5View with GuideStep5Animator, and 4 is page4View with GuideStep4Animator. An index
	 * outside 0–4 does nothing, and every call creates a new animator object.
	 */
	final void showPage(int pageIndex){
		switch (pageIndex) {
		case 0:
			new GuideStep5Animator(context, page5View).start();
			break;

		case 1:
			new GuideStep1Animator(context, page1View).start();
			break;

		case 2:
			new GuideStep2Animator(context, page2View).start();
			break;
			
		case 3:
			new GuideStep3Animator(context, page3View).start();
			break;
			
		case 4:
			new GuideStep4Animator(context, page4View).start();
			break;
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same string key as trackBeginPage in onResume, so the begin and end of each
		// visible period match.
		StatService.trackEndPage(context, context.getString(R.string.count_Guide_activity));
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(context, context.getString(R.string.count_Guide_activity));
		StatService.onResume(this);
	}
}
