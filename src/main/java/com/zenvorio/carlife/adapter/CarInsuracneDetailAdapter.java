/*
 * Shows the line items of an insurance order. Each row gets the item name, its premium, and its
 * claims value. Amounts are divided by 100 and prefixed with the ¥ sign. The claims field is
 * formatted as money only when isNumeric accepts it and it is not empty; any other text is shown
 * unchanged, without the sign.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.CarInsuranceBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarInsuracneDetailAdapter extends BaseAdapter {

    public Context mContext;
    public List<CarInsuranceBean.DataEntity.OrderdetailEntity> mDatas;

    public CarInsuracneDetailAdapter(Context context,List<CarInsuranceBean.DataEntity.OrderdetailEntity> datas) {
        mContext = context;
        mDatas = datas;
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
        CarInsuranceBean.DataEntity.OrderdetailEntity dataEntity = mDatas.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cx_detail_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_cx_type = (TextView)convertView.findViewById(R.id.tv_cx_type);
            viewHolder.tv_cx_type.setSelected(true);
            viewHolder.tv_cx_money = (TextView)convertView.findViewById(R.id.tv_cx_money);
            viewHolder.tv_cx_guige = (TextView)convertView.findViewById(R.id.tv_cx_guige);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        String itemPremium = dataEntity.itemPremium;
        String claimsPremium = dataEntity.claimsPremium;
        // itemPremium must parse as a number. For example, "12345" becomes 12345.0, which shows
        // below as ¥123.45.
        double item = Double.parseDouble(itemPremium);
        // the pattern also matches an empty string, which cannot be parsed
        if (isNumeric(claimsPremium) && !claimsPremium.isEmpty()) {
            double claims = Double.parseDouble(claimsPremium);
            // Example: "5000" gives 5000.0 / 100 = 50.0, shown as ¥50.0, because concatenating a
            // double keeps at least one decimal place.
            viewHolder.tv_cx_guige.setText("\u00A5" + claims/100);
        } else {
            // Text with other characters, such as "12.5", fails the digits-only pattern and is
            // shown as raw text.
            viewHolder.tv_cx_guige.setText(claimsPremium);
        }
        // Concatenating with "" turns a null item name into the text "null".
        viewHolder.tv_cx_type.setText("" + dataEntity.itemName);
        viewHolder.tv_cx_money.setText("\u00A5" + item/100);
        return convertView;
    }

    public class ViewHolder {
        TextView tv_cx_type;
        TextView tv_cx_guige;
        TextView tv_cx_money;
    }
    
    /**
     * 判断是否是数字
     * @param value
     * @return
     */
    public static boolean isNumeric(String value) {
        // The pattern is compiled on every call. matches() requires the whole string to be digits,
        // so "12a" is rejected, and a null value makes matcher throw.
        Pattern pattern = Pattern.compile("[0-9]*"); 
        Matcher isNum = pattern.matcher(value);
        if( !isNum.matches() ){
            return false; 
        } 
        return true; 
   } 
}
