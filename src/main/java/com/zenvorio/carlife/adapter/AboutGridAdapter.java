package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.AboutItem;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * 关于页服务格子：图标和名称
 */
public class AboutGridAdapter extends BaseAdapter {

	private Context context;
	private List<AboutItem> items;
	private ImageLoader imageLoader = new ImageLoader();

	public AboutGridAdapter(Context context, List<AboutItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public AboutItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.about_grid_item, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.about_item_icon);
		TextView name = (TextView) convertView.findViewById(R.id.about_item_name);
		AboutItem item = getItem(position);
		name.setText(item.name);
		imageLoader.loadImage(item.icon, icon);
		return convertView;
	}
}
