/*
 * Lists collected stores from O2OCollectInfo items in recycled rows. Each row shows the store
 * name, address, time added and distance, and loads an icon from the first entry of a
 * "|"-separated image field. Child views are cached in an ItemView tag when a row is first
 * inflated.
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
import com.zenvorio.carlife.gson.O2OCollectInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;

public class O2OCollectListAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<O2OCollectInfo> mData = new ArrayList<O2OCollectInfo>();

    ImageLoader mImageLoader;

    public O2OCollectListAdapter(Context context, ArrayList<O2OCollectInfo> arr) {
        mContext = context;
        mData = arr;

        mImageLoader = new ImageLoader("");
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView view = null;
        if (convertView == null) {
            view = new ItemView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_o2o_collect_list_item, null);

            view.mIcon = (ImageView) convertView.findViewById(R.id.img_o2o_collect_list_item_icon);
            view.mName = (TextView) convertView.findViewById(R.id.text_o2o_collect_list_item_name);
            view.mAddress = (TextView) convertView.findViewById(R.id.text_o2o_collect_list_item_address);
            view.mTime = (TextView) convertView.findViewById(R.id.text_o2o_collect_list_item_time);
            view.mDistance = (TextView) convertView.findViewById(R.id.text_o2o_list_item_distance);
            convertView.setTag(view);
        } else {
            view = (ItemView) convertView.getTag();
        }

        O2OCollectInfo info = mData.get(position);

        view.mName.setText(info.storename);
        view.mAddress.setText(info.storeaddress);
        view.mTime.setText(info.addtime);

        // distance is text parsed by Double.valueOf, so a non-numeric value throws
        // NumberFormatException. "3.456" is shown as "3.5km". String.format uses the default
        // locale, so the decimal separator follows the device's settings.
        view.mDistance.setText(String.format("%.1f", Double.valueOf(info.distance)) + "km");

        String str_img = info.storeimg;
        // The check is > 0 rather than >= 0, so a field that starts with "|" is kept whole.
        // "a.jpg|b.jpg" becomes "a.jpg". storeimg must not be null.
        if (str_img.indexOf("|") > 0) {
            str_img = str_img.substring(0, str_img.indexOf("|"));
        }

        mImageLoader.loadImage(str_img, view.mIcon);

        return convertView;
    }

    class ItemView {
        ImageView mIcon;
        TextView mName;
        TextView mAddress;
        TextView mTime;
        TextView mDistance;
    }

}
