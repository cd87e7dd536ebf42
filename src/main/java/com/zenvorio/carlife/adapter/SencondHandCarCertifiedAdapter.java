/*
 * Binds the same SencondHandCarAuthenticationInfo records to a certified-car row layout, recycling
 * rows through an Info holder kept in each view's tag. getView loads c_img exactly as given and
 * fills the title, source name, registration year, mileage, issue time and price from the record
 * at the requested position.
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
import com.zenvorio.carlife.object.SencondHandCarAuthenticationInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a reference to the caller's list rather than a copy, so the count and items follow changes
 * to that list.
 */
public class SencondHandCarCertifiedAdapter extends BaseAdapter {
    List<SencondHandCarAuthenticationInfo> list = new ArrayList<SencondHandCarAuthenticationInfo>();
    Context mContext;
    LayoutInflater layoutInflater;
    ImageLoader mImageLoader;

    public SencondHandCarCertifiedAdapter(List<SencondHandCarAuthenticationInfo> infoList, Context context) {
        list = infoList;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mImageLoader = new ImageLoader();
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
        // The position is returned as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Info info;
        // With no view to recycle, the certified-item layout is inflated and its child views are
        // looked up once, then stored as the tag for later reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_sencond_hand_car_certified_item, null);
            info = new Info();
            info.Img = (ImageView) convertView.findViewById(R.id.img_certified_logo);
            info.title = (TextView) convertView.findViewById(R.id.text_car_certified_title);
            info.license_time = (TextView) convertView.findViewById(R.id.text_license_certified_time);
            info.text_roadhaul = (TextView) convertView.findViewById(R.id.text_certified_roadhaul);
            info.source = (TextView) convertView.findViewById(R.id.text_certified_name);
            info.text_issued_time = (TextView) convertView.findViewById(R.id.text_certified_license_time);
            info.text_labels1 = (TextView) convertView.findViewById(R.id.text_certified_lab1);
            info.text_labels2 = (TextView) convertView.findViewById(R.id.text_certified_lab2);
            info.text_labels3 = (TextView) convertView.findViewById(R.id.text_certified_lab3);
            info.text_price = (TextView) convertView.findViewById(R.id.text_certified_price);
            convertView.setTag(info);
        } else {
            // A recycled row is reused through its stored holder, and each field below is
            // overwritten so the previous item's values don't remain.
            info = (Info) convertView.getTag();
        }
        SencondHandCarAuthenticationInfo secondHandCarInfo = list.get(position);
        String labs = list.get(position).c_labels;
        if (labs != null && !labs.equals("")){
            if (labs.contains("|")) {
                String[] labsnew = labs.split("\\|");
            }
        }
        // The URL goes to the loader unchanged, with none of the "/small" rewrite the
        // authentication adapter applies.
        mImageLoader.loadImage(secondHandCarInfo.c_img, info.Img);
        info.title.setText(secondHandCarInfo.c_title);
        info.source.setText(secondHandCarInfo.c_name);
        // The registration year gets "年上牌" appended and the mileage "万公里", matching the
        // authentication rows.
        info.license_time.setText(secondHandCarInfo.c_license_time + "年上牌");
        info.text_roadhaul.setText(secondHandCarInfo.c_roadhaul + "万公里");
        info.text_issued_time.setText(secondHandCarInfo.c_issued_time);
        info.text_price.setText(secondHandCarInfo.c_price);
        return convertView;
    }

    /**
     * Holder for the row's child views, filled once per inflated row and read back through getTag.
     */
    class Info {
        ImageView Img;
        TextView title;
        TextView source;
        TextView license_time;
        TextView text_roadhaul;
        TextView text_issued_time;
        TextView text_labels1;
        TextView text_labels2;
        TextView text_labels3;
        TextView text_price;
    }
}
