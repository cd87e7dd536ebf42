/*
 * A single text label inflated from a layout that switches between a selected style
 * (default_blue_color text on a white background) and an unselected style (text_color_1 text on
 * default_page_bg_color).
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class CarTypeInfoView extends LinearLayout{
	
	TextView mText;
	LinearLayout mView;
	Context mContext;

	public CarTypeInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		Init();
	}
	
	private void Init(){
		// Inflating into this makes the layout's views children of this one; both lookups must
		// succeed, as the setters use the fields without null checks.
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_car_type, this);
		mView = (LinearLayout) view.findViewById(R.id.viewCarType);
		mText = (TextView) view.findViewById(R.id.TextViewCarType);
		// setTextSize(float) uses sp units, so the text is fixed at 18 sp whatever the layout
		// sets.
		mText.setTextSize(18.0f);
	}
	/**
	 * 设置文本内容
	 * @param name
	 * 		控件显示的文本内容
	 */
	public void setViewText(String name){
		mText.setText(name);
	}
	
	/**
	 * 设置是否选中，如果选中界面更改文本颜色，以及控件背景颜色
	 * @param IsSelected
	 * 		是否选中
	 */
	public void setViewSelected(boolean IsSelected){
		if(IsSelected){
			mText.setTextColor(mContext.getResources().getColor(R.color.default_blue_color));
			mView.setBackgroundResource(R.color.white);
		}else{
			mText.setTextColor(mContext.getResources().getColor(R.color.text_color_1));
			mView.setBackgroundResource(R.color.default_page_bg_color);
		}
	}

}
