/*
 * Feeds a ListView with insurance order rows: each DataEntity in mDatas becomes one
 * cx_order_list_item row showing company name and logo, plate number, premium, creation time and a
 * pair of pay-state labels. getView inflates a row only when no recycled view is given, and it
 * caches the child views in a ViewHolder stored as the view's tag, so later binds skip
 * findViewById. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged itself.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.CarInsuranceBean;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

public class CarInsuracneOrderAdapter extends BaseAdapter {

    public List<CarInsuranceBean.DataEntity> mDatas;

    public Context mContext;

    private ImageLoader imageLoader;

    public CarInsuracneOrderAdapter(Context context,
            List<CarInsuranceBean.DataEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
        // One ImageLoader per adapter loads the logo for every row.
        imageLoader = new ImageLoader();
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
        CarInsuranceBean.DataEntity dataEntity = mDatas.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.cx_order_list_item, null);
            holder = new ViewHolder();
            holder.iv_cxcompany = (ImageView) convertView
                    .findViewById(R.id.iv_cxcompany);
            holder.tv_cxCompany = (TextView) convertView
                    .findViewById(R.id.tv_cxCompany);
            holder.tv_payStatus = (TextView) convertView
                    .findViewById(R.id.tv_payStatus);
            holder.tv_plateNum = (TextView) convertView
                    .findViewById(R.id.tv_plateNum);
            holder.tv_totalPremium = (TextView) convertView
                    .findViewById(R.id.tv_totalPremium);
            holder.tv_createdtime = (TextView) convertView
                    .findViewById(R.id.tv_createdtime);
            holder.tv_orderStatus = (TextView) convertView
                    .findViewById(R.id.tv_orderStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.tv_cxCompany.setText(dataEntity.companyName);
        holder.tv_plateNum.setText(dataEntity.plateNum);
        String priceStr = dataEntity.totalPremium;
        // totalPremium must be a numeric string: null throws NullPointerException and non-numeric
        // text throws NumberFormatException from parseDouble.
        double price = Double.parseDouble(priceStr);
        // The parsed value is divided by 100 before display, so "12345" gives 123.45 and shows
        // "¥123.45". "10000" gives 100.0 and shows "¥100.0", because the double is concatenated as
        // is.
        holder.tv_totalPremium.setText("¥"+price / 100);
        holder.tv_createdtime.setText(dataEntity.createdtime);
        imageLoader.loadImage(dataEntity.logo, holder.iv_cxcompany);
        
        // Only payStatus "0" yields the pay-now action and the pending label; any other value,
        // such as "1" or "2", is shown as finished. A null payStatus throws NullPointerException
        // here.
        if(dataEntity.payStatus.equals("0")){
            holder.tv_orderStatus.setText("去支付");
            holder.tv_payStatus.setText("待支付");
        }else{
            holder.tv_orderStatus.setText("再来一单");
            holder.tv_payStatus.setText("已完成");
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_cxcompany;
        TextView tv_cxCompany;
        TextView tv_payStatus;
        TextView tv_plateNum;
        TextView tv_totalPremium;
        TextView tv_createdtime;
        TextView tv_orderStatus;
    }

}
