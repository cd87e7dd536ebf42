/*
 * Lists the user's coupons from an inflated layout: picture, name, expiry time and value in yuan.
 * Each row keeps a ViewHolder in its tag so recycled rows skip findViewById, and the one
 * ImageLoader made in the constructor loads every coupon picture.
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
import com.zenvorio.carlife.model.Coupon;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * 我的优惠券列表：图片、名称、到期时间、面值。
 */
public class CouponAdapter extends BaseAdapter {

	private Context context;
	private List<Coupon> coupons;
	private ImageLoader imageLoader;

	public CouponAdapter(Context context, List<Coupon> coupons) {
		this.context = context;
		this.coupons = coupons;
		this.imageLoader = new ImageLoader();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Coupon coupon = coupons.get(position);
		holder.title.setText(coupon.name);
		// The value is followed by 元 and the end time follows a 到期时间 label; e.g. value 20 shows as
		// "20元", and a null value shows as "null元".
		holder.money.setText(coupon.value + "元");
		holder.time.setText("到期时间：" + coupon.endTime);
		// Loaded on every bind, so a recycled row asks for the current coupon's image.
		imageLoader.loadImage(coupon.imageUrl, holder.logo);
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView title;
		TextView time;
		TextView money;
	}
}
