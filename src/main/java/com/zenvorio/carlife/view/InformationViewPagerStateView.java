/*
 * Draws a centered horizontal row of small bars that marks which page of a pager is current.
 * setupIndicators rebuilds the row for a page count and highlights one index, and selectIndicator
 * later recolors the existing bars without rebuilding them.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.CommonUtils;

public class InformationViewPagerStateView extends LinearLayout{

	View rootView;
	Context context;
	View[] dotViews;
	int pageCount;
	
	public InformationViewPagerStateView(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Only this constructor inflates the layout into the view, and a later setupIndicators call
	 * removes that inflated content along with everything else.
	 */
	public InformationViewPagerStateView(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		initView();
	}
	
	private void initView(){
	    rootView = LayoutInflater.from(context).inflate(R.layout.layout_view_pager_state_view, this);
	}
	
	public void setupIndicators(int pageCount, int pageIndex){
		this.pageCount = pageCount;
		// Clears the previous bars so that repeated calls replace the row instead of adding to it.
		this.removeAllViews();
		this.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		dotViews = new View[this.pageCount];
		for(int i = 0; i < this.pageCount; i++){
		    dotViews[i] = new ImageView(context);
		    if(i == pageIndex){
		        dotViews[i].setBackgroundResource(R.drawable.information_view_pager_state_on);
		    }else{
	            dotViews[i].setBackgroundResource(R.drawable.information_view_pager_state_off);
		    }
			// Each bar is 16dp wide and 4dp high with a 5dp left margin, so three pages take 3 ×
			// (16 + 5) = 63dp.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(CommonUtils.dip2px(this.context, 16.0f), CommonUtils.dip2px(this.context, 4.0f));
			param.setMargins(CommonUtils.dip2px(this.context, 5.0f), 0, 0, 0);
			dotViews[i].setLayoutParams(param);
			this.addView(dotViews[i]);
		}
	}
	
	/**
	 * Loops over the count stored by setupIndicators; before that call pageCount is 0, so nothing
	 * happens, and an index outside the range leaves every bar unhighlighted.
	 */
	public void selectIndicator(int pageIndex){
		for(int i = 0; i < pageCount; i++){
			if(i == pageIndex){
				dotViews[i].setBackgroundResource(R.drawable.information_view_pager_state_on);
			}else{
				dotViews[i].setBackgroundResource(R.drawable.information_view_pager_state_off);
			}
		}
	}
}
