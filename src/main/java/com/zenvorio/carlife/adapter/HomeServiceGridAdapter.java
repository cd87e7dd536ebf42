/*
 * Binds a list of JSON service entries into grid cells. The hot-service layout is used when the
 * type string is "HotServiceIoc", and the life-service layout otherwise. getView inflates a new
 * cell on every call, looks up its views and passes them with the item to setServiceData.
 * setServiceData uses the item's "showImages" flag to choose between a single full image and an
 * icon with a title and an optional badge. For the life-service layout, getView also hides a
 * divider on cells near the end of the list.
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

public class HomeServiceGridAdapter extends BaseAdapter {
    private final List<JSONObject> mData;
    private final ImageLoader imageloader;
    /**
     * Compared with equals against "HotServiceIoc"; null or any other value selects the
     * life-service layout.
     */
    private final String mType;

    public HomeServiceGridAdapter(List<JSONObject> data, String type) {
        mData = data;
        mType = type;
        imageloader = new ImageLoader();
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if ("HotServiceIoc".equals(mType)) {
            // The passed-in convertView is replaced on every call, so no cell is reused and
            // nothing bound for an earlier item carries over.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hot_service, null);
        } else {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_life_service, null);
        }
        ImageView mAllImage = (ImageView) convertView.findViewById(R.id.all_img);
        ImageView mPartImage = (ImageView) convertView.findViewById(R.id.part_img);
        TextView mPartTitle = (TextView) convertView.findViewById(R.id.part_title);
        ImageView mCueView = (ImageView) convertView.findViewById(R.id.gift_view);
        // An exception here ends only the item binding; the divider handling below still runs.
        try {
            setServiceData(mData.get(i), mPartTitle, mPartImage, mAllImage, mCueView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!"HotServiceIoc".equals(mType)) {
            View mButtonLine = convertView.findViewById(R.id.button_line);
            // Hides the divider when fewer than 4 items remain from position i to the end. With 10
            // items, i = 7, 8 and 9 leave 3, 2 and 1 and hide it, while i = 6 leaves 4 and shows
            // it.
            if (mData.size() - i < 4) {
                mButtonLine.setVisibility(View.GONE);
            } else {
                mButtonLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private void setServiceData(JSONObject json, TextView mPartTitle, ImageView mPartImage, ImageView mAllImage, ImageView mCueView) throws Exception {
        // A null entry leaves the freshly inflated cell exactly as the layout defines it.
        if (json != null) {
            // optBoolean returns false for a missing key, so entries without "showImages" take the
            // icon path.
            if (json.optBoolean("showImages")) {
                mPartTitle.setVisibility(View.GONE);
                mPartImage.setVisibility(View.GONE);
                mAllImage.setVisibility(View.VISIBLE);
                mCueView.setVisibility(View.GONE);
                imageloader.loadImage(json.optString("image"), mAllImage);
            } else {
                mPartTitle.setVisibility(View.VISIBLE);
                mPartImage.setVisibility(View.VISIBLE);
                mAllImage.setVisibility(View.GONE);
                imageloader.loadImage(json.optString("iocimage"), mPartImage);
                // The badge shows only when "cueImage" is non-empty; otherwise it is hidden.
                if (!TextUtils.isEmpty(json.optString("cueImage"))) {
                    imageloader.loadImage(json.optString("cueImage"), mCueView);
                    mCueView.setVisibility(View.VISIBLE);
                } else {
                    mCueView.setVisibility(View.GONE);
                }
                mPartTitle.setText(json.optString("title"));
                String color = json.optString("fontColor");
                // The same '#' prefixing as in the home grid applies. A missing "fontColor"
                // becomes "#", which parseColor rejects. That exception reaches the catch in
                // getView after the title text has already been set.
                if (!color.contains("#")) {
                    color = "#" + color;
                }
                mPartTitle.setTextColor(Color.parseColor(color));
            }
        }

    }
}
