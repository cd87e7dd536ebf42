/*
 * Binds PoiItem entries into layout_poi_list_item rows and caches the three text views in an
 * ItemView tag. Each entry holds a poiInfo with a name and an address, plus a distance. Name and
 * address are copied to the row, and the distance is formatted for display.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.PoiItem;

import java.util.List;

/**
 * List of nearby places: name, address and distance from the user (metres below 1 km, else
 * kilometres with one decimal).
 */
public class PoiListAdapter extends BaseAdapter {

	Context mContext;
	List<PoiItem> mData;

	public PoiListAdapter(Context context, List<PoiItem> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		// The list must be non-null. It is kept by reference, so changes to it show after
		// notifyDataSetChanged.
		return mData.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_poi_list_item, null);
			view.mName = (TextView) convertView.findViewById(R.id.text_poi_list_item_name);
			view.mAddress = (TextView) convertView.findViewById(R.id.text_poi_list_item_address);
			view.mDistance = (TextView) convertView.findViewById(R.id.text_poi_list_item_distance);
			convertView.setTag(view);
		} else {
			view = (ItemView) convertView.getTag();
		}
		PoiItem item = mData.get(position);
		view.mName.setText(item.poiInfo.name);
		view.mAddress.setText(item.poiInfo.address);
		// Values below 1000 are printed as stored with "m"; from 1000 up the value is divided by
		// 1000.0 and shown with one decimal, so 1234 gives "1.2km" and exactly 1000 gives "1.0km".
		if (item.distance < 1000) {
			view.mDistance.setText(item.distance + "m");
		} else {
			// String.format uses the device's default locale, so the decimal mark may be a comma.
			view.mDistance.setText(String.format("%.1f", item.distance / 1000.0) + "km");
		}
		return convertView;
	}

	class ItemView {
		TextView mName;
		TextView mAddress;
		TextView mDistance;
	}
}
