/*
 * Binds each RentCarModel to Android's stock two-line row: the model type on top, and below it the
 * gear, seats, total price and a sold-out mark.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.model.RentCarModel;

import java.util.List;

/**
 * Rows of a rental store's cars: model, gear and seats, total price and whether it is still free.
 */
public class RentCarAdapter extends BaseAdapter {

	private List<RentCarModel> models;
	private Context context;

	public RentCarAdapter(List<RentCarModel> models, Context context) {
		this.models = models;
		this.context = context;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		RentCarModel model = models.get(position);
		// A null gear becomes empty, so the lower line then starts with the "/" before the seat
		// count; a gear of "A|B" shows as "A/B".
		String gear = model.engineGear == null ? "" : model.engineGear.replace("|", "/");
		// Only the exact strings "false" and "0" mark the car as taken; null or any other value
		// counts as still free.
		boolean available = !("false".equals(model.rentAvailable) || "0".equals(model.rentAvailable));
		((TextView) convertView.findViewById(android.R.id.text1)).setText(model.modelType);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(gear + "/" + model.seatCount
				+ "  ￥" + model.totalPrice + (available ? "" : "  已租完"));
		return convertView;
	}
}
