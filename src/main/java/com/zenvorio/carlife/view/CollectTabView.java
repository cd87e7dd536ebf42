/*
 * A tab made of a text label and a state indicator view. Selecting recolors the text and shows the
 * indicator, and deselecting restores text_color_1 and hides it.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

/**
 * 收藏管理界面的选项卡
 *
 */
public class CollectTabView extends LinearLayout{
	
	TextView mText;
	View mState;
	Context mContext;

	public CollectTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		Init();
	}
	
	private void Init(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_collect_tab_view, this);
		mText = (TextView) view.findViewById(R.id.text_collect_tab_view);
		mState = (View)view.findViewById(R.id.view_collect_tab_state);
		
		// The indicator starts hidden, so a new tab reads as unselected until
		// setTabSelected(true). INVISIBLE rather than GONE keeps its space, so the tab's size does
		// not change when selection flips.
		mState.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 设置文本内容
	 * @param text
	 * 		显示文本内容
	 */
	public void setTabText(String text){
		mText.setText(text);
	}
	
	/**
	 * 设置是否选中
	 * @param IsSelected
	 * 		是否选中
	 */
	public void setTabSelected(boolean IsSelected){
		// Affects only this tab; the view does not know its siblings, so the caller must deselect
		// the other tabs itself.
		if(IsSelected){
			mText.setTextColor(mContext.getResources().getColor(R.color.penson_collect_new_bg_textcolor));
			mState.setVisibility(View.VISIBLE);
		}else{
			mText.setTextColor(mContext.getResources().getColor(R.color.text_color_1));
			mState.setVisibility(View.INVISIBLE);
		}
	}
}
