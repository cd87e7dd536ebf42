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

import com.zenvorio.carlife.model.SecondHandCar;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * The second-hand car list: per car its picture, name, price (万), mileage (万公里), first
 * registration, source site and posting date.
 */
public class CarListAdapter extends BaseAdapter {
	private final List<SecondHandCar> mCars;
	private final Context mContext;
	private final ImageLoader mImageLoader;

	public CarListAdapter(List<SecondHandCar> cars, Context context) {
		mCars = cars;
		mContext = context;
		mImageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return mCars.size();
	}

	@Override
	public SecondHandCar getItem(int position) {
		return mCars.get(position);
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
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			holder.pic = new ImageView(mContext);
			holder.pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(holder.pic, new LinearLayout.LayoutParams(AdapterRows.dp(mContext, 100),
					AdapterRows.dp(mContext, 75)));
			LinearLayout texts = new LinearLayout(mContext);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(pad, 0, 0, 0);
			holder.name = new TextView(mContext);
			holder.name.setTextSize(15);
			holder.name.setTextColor(Color.parseColor("#333333"));
			texts.addView(holder.name);
			holder.price = new TextView(mContext);
			holder.price.setTextColor(Color.parseColor("#ff6600"));
			texts.addView(holder.price);
			holder.info = new TextView(mContext);
			holder.info.setTextSize(12);
			holder.info.setTextColor(Color.parseColor("#999999"));
			texts.addView(holder.info);
			holder.source = new TextView(mContext);
			holder.source.setTextSize(12);
			holder.source.setTextColor(Color.parseColor("#999999"));
			texts.addView(holder.source);
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		SecondHandCar car = mCars.get(position);
		holder.name.setText(car.carName);
		holder.price.setText(car.price + "万");
		holder.info.setText(car.mileage + "万公里  " + car.onTheCardTime);
		holder.source.setText(car.webName + "  " + car.postDate);
		if (car.pic != null && car.pic.length() > 0) {
			mImageLoader.loadImage(car.pic, holder.pic);
		} else {
			holder.pic.setImageDrawable(null);
		}
		return convertView;
	}

	static class Holder {
		ImageView pic;
		TextView name;
		TextView price;
		TextView info;
		TextView source;
	}
}
