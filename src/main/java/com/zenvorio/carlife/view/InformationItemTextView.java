/*
 * A text view with two looks, switched by SetItemSelected: selected shows the item background
 * drawable with white text, and unselected shows a transparent background with the default text
 * color.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class InformationItemTextView extends TextView {

	public InformationItemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public InformationItemTextView(Context context) {
		super(context);
	}

	/**
	 * Each branch sets both the background and the text color, so every call fully replaces the
	 * previous look.
	 */
	public void SetItemSelected(boolean state)
	{
		if(state)
		{
			this.setBackgroundResource(R.drawable.bg_information_item);
			setTextColor(getResources().getColor(R.color.white));
		}
		else
		{
			this.setBackgroundResource(R.color.color_transparent);
			setTextColor(getResources().getColor(R.color.default_text_color));
		}
	}
}
