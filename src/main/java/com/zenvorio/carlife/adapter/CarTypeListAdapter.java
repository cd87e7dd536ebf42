/*
 * Lists rental car types from an inflated layout, one row per CarType with its picture, name and
 * model. A Holder kept in each row's tag spares recycled rows the findViewById calls, and the
 * single ImageLoader made in the constructor loads every row's picture.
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
import com.zenvorio.carlife.model.CarType;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * 租车车型列表: 每行显示车的图片、名称和型号。
 */
public class CarTypeListAdapter extends BaseAdapter {

	List<CarType> list;
	private LayoutInflater layoutInflater;
	ImageLoader imageLoader;

	public CarTypeListAdapter(List<CarType> list, Context context) {
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout root's own layout params are not applied by
			// inflation.
			convertView = layoutInflater.inflate(R.layout.layout_car_type_choice, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.Img_car_type_info);
			holder.name = (TextView) convertView.findViewById(R.id.text_car_type_car_name);
			holder.model = (TextView) convertView.findViewById(R.id.text_car_type_car_model);
			// The tag holds the Holder so recycled rows reach their views in the else branch
			// without lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		CarType carType = list.get(position);
		// Runs on every bind, recycled rows included, so each row asks for the picture of its
		// current car type.
		imageLoader.loadImage(carType.imageUrl, holder.image);
		holder.name.setText(carType.name);
		holder.model.setText(carType.model);
		return convertView;
	}

	class Holder {
		ImageView image;
		TextView name;
		TextView model;
	}
}
