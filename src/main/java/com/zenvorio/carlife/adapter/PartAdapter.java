/*
 * Shows PartInfo entries as grid cells of part_grid_item, with the name as text and the picture
 * loaded through one ImageLoader kept by the adapter. getItem is typed to PartInfo, so callers
 * need no cast, and getView reads entries through it too.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.PartInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * 合作伙伴 / 推荐应用格子：图片和名称
 */
public class PartAdapter extends BaseAdapter {

	private BtboApp app;
	private Context context;
	private List<PartInfo> parts;
	private ImageLoader imageLoader = new ImageLoader();

	public PartAdapter(BtboApp app, Context context, List<PartInfo> parts) {
		this.app = app;
		this.context = context;
		this.parts = parts;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return parts == null ? 0 : parts.size();
	}

	@Override
	public PartInfo getItem(int position) {
		return parts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With a null parent, the root's layout_ attributes are not applied to the cell. Cells
			// are reused, but their views are found again on each bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.part_grid_item, null);
		}
		ImageView picture = (ImageView) convertView.findViewById(R.id.part_item_picture);
		TextView name = (TextView) convertView.findViewById(R.id.part_item_name);
		PartInfo part = getItem(position);
		name.setText(part.name);
		// The picture is requested on every bind, so a reused cell is pointed at the current
		// part's image.
		imageLoader.loadImage(part.picture, picture);
		return convertView;
	}
}
