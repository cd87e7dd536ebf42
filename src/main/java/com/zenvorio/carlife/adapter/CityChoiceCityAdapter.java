/*
 * Shows a plain list of city names in layout_city_choice_item rows, recycling views through an
 * ItemView tag.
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

import java.util.ArrayList;

public class CityChoiceCityAdapter extends BaseAdapter {

    ArrayList<String> mData = new ArrayList<String>();
    Context mContext;

    public CityChoiceCityAdapter(Context c, ArrayList<String> l) {
        mContext = c;
        mData = l;
        // A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
        if (null == mData) {
            mData = new ArrayList<String>();
        }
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
        ItemView iv = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_city_choice_item, null);
            iv = new ItemView();
            iv.mName = (TextView) convertView
                    .findViewById(R.id.text_city_choice_province_name);
            iv.mState = (ImageView) convertView
                    .findViewById(R.id.img_city_choice_province_state);
            convertView.setTag(iv);
        } else {
            iv = (ItemView) convertView.getTag();
        }
        // The state icon is hidden on every bind, so no row here shows it. INVISIBLE still keeps
        // the icon's space, so the name stays where the layout places it.
        iv.mState.setVisibility(View.INVISIBLE);
        iv.mName.setText(mData.get(position));
        return convertView;
    }

    /**
     * Holds a row's child views, found once when the row is inflated and stored as the row's tag.
     */
    class ItemView {

        /**
         * 城市名称
         */
        TextView mName;
        /**
         * 状态标志
         */
        ImageView mState;
    }
}
