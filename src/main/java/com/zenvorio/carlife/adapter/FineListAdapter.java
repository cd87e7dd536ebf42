/*
 * Fills one inflated row per order detail with its location, reason and fine. The three text views
 * are found once and kept in a ViewHolder tag, so recycled rows skip the lookups. The list is read
 * live, so the owner must call notifyDataSetChanged after changing it.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.OrderDetail;

import java.util.List;

/**
 * 违章代缴订单里的违章：地点、原因、罚款。
 */
public class FineListAdapter extends BaseAdapter {

	List<OrderDetail> items;
	Context context;

	public FineListAdapter(List<OrderDetail> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_fine_list_item, null);
			holder = new ViewHolder();
			holder.location = (TextView) convertView.findViewById(R.id.text_fine_item_location);
			holder.reason = (TextView) convertView.findViewById(R.id.text_fine_item_reason);
			holder.fine = (TextView) convertView.findViewById(R.id.text_fine_item_fine);
			// The tag carries the holder to later calls that get this view back as convertView.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDetail item = items.get(position);
		holder.location.setText(item.location);
		holder.reason.setText(item.reason);
		// The fine gets a currency label, e.g. a fine of 200 shows as 罚款：￥200.
		holder.fine.setText("罚款：￥" + item.fine);
		return convertView;
	}

	class ViewHolder {
		TextView location;
		TextView reason;
		TextView fine;
	}
}
