/*
 * Lists business orders as bussi_illegal_order_item rows showing a spaced order number, a coloured
 * status label, a time with slashes turned to dashes and a fee with a ¥ prefix. getView recycles
 * rows through the ViewHolder tag and, on every bind, rewrites all four fields from the
 * BussiOrderBean at that position. insertStringInParticularPosition is the helper that groups the
 * order number for display.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.BussiOrderBean;

import java.util.List;

public class CheWuOrderAdapter extends BaseAdapter {

	public List<BussiOrderBean> mDatas;
	public Context mContext;

	public CheWuOrderAdapter(Context context, List<BussiOrderBean> datas) {
		this.mContext = context;
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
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
		BussiOrderBean order = mDatas.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bussi_illegal_order_item, null);
			holder = new ViewHolder();
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.tv_order_no = (TextView) convertView
					.findViewById(R.id.tv_order_no);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String OrderNo = order.OrderNo;
		holder.tv_order_no.setText(insertStringInParticularPosition(OrderNo));
		String StatuType = order.StatuType;
		// AdditionalFee is parsed for every row, not only for status "3", so each order needs a
		// numeric AdditionalFee or this line throws.
		double additfee = Double.parseDouble(order.AdditionalFee);
		// Each StatuType code from "0" to "7" picks a label and a colour. Code "3" is split by the
		// extra fee: a fee above zero shows the top-up label, and a fee of "0" or "-1" shows the
		// same in-progress look as "2".
		if (StatuType.equals("0")) {
			holder.tv_status.setText("待支付");
			holder.tv_status.setTextColor(Color.parseColor("#1CABEB"));
		} else if (StatuType.equals("1")) {
			holder.tv_status.setText("已取消");
			holder.tv_status.setTextColor(Color.parseColor("#999999"));
		} else if (StatuType.equals("2")) {
			holder.tv_status.setText("办理中");
			holder.tv_status.setTextColor(Color.parseColor("#3DC57B"));
		} else if (StatuType.equals("3")) {
			if (additfee > 0) {
				holder.tv_status.setText("待补缴");
				holder.tv_status.setTextColor(Color.parseColor("#FC6621"));
			} else {
				holder.tv_status.setText("办理中");
				holder.tv_status.setTextColor(Color.parseColor("#3DC57B"));
			}
		} else if (StatuType.equals("4")) {
			holder.tv_status.setText("已完成");
			holder.tv_status.setTextColor(Color.parseColor("#FC6621"));
		} else if (StatuType.equals("5")) {
			holder.tv_status.setText("办理失败");
			holder.tv_status.setTextColor(Color.parseColor("#E74848"));
		} else if (StatuType.equals("6")) {
			holder.tv_status.setText("退款中");
			holder.tv_status.setTextColor(Color.parseColor("#E74848"));
		} else if (StatuType.equals("7")) {
			holder.tv_status.setText("已退款");
			holder.tv_status.setTextColor(Color.parseColor("#999999"));
		}
		// replaceAll takes a regex, but a slash has no special meaning there, so every slash
		// becomes a dash.
		String AddTime = order.AddTime.replaceAll("/", "-");
		holder.tv_time.setText(AddTime);
		holder.tv_money.setText("¥" + order.UseFee);
		return convertView;
	}

	public class ViewHolder {
		TextView tv_status;
		TextView tv_order_no;
		TextView tv_time;
		TextView tv_money;
	}

	/**
	 * 将订单号每四位插入一个空格
	 */

	public String insertStringInParticularPosition(String str) {
		// All spaces are stripped first, so input that is already grouped is not spaced twice.
		// Each insert index counts the spaces added before it, so spaces fall after every four
		// characters: "1234567890123456" becomes "1234 5678 9012 3456". A string of four
		// characters or fewer is returned unchanged. At most four spaces are added, so everything
		// after the sixteenth character stays as one run.
		StringBuffer insertString = new StringBuffer(str.trim().replaceAll(" ",
				""));
		if (insertString.length() > 4)
			insertString.insert(4, " ");
		if (insertString.length() > 9)
			insertString.insert(9, " ");
		if (insertString.length() > 14)
			insertString.insert(14, " ");
		if (insertString.length() > 19)
			insertString.insert(19, " ");
		String result = insertString.toString();
		return result;

	}
}
