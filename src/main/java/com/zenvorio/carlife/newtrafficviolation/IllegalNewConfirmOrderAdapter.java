/*
 * Renders a list of violation maps, one row per map, showing location, time, reason, the fine from
 * chargeAmount and the service fee from feeAmount.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.List;
import java.util.Map;

public class IllegalNewConfirmOrderAdapter extends BaseAdapter {
    /**
     * The caller's list, kept by reference; a null list yields zero rows.
     */
    private List<Map<String, String>> mData;

    public IllegalNewConfirmOrderAdapter(List<Map<String, String>> list) {
        mData = list;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers must read row
     * data from the list they passed in.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and have their text views cached in a ViewHolder tag;
        // recycled rows reuse that tag below.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(
                    parent.getContext()).inflate(
                    R.layout.layout_traffic_qurey_list_item, null);
            holder.locationView = (TextView) convertView
                    .findViewById(R.id.traffic_query_location);
            holder.reasonView = (TextView) convertView
                    .findViewById(R.id.traffic_query_reason);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.traffic_query_time);
            holder.servicePrice = (TextView) convertView
                    .findViewById(R.id.text_service_price);
            holder.finePrice = (TextView) convertView
                    .findViewById(R.id.text_fine_price);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        Map<String, String> map = mData.get(position);
        holder.locationView.setText(map.get("location"));
        holder.timeView.setText(map.get("time"));
        holder.reasonView.setText(map.get("reason"));
        holder.timeView.setText(map.get("time"));
        // Amounts are inserted as raw strings between the labels, so a missing key appears as the
        // text null.
        holder.finePrice.setText("罚金： ¥" + map.get("chargeAmount") + "元");
        holder.servicePrice.setText("手续费： ¥" + map.get("feeAmount")
                + "元");
        return convertView;
    }

    /**
     * Cached text views of one row, stored as that row's tag.
     */
    public class ViewHolder {
        TextView locationView;
        TextView reasonView;
        TextView timeView;
        TextView servicePrice;
        TextView finePrice;

    }

}
