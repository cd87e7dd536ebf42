/*
 * List adapter that renders loan products from CarownerLoad records, recycling rows through a
 * ViewHolder kept in the view tag. Each row splits the feature string on commas and spaces and
 * shows at most the first two parts as tags. Monthly payment and total interest are parsed as
 * integers and, from 10000 up, shown in units of ten thousand with at most two decimals and the 万元
 * unit; below that, as whole numbers in 元. Rate and rate type are copied as given.
 */
package com.zenvorio.carlife.carfinance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.CarownerLoad;

import java.text.DecimalFormat;
import java.util.List;

public class CarOwnerLoanItemAdapter extends BaseAdapter {
	public Context mContext;
	public List<CarownerLoad> mDatas;
	DecimalFormat format;

	public CarOwnerLoanItemAdapter(Context context, List<CarownerLoad> carownerLoadList) {
		this.mContext = context;
		this.mDatas = carownerLoadList;
		// "#.##" prints at most two decimals and drops trailing zeros, so 1.5f gives "1.5" and
		// 2.0f gives "2".
		format = new DecimalFormat("#.##");
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();

	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Lookups happen only when a row is inflated; a recycled row keeps its previous values, so
		// every field has to be set again below.
		if (null == convertView) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_car_owner_item, null);
			viewHolder = new ViewHolder();
			viewHolder.produce_name = (TextView) convertView.findViewById(R.id.produce_name);
			viewHolder.produce_feature1 = (TextView) convertView.findViewById(R.id.produce_feature1);
			viewHolder.produce_feature2 = (TextView) convertView.findViewById(R.id.produce_feature2);
			viewHolder.month_pay = (TextView) convertView.findViewById(R.id.month_pay);
			viewHolder.total_interest = (TextView) convertView.findViewById(R.id.total_interest);
			viewHolder.month_rate = (TextView) convertView.findViewById(R.id.month_rate);
			viewHolder.month_rate_type = (TextView) convertView.findViewById(R.id.month_rate_type);

			viewHolder.total_interest_unit = (TextView) convertView.findViewById(R.id.total_interest_unit);
			viewHolder.month_pay_unit = (TextView) convertView.findViewById(R.id.month_pay_unit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CarownerLoad carownerload = mDatas.get(position);
		// 将中文逗号和空格统一换成英文逗号后拆分特色
		String features [] = carownerload.cl_feature.replaceAll("，", ",").replace(" ", ",").trim().split(",");
		viewHolder.produce_name.setText(carownerload.cl_product_name);
		// If the string holds only separators, split returns no parts, neither branch runs, and
		// both tags keep what the row showed before.
		if(features.length>1){
			viewHolder.produce_feature1.setText(features[0]);
			viewHolder.produce_feature2.setText(features[1]);
			viewHolder.produce_feature2.setVisibility(View.VISIBLE);
		}else if(features.length>0){
			viewHolder.produce_feature1.setText(features[0]);
			viewHolder.produce_feature2.setVisibility(View.GONE);
		}

		// This raw value is always replaced below by the formatted one.
		viewHolder.total_interest.setText("" + carownerload.cl_total_interest);
		// parseInt needs a whole-number string; "1200.5" or an empty string throws
		// NumberFormatException. For 12500, 12500 / 10000 = 1.25, shown as "1.25" with 万元; 9999
		// stays "9999" with 元.
		int cl_month_pay = Integer.parseInt(carownerload.cl_month_pay);
		if (cl_month_pay >= 10000) {
			float dd = 1.0f * cl_month_pay / 10000f;
			viewHolder.month_pay.setText("" + format.format(dd));
			viewHolder.month_pay_unit.setText("万元");
		} else {
			viewHolder.month_pay.setText("" + cl_month_pay);
			viewHolder.month_pay_unit.setText("元");
		}
		// Same rule for interest: 35000 becomes 3.5 and shows "3.5" 万元, while 800 shows "800" 元.
		int cl_total_interest = Integer.parseInt(carownerload.cl_total_interest);
		if (cl_total_interest >= 10000) {
			float dd = 1.0f * cl_total_interest / 10000f;
			viewHolder.total_interest.setText("" + format.format(dd));
			viewHolder.total_interest_unit.setText("万元");
		} else {
			viewHolder.total_interest.setText("" + cl_total_interest);
			viewHolder.total_interest_unit.setText("元");
		}
		viewHolder.month_rate.setText(carownerload.cl_rate);
		viewHolder.month_rate_type.setText(carownerload.cl_rate_type);
		return convertView;
	}

	/**
	 * Holds the row's views so recycled rows skip repeated findViewById calls.
	 */
	public class ViewHolder {
		TextView produce_name;
		TextView produce_feature1;
		TextView produce_feature2;
		TextView month_pay;
		TextView total_interest;
		TextView month_rate;
		TextView month_rate_type;
		TextView total_interest_unit;
		TextView month_pay_unit;
	}

}
