/*
 * Feeds a PinnedHeaderListView with brand rows whose headings come from a MySectionIndexer that
 * maps list positions to letter sections. getView asks sectionTitle whether a row opens its
 * section, and the list, driven by onScroll, calls getPinnedHeaderState and configurePinnedHeader
 * for the top visible row. The list and the indexer must describe the same positions, and
 * mSelectedPosition is the one state every row reads.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.CarModels;
import com.zenvorio.carlife.view.listfilter.MySectionIndexer;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;

import java.util.List;

/**
 * The brands of the second-hand model filter grouped by letter for a PinnedHeaderListView: the
 * first brand of a letter shows the letter above it, the pinned header shows the letter of the top
 * row, and the selected brand is shown in the highlight colour.
 */
public class CarModelsChooseNewAdapter extends BaseAdapter implements
		PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	/**
	 * May be null, in which case getCount reports no rows.
	 */
	private final List<CarModels> mList;
	private final MySectionIndexer mIndexer;
	private final Context mContext;
	/** -1: nothing selected. */
	private int mSelectedPosition = -1;

	public CarModelsChooseNewAdapter(List<CarModels> list, MySectionIndexer indexer, Context context) {
		mList = list;
		mIndexer = indexer;
		mContext = context;
	}

	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CarModels getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gives the section title only to the first position of its section, else null; e.g. with A at
	 * 0 and B at 3, position 3 gets "B" and position 4 gets null.
	 */
	private String sectionTitle(int position) {
		int section = mIndexer.getSectionForPosition(position);
		if (section < 0 || mIndexer.getPositionForSection(section) != position) {
			return null;
		}
		return (String) mIndexer.getSections()[section];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are taken as they are, so everything is rebound below, the colour
		// included.
		View row = convertView != null ? convertView : AdapterRows.sectionRow(mContext);
		AdapterRows.bindSectionRow(row, sectionTitle(position), mList.get(position).getBrandName());
		// The name view is found by its "text" tag, so rows from AdapterRows.sectionRow must carry
		// that tag.
		TextView text = (TextView) row.findViewWithTag("text");
		text.setTextColor(mContext.getResources().getColor(position == mSelectedPosition
				? R.color.car_models_chose_textcolor : R.color.car_models_textcolor));
		return row;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// A negative position or an empty list hides the pinned header.
		if (position < 0 || getCount() == 0) {
			return PINNED_HEADER_GONE;
		}
		int section = mIndexer.getSectionForPosition(position);
		// Trace with A at 0 and B at 3: position 2 is in section 0, the next section starts at 3,
		// 2 == 3 - 1, so the header is pushed up; -1 counts as no next section, so rows of the
		// last section stay VISIBLE.
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = mIndexer.getSectionForPosition(position);
		if (section < 0) {
			return;
		}
		String title = (String) mIndexer.getSections()[section];
		// Tries a group_title child first, then the header itself as a TextView; any other header
		// is left as it was.
		View titleView = header.findViewById(R.id.group_title);
		if (titleView instanceof TextView) {
			((TextView) titleView).setText(title);
		} else if (header instanceof TextView) {
			((TextView) header).setText(title);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Passing the first visible row keeps the pinned header in step with scrolling; this runs
		// only while the adapter is the list's scroll listener.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
}
