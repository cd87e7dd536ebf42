/*
 * Shows each PartInfo as a row built in code rather than from a layout: a picture on the left, and
 * the title over the description on the right. The row's views are created once, kept in a Holder
 * set as the row's tag, and refilled on each bind. All pictures go through one ImageLoader owned
 * by the adapter.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.model.PartInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * The second-hand services: per service its picture, title and description.
 */
public class ServiceListAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<PartInfo> mServices;
	private final ImageLoader mImageLoader;

	/** app may be null; the list does not need it. */
	public ServiceListAdapter(BtboApp app, Context context, List<PartInfo> services) {
		mContext = context;
		mServices = services;
		mImageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return mServices.size();
	}

	@Override
	public PartInfo getItem(int position) {
		return mServices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			int pad = AdapterRows.dp(mContext, 10);
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(pad, pad, pad, pad);
			// The row goes straight into an AdapterView, so it takes AbsListView layout params:
			// full width, with the height set by its content.
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			holder.picture = new ImageView(mContext);
			row.addView(holder.picture, new LinearLayout.LayoutParams(AdapterRows.dp(mContext, 60),
					AdapterRows.dp(mContext, 60)));
			LinearLayout texts = new LinearLayout(mContext);
			texts.setOrientation(LinearLayout.VERTICAL);
			// Only the left side is padded, which spaces the texts from the picture.
			texts.setPadding(pad, 0, 0, 0);
			holder.title = new TextView(mContext);
			holder.title.setTextSize(15);
			holder.title.setTextColor(Color.parseColor("#333333"));
			texts.addView(holder.title);
			holder.describe = new TextView(mContext);
			holder.describe.setTextSize(12);
			holder.describe.setTextColor(Color.parseColor("#999999"));
			texts.addView(holder.describe);
			// Width 0 with weight 1 lets the text column take all the width left after the picture
			// and the padding.
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		PartInfo service = mServices.get(position);
		holder.title.setText(service.title);
		holder.describe.setText(service.describe);
		// A null or empty picture URL skips loading and leaves whatever image the view already
		// shows.
		if (service.picture != null && service.picture.length() > 0) {
			mImageLoader.loadImage(service.picture, holder.picture);
		}
		return convertView;
	}

	static class Holder {
		ImageView picture;
		TextView title;
		TextView describe;
	}
}
