/*
 * Shows each O2OTypeDetailInfo as a row of service type and price. It inflates
 * layout_service_list_item once per recycled view and keeps the two text views in an ItemView held
 * as the tag.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.O2OTypeDetailInfo;

import java.util.List;

/**
 * Services of one kind that a merchant offers: the service's name and its price in yuan.
 */
public class ServiceListAdapter2 extends BaseAdapter {

	List<O2OTypeDetailInfo> mData;
	Context mContext;

	public ServiceListAdapter2(List<O2OTypeDetailInfo> data, Context context) {
		mData = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing here.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView view;
		if (convertView == null) {
			view = new ItemView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_service_list_item, null);
			view.mType = (TextView) convertView.findViewById(R.id.text_service_list_item_type);
			view.mPrice = (TextView) convertView.findViewById(R.id.text_service_list_item_price);
			convertView.setTag(view);
		} else {
			view = (ItemView) convertView.getTag();
		}
		O2OTypeDetailInfo info = mData.get(position);
		view.mType.setText(info.servicetype);
		// The price is shown as given with "元" appended; e.g. 80 becomes "80元".
		view.mPrice.setText(info.serviceprice + "元");
		return convertView;
	}

	class ItemView {
		TextView mType;
		TextView mPrice;
	}
}
