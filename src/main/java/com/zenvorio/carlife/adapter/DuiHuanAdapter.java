/*
 * Lists points-exchange records from an inflated layout: product picture, name, points and count,
 * state text and time. A ViewHolder in each row's tag spares recycled rows the lookups, one
 * ImageLoader loads all pictures, and the BtboApp passed in is only stored.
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
import com.zenvorio.carlife.gson.DuiHuanInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * 积分兑换记录列表：商品图片、名称、所用积分和数量、状态、兑换时间。
 */
public class DuiHuanAdapter extends BaseAdapter {

	BtboApp app;
	Context context;
	List<DuiHuanInfo> dataList;
	ImageLoader imageLoader;

	public DuiHuanAdapter(BtboApp app, Context context, List<DuiHuanInfo> dataList) {
		this.app = app;
		this.context = context;
		this.dataList = dataList;
		this.imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_dui_huan_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img_dui_huan_item);
			holder.name = (TextView) convertView.findViewById(R.id.text_dui_huan_item_name);
			holder.integral = (TextView) convertView.findViewById(R.id.text_dui_huan_item_integral);
			holder.state = (TextView) convertView.findViewById(R.id.text_dui_huan_item_state);
			holder.time = (TextView) convertView.findViewById(R.id.text_dui_huan_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DuiHuanInfo info = dataList.get(position);
		holder.name.setText(info.productName);
		// Example: Integral 100 and Num 2 give "100积分 x2"; values are joined as they are, so a
		// null shows as the word null.
		holder.integral.setText(info.Integral + "积分 x" + info.Num);
		// State and time are shown exactly as given, with no formatting or mapping.
		holder.state.setText(info.statestr);
		holder.time.setText(info.addtime);
		// Loaded on every bind, so a recycled row asks for the current product's image.
		imageLoader.loadImage(info.productImg, holder.image);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView integral;
		TextView state;
		TextView time;
	}
}
