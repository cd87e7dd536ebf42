/*
 * Builds news rows entirely in code and caches them in a Holder tag. Each row is a vertical
 * LinearLayout with a title, a line of three equal picture slots and a gray info line. Binding
 * shows the first imgCount non-empty picture urls and hides the picture line when imgCount is
 * zero. The info line is assembled from source and time, plus the like count outside the collect
 * list.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.model.InformationItem;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * News rows: title, then up to three pictures (imgCount of img1..img3), then source, time and
 * likes. In the collect list (isCollect) the likes are left out.
 */
public class InformationAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<InformationItem> mItems;
    private final boolean mIsCollect;
    private final ImageLoader mImageLoader = new ImageLoader();

    public InformationAdapter(Context context, List<InformationItem> items, boolean isCollect) {
        mContext = context;
        mItems = items;
        mIsCollect = isCollect;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public InformationItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // All sizes are dp converted by the screen density, e.g. 12dp of padding is 24px at a
            // density of 2.
            float density = mContext.getResources().getDisplayMetrics().density;
            int pad = (int) (12 * density);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            holder.title = new TextView(mContext);
            holder.title.setTextSize(16);
            holder.title.setTextColor(Color.parseColor("#333333"));
            row.addView(holder.title);
            LinearLayout images = new LinearLayout(mContext);
            images.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
            int height = (int) (70 * density);
            for (int i = 0; i < holder.images.length; i++) {
                holder.images[i] = new ImageView(mContext);
                holder.images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Width 0 with weight 1 splits the line into three equal slots; every slot after
                // the first gets a 4dp left gap.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height, 1);
                lp.setMargins(i == 0 ? 0 : (int) (4 * density), 0, 0, 0);
                images.addView(holder.images[i], lp);
            }
            holder.imageRow = images;
            row.addView(images);
            holder.info = new TextView(mContext);
            holder.info.setTextSize(12);
            holder.info.setTextColor(Color.parseColor("#999999"));
            row.addView(holder.info);
            // AbsListView layout params are used because the row is handed straight to the list
            // view as its child.
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        InformationItem item = mItems.get(position);
        holder.title.setText(item.title);
        String[] urls = {item.img1, item.img2, item.img3};
        // GONE removes the space of the picture line when the item has no pictures.
        holder.imageRow.setVisibility(item.imgCount > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < holder.images.length; i++) {
            // Slots past imgCount, or with a null or empty url, turn INVISIBLE rather than GONE,
            // so the remaining pictures keep a third of the width each. For example, imgCount 2
            // shows the first two pictures and leaves the third slot blank.
            if (i < item.imgCount && urls[i] != null && urls[i].length() > 0) {
                holder.images[i].setVisibility(View.VISIBLE);
                mImageLoader.loadImage(urls[i], holder.images[i]);
            } else {
                holder.images[i].setVisibility(View.INVISIBLE);
            }
        }
        // addTime is preferred, and addtime is used only when addTime is null.
        String time = item.addTime != null ? item.addTime : item.addtime;
        StringBuilder info = new StringBuilder();
        if (item.source != null) {
            info.append(item.source).append("  ");
        }
        if (time != null) {
            info.append(time);
        }
        if (!mIsCollect) {
            info.append("  ").append(item.love).append("赞");
        }
        // For example, source "X", time "10:00" and love 5 give "X  10:00  5赞". trim drops the
        // trailing spaces left when the time is missing or the row is in the collect list.
        holder.info.setText(info.toString().trim());
        return convertView;
    }

    static class Holder {
        TextView title;
        LinearLayout imageRow;
        ImageView[] images = new ImageView[3];
        TextView info;
    }
}
