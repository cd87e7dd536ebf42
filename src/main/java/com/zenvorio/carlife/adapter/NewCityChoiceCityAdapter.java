/*
 * Adapts a list of ChooseCityInfo entries to a list view and shows each entry's city name in a row
 * whose state icon is hidden. A row is inflated only when no recycled view is offered. Its two
 * child views are cached in an ItemView tag, so later binds only reset the icon and the text.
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
import com.zenvorio.carlife.object.ChooseCityInfo;

import java.util.ArrayList;

public class NewCityChoiceCityAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list without copying it. The
     * adapter therefore reads the caller's list directly, and changes to that list appear after
     * notifyDataSetChanged.
     */
    ArrayList<ChooseCityInfo> mData = new ArrayList<ChooseCityInfo>();

    public NewCityChoiceCityAdapter(Context context, ArrayList<ChooseCityInfo> arr) {
        mContext = context;
        mData = arr;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ChooseCityInfo getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_city_choice_item, null);
            view = new ItemView();
            view.mName = (TextView) convertView.findViewById(R.id.text_city_choice_province_name);
            view.mState = (ImageView) convertView.findViewById(R.id.img_city_choice_province_state);
            convertView.setTag(view);
        } else {
            view = (ItemView) convertView.getTag();
        }
        // The icon is hidden again on every bind, recycled rows included, so no earlier row's icon
        // state can show through.
        view.mState.setVisibility(View.INVISIBLE);
        view.mName.setText(mData.get(position).getCityName());
        return convertView;
    }

    class ItemView {
        ImageView mState;
        TextView mName;
    }

}
