/*
 * Lists traffic violation records held as string maps and tracks which rows the user ticks for
 * paid handling. getView binds each record through a view holder; in mode 0, rows with status 可代缴
 * show a tick box. Tapping it toggles a flag in a position-indexed boolean array, redraws the list
 * and notifies the registered listener. The summing and collecting getters then read that array
 * and count only rows that are both ticked and 可代缴. The array is created lazily, sized to the data
 * at the moment of the first toggle or select-all.
 */
package com.zenvorio.carlife.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrafficQueryDetailAdapter extends BaseAdapter {

    private List<Map<String, String>> mData;
    /**
     * Tick flags by position. null until the first selection; the getters below treat null as
     * nothing ticked.
     */
    private boolean[] allSelected;
    /**
     * Optional. It is called after each tap on a tick box, not after setAllOrderSelected.
     */
    private OrderSelectChangeListener changeListener;
    private int mode;
    /**
     * Reused result buffers: each getSelected…Code call clears and refills the same list, so a
     * list returned earlier changes on the next call.
     */
    private List<String> uniqueCodes;
    private List<String> OrderCodes;
    /**
     * 构造器
     *
     * @param data 显示内容
     * @param mode 模式，为0时显示代缴状态、手续费并可选择代缴，为1时隐藏代缴状态和选择框
     */
    public TrafficQueryDetailAdapter(List<Map<String, String>> data, int mode) {
        this.mData = data;
        this.mode = mode;
        this.uniqueCodes=new ArrayList<String>();
        this.OrderCodes=new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public class ViewHolder {
        TextView locationView;
        TextView reasonView;
        TextView chargeAmountView;
        TextView feeAmountView;
        TextView timeView;
        TextView processStatusView;
        TextView traffic_query_fen;
        ImageView selectImageView;
        View orderSelectContainer;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup arg2) {
        ViewHolder holder = null;
        // Child views are looked up and cached only for a new row; a recycled row already carries
        // its holder as its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(arg2.getContext()).inflate(R.layout.traffic_qurey_list_item, null);
            holder.locationView = (TextView) view.findViewById(R.id.traffic_query_location);
            holder.reasonView = (TextView) view.findViewById(R.id.traffic_query_reason);
            holder.chargeAmountView = (TextView) view.findViewById(R.id.traffic_query_chargeAmount);
            holder.feeAmountView = (TextView) view.findViewById(R.id.traffic_query_feeAmount);
            holder.timeView = (TextView) view.findViewById(R.id.traffic_query_time);
            holder.processStatusView = (TextView) view.findViewById(R.id.traffic_query_processStatus);
            holder.selectImageView = (ImageView) view.findViewById(R.id.traffic_query_select_order);
            holder.orderSelectContainer = view.findViewById(R.id.traffic_query_select_order_container);
            holder.traffic_query_fen = (TextView) view.findViewById(R.id.traffic_query_fen);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        Map<String, String> item = mData.get(position);
        holder.locationView.setText(item.get("location"));
        holder.reasonView.setText(item.get("reason"));
        holder.chargeAmountView.setText("罚金: " + item.get("chargeAmount") + "元");
        holder.timeView.setText(item.get("time"));
        holder.processStatusView.setText(item.get("processStatus"));
        // Mode 0 colours the status and shows the tick box only for 可代缴; the statuses 代缴中, 代缴成功
        // and 代缴失败 hide it. Mode 1 hides both status and selection, and shows demerit points in
        // both the fee field and the points field.
        switch (mode) {
            case 0:
                if ("可代缴".equals(item.get("processStatus"))) {
                    holder.selectImageView
                            .setImageResource(R.drawable.selector_traffic_order_check_bg2);
                    holder.processStatusView.setTextColor(Color.parseColor("#21C3FC"));
                    holder.orderSelectContainer.setVisibility(View.VISIBLE);
                    // Restoring the saved flag keeps a recycled row from showing the previous
                    // row's tick. Before the first toggle the array is null, and this step is
                    // skipped.
                    if (allSelected != null) {
                        holder.selectImageView.setSelected(allSelected[position]);
                    }
                } else if("代缴中".equals(item.get("processStatus"))){
                    holder.processStatusView.setTextColor(Color.parseColor("#00c500"));
                    holder.selectImageView
                            .setImageResource(R.drawable.icon_traffic_order_check_no);
                    holder.orderSelectContainer.setVisibility(View.GONE);
                }else if("代缴成功".equals(item.get("processStatus"))){
                    holder.processStatusView.setTextColor(Color.parseColor("#FF6800"));
                    holder.selectImageView
                            .setImageResource(R.drawable.icon_traffic_order_check_no);
                    holder.orderSelectContainer.setVisibility(View.GONE);
                }else if("代缴失败".equals(item.get("processStatus"))){
                    holder.processStatusView.setTextColor(Color.parseColor("#e94643"));
                    holder.selectImageView
                            .setImageResource(R.drawable.icon_traffic_order_check_no);
                    holder.orderSelectContainer.setVisibility(View.GONE);
                }
                holder.feeAmountView.setText("手续费: " + item.get("feeAmount") + "元");
                holder.traffic_query_fen.setText("扣分: " + item.get("demeritPoint") + "分");
                break;
            case 1:
                holder.feeAmountView.setText("扣分: " + item.get("demeritPoint") + "分");
                holder.processStatusView.setVisibility(View.GONE);
                holder.selectImageView.setVisibility(View.INVISIBLE);
                holder.orderSelectContainer.setVisibility(View.GONE);
                holder.traffic_query_fen.setText("扣分: " + item.get("demeritPoint") + "分");
                break;
        }
        // The listener is set again on every bind so that it captures the current position. It
        // reports true whether the tap ticked or unticked the row.
        holder.orderSelectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrderSelected(position);
                if (changeListener != null) {
                    changeListener.onChange(true);
                }
            }
        });
        return view;
    }

    /**
     * Every flag counts, including rows that could never be ticked; for example, flags true,
     * false, true give false. With no array yet, the result is true only for an empty list.
     */
    public boolean getIsAllSelected(){
        boolean isAllSelected=true;
        if (allSelected == null) {
            return mData.isEmpty();
        }
        for(int i=0;i<allSelected.length;i++){
            if(!allSelected[i]){
                isAllSelected=false;
            }
        }
        return isAllSelected;
    }

    /**
     * The position must be below the data size at the moment the array was created.
     * notifyDataSetChanged rebinds the visible rows so their tick images follow the array.
     */
    public void setOrderSelected(int position) {
        if (allSelected == null) {
            allSelected = new boolean[mData.size()];
        }
        allSelected[position] = !allSelected[position];

        notifyDataSetChanged();
    }

    /**
     * Sets every flag, including rows that are not 可代缴; the getters below still skip those rows.
     */
    public void setAllOrderSelected(boolean isSelected) {
        if (allSelected == null) {
            allSelected = new boolean[mData.size()];
        }
        for (int i = 0; i < allSelected.length; i++) {
            allSelected[i] = isSelected;
        }
        notifyDataSetChanged();
    }

    /**
     * Sums chargeAmount over ticked 可代缴 rows; for example, ticked rows of 200 and 50 give 250.
     * parseInt throws on a missing or non-integer amount such as 12.5.
     */
    public int getCurrentchargeAmount() {
        int result = 0;
        for (int i = 0; allSelected != null && i < allSelected.length; i++) {
            if (allSelected[i] && "可代缴".equals(mData.get(i).get("processStatus"))) {
                result += Integer.parseInt(mData.get(i).get("chargeAmount"));
            }
        }
        return result;
    }

    /**
     * Applies the same filter as the charge total, but sums feeAmount.
     */
    public int getCurrentFeeAmount() {
        int result = 0;
        for (int i = 0; allSelected != null && i < allSelected.length; i++) {
            if (allSelected[i] && "可代缴".equals(mData.get(i).get("processStatus"))) {
                result += Integer.parseInt(mData.get(i).get("feeAmount"));
            }
        }
        return result;
    }

    /**
     * Codes are added in row order; a ticked row that is not 可代缴 adds nothing.
     */
    public List<String> getSelectedUniqueCode() {
        uniqueCodes.clear();
        for (int i = 0; allSelected != null && i < allSelected.length; i++) {
            if (allSelected[i] && "可代缴".equals(mData.get(i).get("processStatus"))) {
                uniqueCodes.add(mData.get(i).get("uniqueCode"));
            }
        }
        return uniqueCodes;
    }
    /**
     * Same filter and order as getSelectedUniqueCode, reading orderCode into its own reused list.
     */
    public List<String> getSelectedOrderCode() {
        OrderCodes.clear();
        for (int i = 0; allSelected != null && i < allSelected.length; i++) {
            if (allSelected[i] && "可代缴".equals(mData.get(i).get("processStatus"))) {
                OrderCodes.add(mData.get(i).get("orderCode"));
            }
        }
        return OrderCodes;
    }

    /**
     * Builds a new list on each call, but it holds the same map objects as the data list, so
     * editing one of those maps changes the adapter's data too.
     */
    public ArrayList<Map<String, String>> getSelectedList() {
        ArrayList<Map<String, String>> result = new ArrayList<Map<String, String>>();
        for (int i = 0; allSelected != null && i < allSelected.length; i++) {
            if (allSelected[i] && "可代缴".equals(mData.get(i).get("processStatus"))) {
                result.add(mData.get(i));
            }
        }
        return result;
    }

    public void setOnOrderSelectChangeListener(OrderSelectChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OrderSelectChangeListener {
        void onChange(boolean isSelected);
    }
}
