/*
 * Lists the installment rows of a prepaid recharge confirmation, one row per map. Rows are reused
 * through a ViewHolder kept in each row's tag. Each row shows the period price followed by its
 * 1-based index over the total, plus the period time.
 */
package com.zenvorio.carlife.adapter;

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
 * 功能：预付充值 确认页面
 *
 */
public class PackageComfireChargeAdapter extends BaseAdapter {
	
	private List<Map<String,String>> mData;

	public PackageComfireChargeAdapter(List<Map<String, String>> data) {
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
		// Only a freshly inflated row gets a holder. A recycled convertView already carries one in
		// its tag, and the cast below depends on that.
		if(convertView==null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oils_package_charge_comfire, null);
			ViewHolder holder = new ViewHolder();
			holder.periodsNumberView = (TextView) convertView.findViewById(R.id.advance_package_periods_number);
			holder.periodsTimeView = (TextView) convertView.findViewById(R.id.advance_package_return_time);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The index is position+1. With periods_price "100" and charge_num "12", the first row
		// reads "100(1/12)". The total comes from each row's own map, not from getCount, and a
		// missing value prints as "null".
		holder.periodsNumberView.setText(mData.get(position).get("periods_price") + "("+(position+1)+"/"+mData.get(position).get("charge_num")+")");
		holder.periodsTimeView.setText(mData.get(position).get("periods_time"));
		return convertView;
	}
	
	class ViewHolder{
		TextView periodsNumberView;
		TextView periodsTimeView;
	}

}
