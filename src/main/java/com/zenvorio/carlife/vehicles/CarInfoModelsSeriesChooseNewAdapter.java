/*
 * Binds a sectioned list of CarInfoModelsSeries rows showing SalesName, grouped by
 * MySectionIndexer. The first row of each section shows a group title built from Type plus a
 * suffix literal, along with one image URL shared by the whole list. The row at mSelectedPosition
 * gets a distinct text colour. As in the brand adapter, onScroll forwards the top visible position
 * to a PinnedHeaderListView, and the pinned-header methods supply its state and title. The
 * caller's list is kept by reference, with null replaced by an empty list.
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
import com.zenvorio.carlife.object.CarInfoModelsSeries;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.view.listfilter.MySectionIndexer;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView.PinnedHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarInfoModelsSeriesChooseNewAdapter extends BaseAdapter implements
PinnedHeaderAdapter, OnScrollListener {
	private List<CarInfoModelsSeries> mList;
	private int mLocationPosition = -1;
	private int mSelectedPosition = -1;
	private MySectionIndexer mIndexer;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * One URL given at construction; every section-start row loads this same image.
	 */
	private String imageUrl;
	
	public CarInfoModelsSeriesChooseNewAdapter(List<CarInfoModelsSeries> list, String imageurl, MySectionIndexer indexer, Context context) {
		mList = list == null ? new ArrayList<CarInfoModelsSeries>() : list;
		mIndexer = indexer;
		mContext = context;
		imageUrl = imageurl;
		mInflater = LayoutInflater.from(mContext);
	}
	/**
	 * Only stores the index; rows repaint when getView runs again, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int pos) {
		mSelectedPosition = pos;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}
	
	@Override
	public CarInfoModelsSeries getItem(int position) {
		return mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CarInfoModelsSeries city = getItem(position);
		ViewHolder viewHolder;
		// New rows inflate the layout and cache their views and their own ImageLoader in the tag;
		// recycled rows reuse the holder, so each bind must set visibility and colours again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_car_info_model_series_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageLoader = new ImageLoader();
			viewHolder.group_title = (TextView) convertView.findViewById(R.id.group_title);
			viewHolder.image_view = (ImageView) convertView.findViewById(R.id.car_image);
			viewHolder.title_view = convertView.findViewById(R.id.title_view);
			viewHolder.city_name = (TextView) convertView.findViewById(R.id.city_name);
			viewHolder.mView = convertView.findViewById(R.id.view_car_model_choose_filter);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A row starts a section when its section's first position equals it. For example, with
		// sections starting at 0 and 4, position 4 shows Type plus the suffix and loads imageUrl,
		// while position 5 hides the title views.
		int section = mIndexer.getSectionForPosition(position);
		if (mIndexer.getPositionForSection(section) == position) {
			viewHolder.title_view.setVisibility(View.VISIBLE);
			viewHolder.group_title.setVisibility(View.VISIBLE);
			viewHolder.mImageLoader.loadImage(imageUrl, viewHolder.image_view);
			viewHolder.group_title.setText(city.Type+"款");
		}else{
			viewHolder.title_view.setVisibility(View.GONE);
			viewHolder.group_title.setVisibility(View.GONE);
		}
		// Rows other than the selected one also get a white background on mView; the selected row
		// only changes its text colour.
		if (position == mSelectedPosition)
		{
			viewHolder.city_name.setTextColor(mContext.getResources().getColor(R.color.car_models_chose_textcolor));
		}
		else
		{
			viewHolder.city_name.setTextColor(mContext.getResources().getColor(R.color.car_models_textcolor));
			viewHolder.mView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		viewHolder.city_name.setText(city.SalesName);
		
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView group_title;
		public ImageView image_view;
		public TextView city_name;
		public View title_view;
		public View mView;
		private ImageLoader mImageLoader;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
	
	@Override
	public int getPinnedHeaderState(int position) {
		// Returns 0 for a negative or remembered position. Otherwise it returns 2 when the row is
		// the one just before the next section start, and 1 for any other row. With sections at 0
		// and 4, position 3 gives 2 and position 2 gives 1; a -1 next start means the last
		// section, so its rows give 1.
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
		// The section entry is cast to String and written into the header's group_title view.
		String title = (String) mIndexer.getSections()[section];
		((TextView) header.findViewById(R.id.group_title))
		.setText(title);
	}
	
	public void clearSelectPosition(){
		// -1 matches no row, so after the rebind every row uses the normal text colour.
		mSelectedPosition = -1;
		notifyDataSetChanged();
	}
	
}
