/*
 * Binds violation orders to inflated rows showing plate, a status label mapped from the status
 * code, record count, amount and creation time. Views are found once and kept in a tagged
 * ViewHolder for reuse.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.IllegalOrderManagerBean1;

import java.util.ArrayList;

/**
 * The violation orders of the older order list: plate, status (1 未完成; 2-4 办理中; 5, 6, 0 已完成),
 * number of records, amount and creation time.
 */
public class IllegalOrderAdapter2 extends BaseAdapter {

	private Context context;
	private ArrayList<IllegalOrderManagerBean1> list;

	public IllegalOrderAdapter2(Context context, ArrayList<IllegalOrderManagerBean1> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_illegal_order_item, null);
			holder = new ViewHolder();
			holder.plate = (TextView) convertView.findViewById(R.id.illegal_order_item_plateNum);
			holder.status = (TextView) convertView.findViewById(R.id.illegal_order_item_orderStatus);
			holder.count = (TextView) convertView.findViewById(R.id.illegal_order_item_orderDetail_count);
			holder.amount = (TextView) convertView.findViewById(R.id.illegal_order_item_chargeTotal);
			holder.time = (TextView) convertView.findViewById(R.id.illegal_order_creat_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IllegalOrderManagerBean1 order = list.get(position);
		holder.plate.setText(order.CarNumber);
		holder.status.setText(statusText(order.OrderStatus));
		// For example, a RecordsCount of 3 reads 违章3条.
		holder.count.setText("违章" + order.RecordsCount + "条");
		// The amount is shown as given with a ¥ prefix, e.g. ¥150.
		holder.amount.setText("¥" + order.Amount);
		holder.time.setText(order.CreateTime);
		return convertView;
	}

	/**
	 * Maps the string code to a label by exact match, e.g. "3" gives 办理中 and "6" gives 已完成. equals
	 * is called on the literals, so a null code does not throw and, like any other unknown code,
	 * gets an empty label.
	 */
	private String statusText(String status) {
		if ("1".equals(status)) {
			return "未完成";
		} else if ("2".equals(status) || "3".equals(status) || "4".equals(status)) {
			return "办理中";
		} else if ("5".equals(status) || "6".equals(status) || "0".equals(status)) {
			return "已完成";
		}
		return "";
	}

	static class ViewHolder {
		TextView plate, status, count, amount, time;
	}
}
