/*
 * Binds OrderDetail items, held by reference, into layout_order_detail_item rows and caches the
 * six text views in a ViewHolder stored as the row's tag. Each bind writes the time, location and
 * reason as given, and puts a label before the points, fine and service fee. The fine and the fee
 * also get a yuan sign.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.OrderDetail;

import java.util.List;

/**
 * 违章代缴订单的明细：时间、地点、原因、扣分、罚款和服务费。
 */
public class OrderDetailAdapter extends BaseAdapter {

	List<OrderDetail> items;
	Context context;

	public OrderDetailAdapter(List<OrderDetail> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is read without a null check, so it must be non-null when the adapter is built.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent, the layout_ attributes of the row layout's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_item, null);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.text_order_detail_item_time);
			holder.location = (TextView) convertView.findViewById(R.id.text_order_detail_item_location);
			holder.reason = (TextView) convertView.findViewById(R.id.text_order_detail_item_reason);
			holder.degree = (TextView) convertView.findViewById(R.id.text_order_detail_item_degree);
			holder.fine = (TextView) convertView.findViewById(R.id.text_order_detail_item_fine);
			holder.serviceFee = (TextView) convertView.findViewById(R.id.text_order_detail_item_service_fee);
			convertView.setTag(holder);
		} else {
			// Only this method sets the tag, and it always sets a ViewHolder, so the cast holds
			// for rows this adapter made.
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDetail item = items.get(position);
		holder.time.setText(item.occurTime);
		holder.location.setText(item.location);
		holder.reason.setText(item.reason);
		holder.degree.setText("扣分：" + item.degree);
		// For fine 200 and serviceFee 20 the row shows "罚款：￥200" and "服务费：￥20".
		holder.fine.setText("罚款：￥" + item.fine);
		holder.serviceFee.setText("服务费：￥" + item.serviceFee);
		return convertView;
	}

	class ViewHolder {
		TextView time;
		TextView location;
		TextView reason;
		TextView degree;
		TextView fine;
		TextView serviceFee;
	}
}
