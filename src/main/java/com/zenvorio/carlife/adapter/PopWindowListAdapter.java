/*
 * Supplies a list of strings to a popup, one centered text row per string. Rows are reused through
 * an ItemView holder kept in the tag. The caller's list replaces the field's initial list, so
 * count and items follow that same list object.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;

/**
 * 弹出窗口中的文字选择列表
 */
public class PopWindowListAdapter extends BaseAdapter {
	
	Context mContext;
	/**
	 * The empty list is overwritten by the constructor. A null argument leaves mStr null.
	 */
	ArrayList<String> mStr = new ArrayList<String>();
	
	public PopWindowListAdapter(Context context, ArrayList<String> Str) {
		mContext = context;
		mStr = Str;
	}

	@Override
	public int getCount() {
		return mStr.size();
	}

	@Override
	public Object getItem(int position) {
		return mStr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView iv = null;
		if(null == convertView){
			iv = new ItemView();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.layout_pop_window_item, null);
			iv.mText = (TextView)convertView.findViewById(R.id.text_pop_list_item);
			// The margin and gravity are changed only once, at inflation, because a recycled row
			// already has them. The cast requires the text view's parent in the layout to be a
			// LinearLayout.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)iv.mText.getLayoutParams();
			// The left margin is the value 25 passed through Utils.dip2px.
			lp.leftMargin = Utils.dip2px(mContext, 25);
			iv.mText.setLayoutParams(lp);
			iv.mText.setGravity(Gravity.CENTER);
			convertView.setTag(iv);
		}else{
			iv =(ItemView)convertView.getTag();
		}
		iv.mText.setText(mStr.get(position));
		return convertView;
	}
	
	class ItemView{
		TextView mText;
	}

}
