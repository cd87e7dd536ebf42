/*
 * Lists coupons from an inflated layout, binding name, value, expiry, range and a use label on
 * every call. A ViewHolder in each row's tag keeps view lookups off recycled rows.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.Coupon;

import java.util.List;

/**
 * 选择优惠券列表。一张未使用的优惠券（useState 0）的"使用"标签可用，其余的不可用，
 * 页面据此决定能否选它。
 */
public class CouponChooseAdapter extends BaseAdapter {

	private Context context;
	private List<Coupon> coupons;

	public CouponChooseAdapter(Context context, List<Coupon> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_choose_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.textView_coupon_item_name);
			holder.value = (TextView) convertView.findViewById(R.id.textView_coupon_item_value);
			holder.time = (TextView) convertView.findViewById(R.id.textView_coupon_item_time);
			holder.range = (TextView) convertView.findViewById(R.id.textView_coupon_item_range);
			holder.use = (TextView) convertView.findViewById(R.id.textView_coupon_item_use);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Coupon coupon = coupons.get(position);
		holder.name.setText(coupon.name);
		// Values are joined as they are, so a null endTime shows as the word null after the label.
		holder.value.setText(coupon.value + "元");
		holder.time.setText("到期时间：" + coupon.endTime);
		holder.range.setText(coupon.range);
		// Both branches set the enabled state and the text, so a recycled row never keeps the
		// label of an earlier coupon; e.g. useState 1 and useState -1 both give the disabled 已使用
		// label.
		if (coupon.useState == 0) {
			holder.use.setEnabled(true);
			holder.use.setText("使用");
		} else {
			holder.use.setEnabled(false);
			holder.use.setText("已使用");
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView value;
		TextView time;
		TextView range;
		TextView use;
	}
}
