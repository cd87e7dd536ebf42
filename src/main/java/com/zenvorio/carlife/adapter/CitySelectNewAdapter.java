/*
 * Shows maps of city data grouped by letter in rows from AdapterRows.sectionRow, which take an
 * optional section title above the name. For each position getView asks the MySectionIndexer which
 * section it is in and passes that section's title only when the position starts it, so the data
 * list and the indexer must cover the same positions.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvorio.carlife.view.listfilter.MySectionIndexer;

import java.util.List;
import java.util.Map;

/**
 * The city list of the city pickers, grouped by letter: each row shows its "cityname", and the
 * first row of a section also shows the section's title.
 */
public class CitySelectNewAdapter extends BaseAdapter {
    private final List<Map<String, Object>> mData;
    private final MySectionIndexer mIndexer;
    private final Context mContext;

    public CitySelectNewAdapter(List<Map<String, Object>> data, MySectionIndexer indexer, Context context) {
        mData = data;
        mIndexer = indexer;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : AdapterRows.sectionRow(mContext);
        int section = mIndexer.getSectionForPosition(position);
        String title = null;
        // Example with A at 0 and B at 2: position 2 gets "B", position 3 gets null; a negative
        // section also gives null.
        if (section >= 0 && mIndexer.getPositionForSection(section) == position) {
            title = (String) mIndexer.getSections()[section];
        }
        // String.valueOf turns a missing "cityname" entry into the text "null" rather than
        // throwing.
        AdapterRows.bindSectionRow(row, title, String.valueOf(mData.get(position).get("cityname")));
        return row;
    }
}
