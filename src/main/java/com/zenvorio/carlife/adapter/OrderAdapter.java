/*
 * Shows oil top-up orders from a list of string maps, one map per order, and fills an
 * oils_order_new_list_item row on each bind. The company string decides the logo. The other text
 * views show the map's name, card number, amount, creation time and status as they are, with the
 * amount prefixed by a yuan sign.
 */
package com.zenvorio.carlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.List;
import java.util.Map;

/**
 * The rows of the older oil order list (OilsOrderActivity): company, card, amount, time and
 * status of each order, read under the c_ keys the list keeps. The list is kept by reference.
 */
public class OrderAdapter extends BaseAdapter {

	private List<Map<String, String>> mData;

	public OrderAdapter(List<Map<String, String>> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list gives no rows.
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
		if (convertView == null) {
			// The row is inflated against the list as parent but not attached, so the item
			// layout's size attributes apply.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oils_order_new_list_item, parent, false);
		}
		// No holder is stored on the row, so every bind looks up all seven views again.
		Map<String, String> order = mData.get(position);
		ImageView companyImage = (ImageView) convertView.findViewById(R.id.iv_company);
		String company = order.get("c_oil_company");
		// Only an exact match of this company string picks the first logo; any other value, null
		// included, shows the second.
		if ("中国石油".equals(company)) {
			companyImage.setImageResource(R.drawable.icon_oils_home_petro_china);
		} else {
			companyImage.setImageResource(R.drawable.icon_oils_home_sinopec);
		}
		((TextView) convertView.findViewById(R.id.tv_oilCompany)).setText(company);
		((TextView) convertView.findViewById(R.id.tv_type)).setText(order.get("c_real_name"));
		((TextView) convertView.findViewById(R.id.tv_cardNum)).setText(order.get("c_card_num"));
		((TextView) convertView.findViewById(R.id.tv_topUpValue)).setText("¥" + order.get("c_top_up_value"));
		((TextView) convertView.findViewById(R.id.tv_createDate)).setText(order.get("c_create_time"));
		((TextView) convertView.findViewById(R.id.tv_orderStatus)).setText(order.get("c_order_status"));
		return convertView;
	}
}
