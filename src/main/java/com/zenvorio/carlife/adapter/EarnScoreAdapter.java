/*
 * Lists tasks that earn points from an inflated layout: picture, name, remark, points gained and
 * state. Each row keeps a ViewHolder in its tag so recycled rows are rebound without lookups, one
 * ImageLoader from the constructor loads every task picture, and the BtboApp is only stored.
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
import com.zenvorio.carlife.model.ScoreItem;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * 赚取积分的任务列表：图片、名称、说明、可得积分、完成状态。
 */
public class EarnScoreAdapter extends BaseAdapter {

	BtboApp app;
	Context context;
	List<ScoreItem> items;
	ImageLoader imageLoader;

	public EarnScoreAdapter(BtboApp app, Context context, List<ScoreItem> items) {
		this.app = app;
		this.context = context;
		this.items = items;
		this.imageLoader = new ImageLoader();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_earn_score_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img_earn_score_item);
			holder.name = (TextView) convertView.findViewById(R.id.text_earn_score_item_name);
			holder.remark = (TextView) convertView.findViewById(R.id.text_earn_score_item_remark);
			holder.number = (TextView) convertView.findViewById(R.id.text_earn_score_item_number);
			holder.state = (TextView) convertView.findViewById(R.id.text_earn_score_item_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ScoreItem item = items.get(position);
		holder.name.setText(item.name);
		holder.remark.setText(item.remark);
		// A plus sign goes before the number, e.g. 5 shows as "+5".
		holder.number.setText("+" + item.number);
		holder.state.setText(item.state);
		// Loaded on every bind, so a recycled row asks for the current task's picture.
		imageLoader.loadImage(item.picUrl, holder.image);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView remark;
		TextView number;
		TextView state;
	}
}
