/*
 * Binds store search results to inflated rows showing name, address, opening hours, distance and
 * one picture loaded through a per-adapter ImageLoader. Views are kept in a tagged ItemView so
 * recycled rows skip the lookups.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.O2OSearchInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;

/**
 * List of merchants (stores): name, address, opening hours, distance in km and the first store
 * image.
 */
public class InfoListAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<O2OSearchInfo> mData;

	ImageLoader mImageLoader;

	public InfoListAdapter(Context context, ArrayList<O2OSearchInfo> data) {
		mContext = context;
		mData = data;
		mImageLoader = new ImageLoader("");
	}

	@Override
	public int getCount() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_o2o_collect_list_item, null);
			view.mIcon = (ImageView) convertView.findViewById(R.id.img_o2o_collect_list_item_icon);
			view.mName = (TextView) convertView.findViewById(R.id.text_o2o_collect_list_item_name);
			view.mAddress = (TextView) convertView.findViewById(R.id.text_o2o_collect_list_item_address);
			view.mTime = (TextView) convertView.findViewById(R.id.text_o2o_collect_list_item_time);
			view.mDistance = (TextView) convertView.findViewById(R.id.text_o2o_list_item_distance);
			convertView.setTag(view);
		} else {
			view = (ItemView) convertView.getTag();
		}
		O2OSearchInfo info = mData.get(position);
		view.mName.setText(info.storename);
		view.mAddress.setText(info.storeaddress);
		view.mTime.setText(info.businesshours);
		// Rounded to one decimal place, e.g. a distance of 2.36 shows as 2.4km.
		view.mDistance.setText(String.format("%.1f", info.distance) + "km");

		// storeimg may hold several URLs joined by "|"; the first one is shown.
		String image = info.storeimg == null ? "" : info.storeimg;
		// Cut at the first "|", so "a.jpg|b.jpg" gives "a.jpg"; a string with no "|" after its
		// first character is used whole. A null storeimg has already become "" above.
		if (image.indexOf("|") > 0) {
			image = image.substring(0, image.indexOf("|"));
		}
		mImageLoader.loadImage(image, view.mIcon);
		return convertView;
	}

	class ItemView {
		ImageView mIcon;
		TextView mName;
		TextView mAddress;
		TextView mTime;
		TextView mDistance;
	}
}
