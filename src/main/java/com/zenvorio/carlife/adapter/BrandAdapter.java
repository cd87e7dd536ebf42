package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.model.CarBrandItem;

import java.util.List;

/**
 * The second-hand brand picker's rows: the brand names, or (series true) the series names of the
 * chosen brand.
 */
public class BrandAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<CarBrandItem> mItems;
	private final boolean mSeries;

	public BrandAdapter(Context context, List<CarBrandItem> items, boolean series) {
		mContext = context;
		mItems = items;
		mSeries = series;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public CarBrandItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : AdapterRows.textRow(mContext);
		CarBrandItem item = mItems.get(position);
		view.setText(mSeries ? item.seriesName : item.brandName);
		return view;
	}
}
