/*
 * An image view that switches its background between two resources supplied by the caller.
 * SetSelectedRes and SetDefaultRes must run before SetSelectedState, because both start at 0 and a
 * 0 resource clears the background.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MapRightButton extends ImageView {

	int mSelectedRes;
	int mDefaultRes;
	
	boolean IsSelected=false;
	
	public MapRightButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetSelectedRes(int ResId)
	{
		mSelectedRes=ResId;
	}
	
	public void SetDefaultRes(int ResId)
	{
		mDefaultRes=ResId;
	}
	
	public void SetSelectedState(boolean state)
	{
		IsSelected=state;
		if(IsSelected)
		{
			this.setBackgroundResource(mSelectedRes);
		}
		else
		{
			this.setBackgroundResource(mDefaultRes);
		}
	}
}
