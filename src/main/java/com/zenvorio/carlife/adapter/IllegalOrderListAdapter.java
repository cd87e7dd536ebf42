/*
 * Displays traffic-violation orders, each a map of string fields plus a list of detail lines.
 * getView recycles cells through a ViewHolder and colors the status label by matching its text
 * against fixed Chinese status strings. It then fills the plate, total fee, creation time and
 * record count, and rebuilds one child row per detail string inside a container. The
 * LayoutInflater is saved to a field when a new cell is inflated, and the detail rows are built
 * with it.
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

public class IllegalOrderListAdapter extends BaseAdapter {

    /**
     * Each map must hold String values under "orderStatus", "plateNum", "feeTotal", "createdTime"
     * and "recordCount", and a List<String> under "orderDetail"; the casts in getView throw
     * otherwise.
     */
    private List<Map<String, Object>> mData;
    /**
     * Assigned only on the new-cell path in getView, and then reused to inflate the detail rows.
     */
    LayoutInflater mInflater;

    public IllegalOrderListAdapter(List<Map<String, Object>> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        // There is no null guard here, so the list passed to the constructor must be non-null.
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            mInflater = LayoutInflater.from(viewGroup.getContext());
            convertView = mInflater.inflate(R.layout.list_illegal_order_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.plateNumView = (TextView) convertView.findViewById(R.id.illegal_order_item_plateNum);
            viewHolder.orderStatusView = (TextView) convertView.findViewById(R.id.illegal_order_item_orderStatus);
            viewHolder.orderDetailCountView = (TextView) convertView.findViewById(R.id.illegal_order_item_orderDetail_count);
            viewHolder.orderDetailContainer = (ViewGroup) convertView.findViewById(R.id.illegal_order_item_orderDetail_container);
            viewHolder.chargeTotalView = (TextView) convertView.findViewById(R.id.illegal_order_item_chargeTotal);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.crateTime = (TextView) convertView.findViewById(R.id.illegal_order_creat_time);
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The last row hides its divider, and every other row shows it, which also resets recycled
        // cells.
        if (i == mData.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        String payStatusStr = (String) mData.get(i).get("orderStatus"); //待支付，处理中，退款中，部分退款，已完成，已退款
        // Each known status gets a fixed color. A status that matches none of the branches,
        // including null, keeps whatever color the view already had.
        if ("待支付".equals(payStatusStr)) {
            holder.orderStatusView.setTextColor(Color.parseColor("#1CABEB"));
        } else if ("处理中".equals(payStatusStr)) {
            holder.orderStatusView.setTextColor(Color.parseColor("#00C854"));
        } else if ("退款中".equals(payStatusStr) || "部分退款".equals(payStatusStr)) {
            holder.orderStatusView.setTextColor(Color.parseColor("#E74848"));
        } else if ("已完成".equals(payStatusStr)) {
            holder.orderStatusView.setTextColor(Color.parseColor("#FC6621"));
        } else if ("已退款".equals(payStatusStr)) {
            holder.orderStatusView.setTextColor(Color.parseColor("#999999"));
        } else if ("办理中".equals(payStatusStr)) {
            holder.orderStatusView.setTextColor(Color.parseColor("#3DC57B"));
        } else if ("已取消".equals(payStatusStr)) {
            holder.orderStatusView.setTextColor(Color.parseColor("#999999"));
        } else if ("已付款".equals(payStatusStr)) {
            holder.orderStatusView.setTextColor(Color.parseColor("#FC6621"));
        }
        holder.orderStatusView.setText(payStatusStr);
        holder.plateNumView.setText((String) mData.get(i).get("plateNum"));
        // Prefixes the yen sign and a space, so "120" shows as "¥ 120"; a null fee shows as "¥
        // null" through string concatenation.
        holder.chargeTotalView.setText("¥ " + (String) mData.get(i).get("feeTotal"));
        List<String> orderDetailList = (List<String>) mData.get(i).get("orderDetail");
        holder.crateTime.setText((String) mData.get(i).get("createdTime"));
        // Wraps the count in the "共…条违章" text, so "3" shows as "共3条违章".
        holder.orderDetailCountView.setText("共" + (String) mData.get(i).get("recordCount") + "条违章");
        // Cleared before adding rows, because a recycled cell still holds the previous order's
        // detail rows.
        holder.orderDetailContainer.removeAllViews();
        for (int icount = 0; icount < orderDetailList.size(); icount++) {
            // Detail rows are added only once the inflater field has been set by a new-cell
            // inflation.
            if (null == mInflater) {
                continue;
            }
            View view = mInflater.inflate(R.layout.illegal_order_list_text_item, null);
            TextView orderDetailView = (TextView) view.findViewById(R.id.illegal_order_list_text);
            orderDetailView.setText(orderDetailList.get(icount));
            holder.orderDetailContainer.addView(view);
        }
        return convertView;
    }

    class ViewHolder {
        TextView orderStatusView;
        TextView plateNumView;
        TextView orderDetailCountView;
        ViewGroup orderDetailContainer;
        TextView chargeTotalView;
        TextView crateTime;
        View line;
    }
}
