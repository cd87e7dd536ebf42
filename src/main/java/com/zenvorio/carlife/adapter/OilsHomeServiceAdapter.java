/*
 * Fills each grid cell from the map at its position. The picture is loaded through one ImageLoader
 * owned by the adapter, and the title is set as text. Cells are reused when the grid passes one
 * in, but their views are found again on each bind.
 */
package com.zenvorio.carlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * The service promises of the oil home (one grid cell each): the picture "bg_img_url" and the
 * title "promise_title". The list is kept by reference.
 */
public class OilsHomeServiceAdapter extends BaseAdapter {

	private List<Map<String, String>> mData;
	private ImageLoader imageLoader = new ImageLoader();

	public OilsHomeServiceAdapter(List<Map<String, String>> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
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
			// The cell is inflated against the grid as parent but not attached, so the item
			// layout's own size attributes apply.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oils_service_grid_view, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.oils_home_service_img);
		TextView text = (TextView) convertView.findViewById(R.id.oils_home_service_text);
		// The image is requested again on every bind, so a reused cell is pointed at its new
		// picture.
		imageLoader.loadImage(mData.get(position).get("bg_img_url"), image);
		text.setText(mData.get(position).get("promise_title"));
		return convertView;
	}
}
