/*
 * Compound view for a main-screen function tile. It inflates layout_main_function_button_1 into
 * itself and fills an icon, title and subtitle from the MainFunctionButton1 XML attributes.
 * setTitleColor and setBackgroundRes restyle it after creation. In the layout editor preview
 * nothing is inflated, so the child view fields stay null there.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class MainFunctionButton1 extends LinearLayout {
	
	Context context;
	View rootView;
	String title;
	TextView titleView;
	String subtitle;
	TextView subtitleView;
	int iconRes;
	ImageView iconView;

	public MainFunctionButton1(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if(!isInEditMode()) {
			this.context = context;
			rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_main_function_button_1, this);
			titleView = (TextView)rootView.findViewById(R.id.text_main_function_button_1_title);
			subtitleView = (TextView)rootView.findViewById(R.id.text_main_function_button_1_text);
			iconView = (ImageView)rootView.findViewById(R.id.img_main_function_button_1_icon);
			
			readAttributes(attrs);
		}
	}
	
	/**
	 * Indices follow the styleable array: 0 is the title, 1 the subtitle, 2 the icon. A missing
	 * icon falls back to R.drawable.icon, and missing strings give null, which TextView shows as
	 * empty.
	 */
	private void readAttributes(AttributeSet attrs)
    {
		TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.MainFunctionButton1);
         
        iconRes = a.getResourceId(2, R.drawable.icon);
        title = a.getString(0);
        subtitle = a.getString(1);
        
        
        iconView.setImageResource(iconRes);
        
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }
	
	public void setTitleColor(int color){
		titleView.setTextColor(color);
	}
	
	public void setBackgroundRes(int res){
		// Because inflate was given this as root, rootView is the tile itself, so the background
		// covers the whole view.
		rootView.setBackgroundResource(res);
	}
}
