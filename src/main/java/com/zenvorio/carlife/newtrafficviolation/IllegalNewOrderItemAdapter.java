/*
 * Binds a list of violation order items into list-view rows, one row per item, and reuses row
 * views through a holder kept as each view's tag. The type string given at construction decides
 * whether a row shows its fine and fee amounts. Each row's status text takes a color from three
 * known status strings; any other status uses the color the layout first gave it.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.ArrayList;
import java.util.List;

public class IllegalNewOrderItemAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    List<IllegalNewOrderItemObject> list = new ArrayList<IllegalNewOrderItemObject>();
    Context context;
    String type;

    LinearLayout view_xia;

    /**
     * The list is stored by reference, not copied, so getCount and getView always read whatever
     * the caller's list holds at that moment.
     */
    public IllegalNewOrderItemAdapter(Context context,
                                      List<IllegalNewOrderItemObject> list, String type) {
        super();
        this.type = type;
        this.list = list;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    /**
     * The row position doubles as the id, so an item's id changes when items before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int arg0, View arg1, ViewGroup arg2) {
        Info info = null;
        // Only a fresh view is inflated and searched with findViewById; a recycled view hands back
        // the holder saved in its tag.
        if (arg1 == null) {

            arg1 = layoutInflater.inflate(R.layout.illegal_order_item_info,
                    null);

            info = new Info();
            info.Location = (TextView) arg1.findViewById(R.id.text_location);
            info.reason = (TextView) arg1.findViewById(R.id.text_reason);
            info.Time = (TextView) arg1.findViewById(R.id.text_time);
            info.processStatus = (TextView) arg1
                    .findViewById(R.id.text_processStatus);
            // The status text's original colors are captured once, right after inflation and
            // before any status color is set, so a recycled row can be reset to them instead of
            // keeping another item's status color.
            info.defaultStatusColors = info.processStatus.getTextColors();

            info.text_fajin = (TextView) arg1.findViewById(R.id.text_fajin);
            info.text_shouxu = (TextView) arg1.findViewById(R.id.text_shouxu);
            info.view_show = arg1.findViewById(R.id.view_show);
            arg1.setTag(info);

        } else {
            info = (Info) arg1.getTag();
        }

        info.Location.setText(list.get(arg0).location);
        info.reason.setText(list.get(arg0).reason);
        info.Time.setText(list.get(arg0).time);

        // 隐藏显示手续费
        if (!TextUtils.isEmpty(type) && "待支付".equals(type)){
            info.view_show.setVisibility(View.VISIBLE);
            info.text_fajin.setText("罚金："+"\u00a5" + list.get(arg0).chargeAmount);
            info.text_shouxu.setText("手续费："+"\u00a5" + list.get(arg0).feeAmount);
        }

        // A non-empty status that matches none of the three strings falls back to the saved
        // default colors. An empty or null status clears the text and restores the default, so a
        // reused row never shows the previous item's status.
        if (!TextUtils.isEmpty(list.get(arg0).processStatus)) {

            info.processStatus.setText(list.get(arg0).processStatus);
            if ("代缴中".equals(list.get(arg0).processStatus)) {
                info.processStatus.setTextColor(Color.parseColor("#999999"));
            } else if ("代缴失败".equals(list.get(arg0).processStatus)) {
                info.processStatus.setTextColor(Color.parseColor("#E74848"));
            } else if ("代缴成功".equals(list.get(arg0).processStatus)) {
                info.processStatus.setTextColor(Color.parseColor("#FF6800"));
            } else {
                info.processStatus.setTextColor(info.defaultStatusColors);
            }
        } else {
            info.processStatus.setText("");
            info.processStatus.setTextColor(info.defaultStatusColors);
        }

        return arg1;
    }

    /**
     * Holds a row's child views so they are looked up only once, when the row is first inflated.
     */
    class Info {
        TextView Location;// 地点

        TextView reason;// 原因
        TextView Time;// 时间
        TextView processStatus;
        ColorStateList defaultStatusColors;
        TextView text_fajin;
        TextView text_shouxu;

        View view_show;

    }

}
