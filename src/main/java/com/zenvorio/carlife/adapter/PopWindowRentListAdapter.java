/*
 * Shows a string array in a popup and highlights the entry equal to the current string.
 * setPopupWindowData swaps both the array and the current string, then redraws. Rows are inflated
 * fresh on every call.
 */
package com.zenvorio.carlife.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class PopWindowRentListAdapter extends BaseAdapter {
	
	private String[] mData;
	private String currentStr;
	public PopWindowRentListAdapter(String[] datas, String current){
		mData = datas;
		currentStr = current;
	}

	@Override
	public int getCount() {
		return mData==null?0:mData.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popupwindow_rent_car, null);
		TextView textView = (TextView) view.findViewById(R.id.item_pop_rent_car_text);
		// Every entry equal to currentStr is highlighted in #00c3ff and the rest are #a8a8a8. A
		// null currentStr matches nothing, while a null array entry would throw.
		if(mData[position].equals(currentStr)){
			textView.setTextColor(Color.parseColor("#00c3ff"));
		} else {
			textView.setTextColor(Color.parseColor("#a8a8a8"));
		}
		textView.setText(mData[position]);
		return view;
	}
	
	public void setPopupWindowData(String[] datas, String currentStr){
		mData = datas;
		this.currentStr = currentStr;
		notifyDataSetChanged();
	}
	

}
