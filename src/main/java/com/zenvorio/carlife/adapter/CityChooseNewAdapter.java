/*
 * Shows cities grouped by initial letter in a PinnedHeaderListView, inflating each row from a
 * layout with a heading area above the city name. A MySectionIndexer maps positions to letter
 * sections: getView shows the heading only on a section's first row, and the list, driven by
 * onScroll, asks getPinnedHeaderState and configurePinnedHeader what to draw on top. A selected
 * position set from outside colours one city name.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.ChooseCityInfo;
import com.zenvorio.carlife.view.listfilter.MySectionIndexer;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView.PinnedHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的城市列表（PinnedHeaderListView）：每组第一行显示字母标题，
 * 顶部固定标题显示首个可见行所在的字母，选中的城市高亮。
 */
public class CityChooseNewAdapter extends BaseAdapter implements PinnedHeaderAdapter, OnScrollListener {

	private List<ChooseCityInfo> mList;
	private MySectionIndexer mIndexer;
	private Context mContext;
	private LayoutInflater mInflater;
	private int mLocationPosition = -1;
	private int mSelectedPosition = -1;

	public CityChooseNewAdapter(List<ChooseCityInfo> list, MySectionIndexer indexer, Context context) {
		// A null list becomes an empty one, so getCount and the other methods never meet null.
		mList = list == null ? new ArrayList<ChooseCityInfo>() : list;
		mIndexer = indexer;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int pos) {
		mSelectedPosition = pos;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ChooseCityInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_city_choose_new_item, null);
			holder = new ViewHolder();
			holder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
			holder.titleView = convertView.findViewById(R.id.title_view);
			holder.cityName = (TextView) convertView.findViewById(R.id.city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChooseCityInfo city = getItem(position);
		// The heading text comes from the city's own getWord, not from the indexer's section
		// titles, so both must agree for row headings and the pinned header to match.
		int section = mIndexer.getSectionForPosition(position);
		// Only a section's first position shows a heading; container and text are both reset on
		// recycled rows, e.g. with A at 0 and B at 3, rows 0 and 3 show headings and rows 1, 2 and
		// 4 do not.
		if (mIndexer.getPositionForSection(section) == position) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.groupTitle.setVisibility(View.VISIBLE);
			holder.groupTitle.setText(city.getWord());
		} else {
			holder.titleView.setVisibility(View.GONE);
			holder.groupTitle.setVisibility(View.GONE);
		}
		holder.cityName.setText(city.getCityName());
		// Every bind sets the colour, so a recycled row that was selected goes back to black.
		holder.cityName.setTextColor(position == mSelectedPosition ? Color.parseColor("#FF3A8EE6") : Color.BLACK);
		return convertView;
	}

	static class ViewHolder {
		TextView groupTitle;
		View titleView;
		TextView cityName;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Passing the first visible row keeps the pinned header in step with scrolling while this
		// adapter is the scroll listener.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Returns plain ints: 0 for a negative position, 2 for a section's last row when another
		// section follows, 1 otherwise.
		if (position < 0 || (mLocationPosition != -1 && mLocationPosition == position)) {
			return 0;
		}
		mLocationPosition = -1;
		int section = mIndexer.getSectionForPosition(position);
		// Trace with A at 0 and B at 3: position 2 is in section 0 and the next section starts at
		// 3, so it returns 2; -1 here counts as no next section, so rows of the last section
		// return 1.
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = mIndexer.getSectionForPosition(position);
		// The section is used as an array index with no check, so position must map to a real
		// section of the indexer.
		String title = (String) mIndexer.getSections()[section];
		TextView titleView = (TextView) header.findViewById(R.id.group_title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}
}
