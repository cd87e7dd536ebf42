/*
 * Feeds the price-period rows of the order detail list, one row per DrivingInfoItem showing its
 * Time and Price. getView inflates a row only when none is recycled and keeps its two TextViews in
 * an Info holder stored in the row's tag.
 */
package com.zenvorio.carlife.driving;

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

public class DrivingNewInfoAdapter extends BaseAdapter{
	private List<DrivingInfoItem> mList = new ArrayList<DrivingInfoItem>();
	private Context context;
	private LayoutInflater layoutInflater;

	public DrivingNewInfoAdapter(List<DrivingInfoItem> list, Context cont) {
		// Keeps the caller's list itself, not a copy, so the initial empty list is discarded.
		mList = list;
		this.context = cont;
		this.layoutInflater = LayoutInflater.from(cont);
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

	class Info {
		TextView Price,Time;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Info info = null;
		// A recycled row reuses the holder from its tag, which skips the findViewById lookups;
		// both texts are still reset for the new position.
		if (convertView == null) {
			convertView = this.layoutInflater.inflate(
					R.layout.layout_driving_new_info_list_item, null);
			info = new Info();
			info.Price = (TextView) convertView.findViewById(R.id.text_price);
			info.Time = (TextView) convertView.findViewById(R.id.text_time);
			convertView.setTag(info);
		} else {
			info = (Info) convertView.getTag();
		}
		info.Time.setText(mList.get(position).Time);
		info.Price.setText(mList.get(position).Price);
		return convertView;

	}

}
