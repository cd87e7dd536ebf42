/*
 * Displays prepaid recharge history, one row per map with "topUpValue", "chargeDate" and "status".
 * The status text is shown and also picks the text color. Rows are reused through a ViewHolder
 * stored in the tag at inflation, so every field has to be set again on every bind.
 */
package com.zenvorio.carlife.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.List;
import java.util.Map;

/**
 * 
 * 功能：预付信息充值列表
 *
 */
public class PackageDetailChargeAdapter extends BaseAdapter {
	
	private List<Map<String,String>> mData;

	public PackageDetailChargeAdapter(List<Map<String, String>> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData==null?0:mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oils_package_charge_detail, null);
			ViewHolder holder = new ViewHolder();
			holder.periodsNumberView = (TextView) convertView.findViewById(R.id.advance_package_periods_number);
			holder.periodsTimeView = (TextView) convertView.findViewById(R.id.advance_package_return_time);
			holder.periodsStatusView = (TextView) convertView.findViewById(R.id.advance_package_status);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.periodsNumberView.setText(mData.get(position).get("topUpValue"));
		// The status is read once and used for both the color and the label.
		String status = mData.get(position).get("status");
		// The comparison is exact and written constant-first. A null status therefore falls to the
		// grey branch instead of throwing, and only the exact "recharged" string gets orange.
		if("已充值".equals(status)){
			// Both branches set a color because a recycled row would otherwise keep the previous
			// item's color.
			holder.periodsStatusView.setTextColor(Color.parseColor("#FC6621"));
		} else {
			holder.periodsStatusView.setTextColor(Color.parseColor("#666666"));
		}
		holder.periodsTimeView.setText(mData.get(position).get("chargeDate"));
		holder.periodsStatusView.setText(status);
		return convertView;
	}
	
	/**
	 * These fields are filled once per inflated row and reused on every later bind of that row.
	 */
	class ViewHolder{
		TextView periodsNumberView;
		TextView periodsTimeView;
		TextView  periodsStatusView;
	}

}
