/*
 * Lists coupons in coupon_item rows with a logo, a name, a value in yuan and an expiry date, and
 * it recolours or relabels the value according to url type and use state. Tapping certain coupons
 * opens a web page. Data enters either through setList with ready CouponInfoNew rows or through
 * setData, which converts CouponInfo objects and then calls setList; both paths end in
 * notifyDataSetChanged. getView rebinds each row from the current list and attaches a new click
 * listener each time.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.model.CouponInfo;
import com.zenvorio.carlife.object.CouponInfoNew;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CouponNewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CouponInfoNew> list = null;
	private ImageLoader imageLoader;
	private Context mContext;
	public CouponNewAdapter(Context context) {
		list = new ArrayList<CouponInfoNew>();
		imageLoader = new ImageLoader();
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	public void setList(List<CouponInfoNew> list) {
		// A null list is ignored and the previous rows stay shown.
		if (list != null) {
			this.list = list;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the coupons of the coupon list answer (model.CouponInfo) as rows: each is copied
	 * into a CouponInfoNew (c_range as its function), then the view is refreshed.
	 */
	public void setData(List<CouponInfo> coupons) {
		List<CouponInfoNew> rows = new ArrayList<CouponInfoNew>();
		for (CouponInfo coupon : coupons) {
			CouponInfoNew row = new CouponInfoNew();
			row.setmId(coupon.getId());
			row.setmCouponId(coupon.getCouponId());
			row.setmName(coupon.getName());
			row.setmImgURL(coupon.getImg());
			row.setmValue(coupon.getValue());
			row.setmState(coupon.getUseState());
			row.setmEndTime(coupon.getEndTime());
			row.setmFunction(coupon.getRange());
			row.setmType(coupon.getType());
			row.setmUrlType(coupon.getUrlType());
			row.setmUrl(coupon.getUrl());
			row.setcCode(coupon.getCode());
			rows.add(row);
		}
		setList(rows);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CouponInfoNew getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int index = position;
		ViewHold vh;
		if (convertView == null) {
			vh = new ViewHold();
			convertView = inflater.inflate(R.layout.coupon_item, null);
			vh.logo = (ImageView) convertView.findViewById(R.id.logo);
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.time = (TextView) convertView.findViewById(R.id.time);
			vh.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(vh);
		} else {
			vh = (ViewHold) convertView.getTag();
		}
		CouponInfoNew item = getItem(position);
		vh.title.setText(item.getmName());
		vh.money.setText(item.getmValue() + "元");
		// Only the part of the end time before its first space is shown, so "A B" shows "A". An
		// end time with no space gives indexOf -1, and substring then throws
		// StringIndexOutOfBoundsException.
		vh.time.setText("到期时间：" + item.getmEndTime().substring(0, item.getmEndTime().indexOf(" ")));
		imageLoader.loadImage(item.getmImgURL(), vh.logo);
		if("1".equals(item.getmType())) {
		}
		// For url type 0, state 2 replaces the value with the used label. For url type 1, state 1
		// replaces it with the exchanged label in the coupon_used colour. Every other case, and
		// any other url type, keeps the value text set above.
		if(item.getmUrlType() == 0){
			if(item.getmState() == 0){
				vh.money.setTextColor(mContext.getResources().getColor(R.color.coupon_money));
			}else if(item.getmState() == 1){
				vh.money.setTextColor(mContext.getResources().getColor(R.color.coupon_money));
			}else if(item.getmState() == 2){
				vh.money.setText("已使用");
			}else{
				vh.money.setTextColor(mContext.getResources().getColor(R.color.coupon_money));
			}
		}else if(item.getmUrlType() == 1){
			if(item.getmState() == 0){
				vh.money.setTextColor(mContext.getResources().getColor(R.color.coupon_money));
			}else if(item.getmState() == 1){
				vh.money.setText("已兑换");
				vh.money.setTextColor(mContext.getResources().getColor(R.color.coupon_used));
			}else{
				vh.money.setTextColor(mContext.getResources().getColor(R.color.coupon_money));
			}
		}
		
		// A fresh listener is set on each bind, so a recycled row acts on its current position and
		// not on the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row is looked up at click time, so it comes from whatever list setList last
				// installed.
				CouponInfoNew bean = (CouponInfoNew) list.get(index);
				// Only the two listed function values open the web view; taps on any other coupon
				// do nothing.
				if("非车生活优惠券".equals(bean.getmFunction()) || "兑换码优惠券".equals(bean.getmFunction())) {
					Intent intent = new Intent();
					intent.setClass(mContext, WebViewHomeActivity.class);
					intent.putExtra("share",false);
					// The coupon code is appended as a query parameter, so a url "u" with code "c"
					// becomes "u?code=c".
					intent.putExtra("url",bean.getmUrl()+"?code="+bean.getcCode());
					intent.putExtra("title",bean.getmName());
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	private class ViewHold {
		private ImageView logo;
		private TextView title;
		private TextView time;
		private TextView use;
		private TextView money;
	}
}
