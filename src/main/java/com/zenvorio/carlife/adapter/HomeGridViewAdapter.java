/*
 * Turns a list of JSON objects into grid cells, choosing one of three layouts from the type given
 * at construction. For each item, the "showimages" flag decides the cell's content: either one
 * full-size image, or a small icon with a title and subtitle whose colors come from the JSON.
 * Cells are recycled through a ViewHolder stored in the view's tag, and every image is fetched
 * through the one ImageLoader this adapter creates. Any exception while binding is caught and
 * printed, and the cell is returned holding whatever was bound before the failure.
 */
package com.zenvorio.carlife.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class HomeGridViewAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null list gives a count of 0, so the grid shows nothing instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null; getView reads mData directly rather than going through this method.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every position reports the same id, 0.
        return 0;
    }

    /**
     * Kept by reference from the constructor, not copied, so later changes the caller makes to the
     * list show up when the grid is redrawn.
     */
    private final List<JSONObject> mData;

    private ImageLoader mImageLoader;

    /**
     * Holds the four views found once at inflation. Each of the three layouts fills the same four
     * fields from its own ids, so the binding code after inflation does not depend on which layout
     * was used.
     */
    class ViewHolder {
        TextView mPartTitleView;
        TextView mPartDesView;
        ImageView mAllImageView;
        ImageView mPartImageView;

    }

    /**
     * Selects the inflated layout: 1 is the welfare layout, 2 the car ad layout and 3 the car home
     * button layout. The constructor always overwrites the default of 1.
     */
    private int type = 1;

    public HomeGridViewAdapter(List<JSONObject> data, int type) {
        mData = data;
        this.type = type;
        mImageLoader = new ImageLoader();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        try {
            ViewHolder viewHolder = null;
            // A recycled view already carries a holder. The type is fixed for the life of the
            // adapter, so a recycled view always has the layout this adapter would inflate.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                if (type == 1) {
                    convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_layout_home_walfare, null);
                    viewHolder.mPartTitleView = (TextView) convertView.findViewById(R.id.home_walfare_text_title_part);
                    viewHolder.mPartDesView = (TextView) convertView.findViewById(R.id.home_walfare_text_des_part);
                    viewHolder.mPartImageView = (ImageView) convertView.findViewById(R.id.home_walfare_image_part);
                    viewHolder.mAllImageView = (ImageView) convertView.findViewById(R.id.home_walfare_image_all);
                } else if (type == 3) {
                    convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_layout_car_home_button_view, null);
                    viewHolder.mPartTitleView = (TextView) convertView.findViewById(R.id.title_text);
                    viewHolder.mPartDesView = (TextView) convertView.findViewById(R.id.title_content);
                    viewHolder.mPartImageView = (ImageView) convertView.findViewById(R.id.title_img);
                    viewHolder.mAllImageView = (ImageView) convertView.findViewById(R.id.title_img_all);
                } else if (type == 2) {
                    convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_layout_car_ad, null);
                    viewHolder.mPartTitleView = (TextView) convertView.findViewById(R.id.title_text);
                    viewHolder.mPartDesView = (TextView) convertView.findViewById(R.id.title_content);
                    viewHolder.mPartImageView = (ImageView) convertView.findViewById(R.id.title_img);
                    viewHolder.mAllImageView = (ImageView) convertView.findViewById(R.id.title_all_img);
                }
                // The tag is the only place the holder is stored; the read just below depends on
                // it for both new and recycled views.
                convertView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            JSONObject itemData = mData.get(i);
            // getBoolean throws a JSONException when the key is missing or not a boolean. That
            // exception lands in the catch below, so the cell is returned unbound, or still
            // showing an earlier item if it was recycled.
            if (!itemData.getBoolean("showimages")) {
                // Both branches set all four visibilities, because a recycled cell may last have
                // been bound in the other mode.
                viewHolder.mPartImageView.setVisibility(View.VISIBLE);
                viewHolder.mAllImageView.setVisibility(View.GONE);
                viewHolder.mPartTitleView.setVisibility(View.VISIBLE);
                viewHolder.mPartDesView.setVisibility(View.VISIBLE);
                // optString yields an empty string for a missing key, and then no image load is
                // started.
                if (!TextUtils.isEmpty(itemData.optString("iocimage"))) {
                    mImageLoader.loadImage(itemData.optString("iocimage"), viewHolder.mPartImageView);
                }
                viewHolder.mPartTitleView.setText(itemData.optString("title"));
                String titleColor = itemData.optString("titlecolor");
                // Accepts colors with or without a leading '#': "FF6600" becomes "#FF6600", while
                // "#FF6600" is left as is. Because the check is contains, a '#' anywhere in the
                // string also prevents the prefix.
                if (!titleColor.contains("#")) {
                    titleColor = "#" + titleColor;
                }
                String desColor = itemData.optString("subtitlecolor");
                if (!desColor.contains("#")) {
                    desColor = "#" + desColor;
                }
                // parseColor throws IllegalArgumentException on an unparseable value. That stops
                // binding here, so the subtitle text and color below are not set for this cell.
                viewHolder.mPartTitleView.setTextColor(Color.parseColor(titleColor.trim()));
                viewHolder.mPartDesView.setText(itemData.optString("subtitle"));
                viewHolder.mPartDesView.setTextColor(Color.parseColor(desColor.trim()));
            } else {
                // Full-image mode hides the icon and both texts, and shows only the large image.
                viewHolder.mPartImageView.setVisibility(View.GONE);
                viewHolder.mAllImageView.setVisibility(View.VISIBLE);
                viewHolder.mPartTitleView.setVisibility(View.GONE);
                viewHolder.mPartDesView.setVisibility(View.GONE);
                // This mode reads the "image" key, while the icon mode reads "iocimage".
                if (!TextUtils.isEmpty(itemData.optString("image"))) {
                    mImageLoader.loadImage(itemData.optString("image"), viewHolder.mAllImageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even when binding stopped partway, so the grid still receives a view.
        return convertView;
    }
}
