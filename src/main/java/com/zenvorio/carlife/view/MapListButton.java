/*
 * A list tab button that inflates a name label and a selection strip. setSelected swaps the strip
 * background and switches the label between white and light gray.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class MapListButton extends LinearLayout {

	Context mContext;
	View mView;
	View mState;
	TextView mName;
	
	public MapListButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		Init();
	}

	private void Init()
	{
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		mView = inflater.inflate(R.layout.view_map_list_button, this);
		mState=mView.findViewById(R.id.view_map_list_button_selected_state);
		mName=(TextView)mView.findViewById(R.id.text_map_list_button_name);
	}
	
	/**
	 * The text color is reset to light gray here, so a selected button shows gray text until
	 * setSelected runs again.
	 */
	public void SetText(String str)
	{
		mName.setText(str);
		mName.setTextColor(Color.LTGRAY);
	}
	
	@Override
	public void setSelected(boolean selected) {
		// Calling super first keeps the view's own selected state in step with its drawn look.
		super.setSelected(selected);
		if(selected)
		{	
			mState.setBackgroundResource(R.drawable.bg_map_list_button_selected);
			mName.setTextColor(Color.WHITE);
		}
		else
		{
			mState.setBackgroundResource(R.color.color_transparent);
			mName.setTextColor(Color.LTGRAY);
		}
	}
}
