/*
 * Shows a swipeable guide of four images in a ViewPager through GuideAdapter. A back view closes
 * the screen.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class FunctionActivity extends BaseActivity {

	Context mContext;
	ViewPager mViewPager;
	List<Integer> mImgs = new ArrayList<Integer>();
	
	View mView1;
	View mView2;
	View mView3;
	View mView4;
	View mView5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_personcenter_guide);
		mContext = this;
		
		mViewPager = (ViewPager) findViewById(R.id.viewPager_guide);
		mImgs.clear();
		// Pages appear in the order they are added; the adapter receives this list of drawable
		// ids.
		mImgs.add(R.drawable.loading_image_bg_1);
		mImgs.add(R.drawable.loading_image_bg_2);
		mImgs.add(R.drawable.loading_image_bg_3);
		mImgs.add(R.drawable.loading_image_bg_5);
		mViewPager.setAdapter(new GuideAdapter(mContext, mImgs));
		
		findViewById(R.id.view_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
