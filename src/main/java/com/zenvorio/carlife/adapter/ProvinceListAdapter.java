/*
 * Shows CityItem rows in one flat list and puts a group's title only on the first row of each run
 * of rows that share that group. getView compares each row's group with the group of the row
 * before it, so the items must come sorted with each group together. A group that appears in two
 * separate places gets its title twice. AdapterRows builds and binds the rows.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvorio.carlife.model.CityItem;

import java.util.List;

/**
 * The top level of the city choice: current city, hot cities and provinces, each group under its
 * title ("当前城市", "热门城市", "省份"...). getItem gives the name of the row.
 */
public class ProvinceListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CityItem> mItems;

    public ProvinceListAdapter(Context context, List<CityItem> items) {
        mContext = context;
        mItems = items;
    }

    /**
     * Uses value when name is null, so an item may carry its text in either field.
     */
    private static String nameOf(CityItem item) {
        return item.name != null ? item.name : item.value;
    }

    private static String groupOf(CityItem item) {
        return item.group != null ? item.group : item.label;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return nameOf(mItems.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : AdapterRows.sectionRow(mContext);
        CityItem item = mItems.get(position);
        String group = groupOf(item);
        // A null group also counts as first, but bindSectionRow then gets null as the title
        // anyway.
        boolean first = position == 0 || group == null || !group.equals(groupOf(mItems.get(position - 1)));
        AdapterRows.bindSectionRow(row, first ? group : null, nameOf(item));
        return row;
    }
}
