/*
 * Shows a list of payment channels, one row per map, with exactly one row marked as selected by
 * its index. setCurrentPosition stores that index and asks the list to redraw, and getView then
 * marks only the row whose position equals it. Each map supplies "channelName", which sets both
 * the label and the channel icon, and "channelSummary" for the description line.
 */
package com.zenvorio.carlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.List;
import java.util.Map;

/**
 * 
 * 功能：加油业务的支付列表
 *
 */
public class OilsPayOrderAdapter extends BaseAdapter {
	
	List<Map<String,String>> mData;
	/**
	 * Index of the selected row. It starts at 0, so the first row shows as selected before
	 * setCurrentPosition is called. It is not range-checked, so a value outside 0..count-1 leaves
	 * every row unselected.
	 */
	private int mPosition;
	public OilsPayOrderAdapter(List<Map<String, String>> data){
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
		// A new row is inflated on every call and convertView is ignored, so nothing carries over
		// from an earlier row. A channel name matching none of the four branches keeps the
		// layout's default icon and notice visibility.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oils_pay_order, null);
		ImageView payImageView = (ImageView) view.findViewById(R.id.pay_way_img);
		TextView payWayText = (TextView) view.findViewById(R.id.pay_way_text);
		TextView payDesText = (TextView) view.findViewById(R.id.pay_way_des);
		View baidupayNotice = view.findViewById(R.id.baidu_pay_notice);
		View payWaySelect = view.findViewById(R.id.pay_img);
		if(mPosition==position){
			payWaySelect.setSelected(true);
		} else {
			payWaySelect.setSelected(false);
		}
		// A map without "channelName" yields null here, and the contains() call below would then
		// throw.
		String payWay = mData.get(position).get("channelName");
		// The branches use substring matching and are tested in order, so a name containing two
		// known channel words takes the first branch that matches. Only the second branch shows
		// the notice view.
		if(payWay.contains("微信")){
			payImageView.setImageResource(R.drawable.icon_oils_weixin_pay1);
			baidupayNotice.setVisibility(View.GONE);
		} else if(payWay.contains("百度钱包")){
			baidupayNotice.setVisibility(View.VISIBLE);
			payImageView.setImageResource(R.drawable.icon_oils_baidu_pay1);
		} else if (payWay.contains("支付宝")){
			payImageView.setImageResource(R.drawable.icon_oils_ali_pay1);
			baidupayNotice.setVisibility(View.GONE);
		} else if (payWay.contains("银联")){
			payImageView.setImageResource(R.drawable.icon_oils_union_pay1);
			baidupayNotice.setVisibility(View.GONE);
		}
		payWayText.setText(payWay);
		payDesText.setText(mData.get(position).get("channelSummary"));
		return view;
	}
	
	public void setCurrentPosition(int position){
		mPosition = position;
		// notifyDataSetChanged makes the list call getView again for the visible rows, which moves
		// the selected mark.
		notifyDataSetChanged();
	}
}
