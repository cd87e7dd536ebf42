/*
 * Lists driving companies from an inflated layout, binding name, description, price and logo on
 * every call. It looks up each child view by id on every bind rather than holding them, and the
 * one ImageLoader made with the adapter loads all logos.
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
import com.zenvorio.carlife.model.DrivingCompany;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * The designated-driver companies of a city: logo, name, description and price.
 */
public class DrivingCompanyAdapter extends BaseAdapter {
	private List<DrivingCompany> mList;
	private Context mContext;
	private ImageLoader mImageLoader = new ImageLoader();

	public DrivingCompanyAdapter(List<DrivingCompany> list, Context context) {
		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public DrivingCompany getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the layout root's own layout params are not applied by
			// inflation.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_driving_map_main_item, null);
		}
		// All four views are rebound on each call, so a recycled row never shows an earlier
		// company's values.
		DrivingCompany company = getItem(position);
		((TextView) convertView.findViewById(R.id.driving_company_name)).setText(company.companyName);
		((TextView) convertView.findViewById(R.id.driving_company_desc)).setText(company.desc);
		((TextView) convertView.findViewById(R.id.driving_company_price)).setText(company.price);
		mImageLoader.loadImage(company.logo, (ImageView) convertView.findViewById(R.id.driving_company_image));
		return convertView;
	}
}
