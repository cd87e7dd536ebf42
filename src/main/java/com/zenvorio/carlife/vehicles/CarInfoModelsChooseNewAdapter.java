/*
 * Binds a sectioned list of CarInfoModels rows, each showing mCarBrand and a logo loaded from
 * mCarImageLogo. MySectionIndexer maps positions to sections: getView shows the inline group title
 * only on a section's first row, and getPinnedHeaderState and configurePinnedHeader serve a
 * PinnedHeaderListView's floating header. onScroll passes the top visible position to that list
 * view. The list is kept by reference (null becomes an empty list), so callers that change it must
 * call notifyDataSetChanged.
 */
package com.zenvorio.carlife.vehicles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.CarInfoModels;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.view.listfilter.MySectionIndexer;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView.PinnedHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarInfoModelsChooseNewAdapter extends BaseAdapter implements
		PinnedHeaderAdapter, OnScrollListener {
	private List<CarInfoModels> mList;
	/**
	 * -1 means no remembered position; getPinnedHeaderState returns 0 when asked about a
	 * remembered position and otherwise resets this to -1.
	 */
	private int mLocationPosition = -1;
	private int mSelectedPosition = -1;
	private MySectionIndexer mIndexer;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public CarInfoModelsChooseNewAdapter(List<CarInfoModels> list, MySectionIndexer indexer, Context context) {
		mList = list == null ? new ArrayList<CarInfoModels>() : list;
		mIndexer = indexer;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	public void setSelectedPosition(int pos) {
		mSelectedPosition = pos;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CarInfoModels getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CarInfoModels city = getItem(position);
		ViewHolder viewHolder;
		// A new row inflates the layout once and caches its views and its own ImageLoader in a
		// ViewHolder tag; recycled rows reuse that holder, so every view state set below must be
		// set on both paths.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_car_info_model_group_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageLoader = new ImageLoader();
			viewHolder.group_title = (TextView) convertView.findViewById(R.id.group_title);
			viewHolder.image_view = (ImageView) convertView.findViewById(R.id.car_image);
			viewHolder.title_view = convertView.findViewById(R.id.title_view);
			viewHolder.city_name = (TextView) convertView.findViewById(R.id.city_name);
			viewHolder.car_view = convertView.findViewById(R.id.img_car_model_choose_filter);
			viewHolder.mView = convertView.findViewById(R.id.view_car_model_choose_filter);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A row starts a section when its section's first position is itself: with sections
		// starting at 0 and 5, position 5 shows mFword and position 6 hides the title. The GONE
		// branch matters because a recycled row may still show a title from its earlier use.
		int section = mIndexer.getSectionForPosition(position);
		if (mIndexer.getPositionForSection(section) == position) {
			viewHolder.title_view.setVisibility(View.VISIBLE);
			viewHolder.group_title.setVisibility(View.VISIBLE);
			viewHolder.group_title.setText(city.mFword);
		}else{
			viewHolder.title_view.setVisibility(View.GONE);
			viewHolder.group_title.setVisibility(View.GONE);
		}
		viewHolder.city_name.setText(city.mCarBrand);
		viewHolder.mImageLoader.loadImage(city.mCarImageLogo, viewHolder.image_view);
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView group_title;
		public ImageView image_view;
		public TextView city_name;
		public View title_view;
		public View car_view;
		public View mView;
		private ImageLoader mImageLoader;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView is told to reconfigure its header; other list types are
		// ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Worked case with sections starting at 0 and 5: position 4 is the row just before the
		// next section start and gives 2, and position 3 gives 1. A -1 next start means there is
		// no following section, so rows of the last section give 1.
		int realPosition = position;
		if (realPosition < 0
				|| (mLocationPosition != -1 && mLocationPosition == realPosition)) {
			return 0;
		}

		mLocationPosition = -1;
		int section = mIndexer.getSectionForPosition(realPosition);
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		if (nextSectionPosition != -1
				&& realPosition == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int realPosition = position;
		int section = mIndexer.getSectionForPosition(realPosition);
		// Section entries are cast to String, so the indexer's sections must be strings; the title
		// goes into the header's group_title_2 view.
		String title = (String) mIndexer.getSections()[section];
		((TextView) header.findViewById(R.id.group_title_2))
				.setText(title);
	}
	
	public void clearSelectPosition(){
		// -1 matches no position, and notifyDataSetChanged rebinds the visible rows.
		mSelectedPosition = -1;
		notifyDataSetChanged();
	}
}
