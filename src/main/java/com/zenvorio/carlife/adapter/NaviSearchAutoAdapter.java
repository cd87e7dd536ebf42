/*
 * Adapts a list of Baidu PoiInfo results for a filterable list, one row per POI showing its name
 * and address, with rows recycled through an ItemView holder. The filter does no matching: it
 * returns no results and only tells the adapter to redraw, so the rows always mirror whatever
 * mData holds.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zenvorio.carlife.R;

import java.util.ArrayList;

//自定义Adapter继承BaseAdapter实现Filterable接口
public class NaviSearchAutoAdapter extends BaseAdapter implements Filterable {
    /**
     * Replaced by the constructor argument and kept by reference, not copied.
     */
    ArrayList<PoiInfo> mData = new ArrayList<>();
    Context            mContext;

    public NaviSearchAutoAdapter(Context context, ArrayList<PoiInfo> datas) {
        this.mContext = context;
        this.mData = datas;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the POI's name rather than the PoiInfo, so callers of getItem get only a name.
        return mData.get(position).name;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_navi_pop_window_item, null);
            holder = new ItemView();
            holder.mTitle = (TextView) convertView.findViewById(R.id.text_navi_pop_window_item_title);
            holder.mText = (TextView) convertView.findViewById(R.id.text_navi_pop_window_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        holder.mTitle.setText(mData.get(position).name);
        holder.mText.setText(mData.get(position).address);
        return convertView;
    }

    class ItemView {
        TextView mTitle;
        TextView mText;
    }

    MyFilter mFilter;

    @Override
    public Filter getFilter() {
        // One filter is created lazily and reused for every later call.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    //自定义Filter类
    class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Returns null, so no matching is done on the typed text.
            return null;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only triggers a redraw from the current mData.
            NaviSearchAutoAdapter.this.notifyDataSetChanged();
        }
    }
}
