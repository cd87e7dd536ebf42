/*
 * Shows DrivingInfoItem entries as rows of time and price, with "元" appended to the price,
 * recycling views through an Info tag.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.DrivingInfoItem;

import java.util.ArrayList;
import java.util.List;

public class DrivingInfoAdapter extends BaseAdapter{

	private Context context;
	private List<DrivingInfoItem> mList = new ArrayList<DrivingInfoItem>();
	private LayoutInflater layoutInflater;
	
	public DrivingInfoAdapter(List<DrivingInfoItem> list, Context cont) {
		// The given list replaces the initial empty one and is kept by reference. It must be
		// non-null for getCount, and changes made to it appear after notifyDataSetChanged.
		mList = list;
		context = cont;
		layoutInflater = LayoutInflater.from(cont);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Info info = null;
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.layout_driving_info_list_item, null);
			info = new Info();
			info.Price = (TextView)convertView.findViewById(R.id.text_price);
			info.Time = (TextView)convertView.findViewById(R.id.text_time);
			convertView.setTag(info);
		}else{
			info = (Info)convertView.getTag();
		}
		// Both fields are rewritten on every bind, so a recycled row never keeps the previous
		// item's text.
		info.Time.setText(mList.get(position).Time);
		info.Price.setText(mList.get(position).Price+"元");
		return convertView;
	}
	
	class Info{
		
		TextView Time;
		TextView Price;
	} 

}
