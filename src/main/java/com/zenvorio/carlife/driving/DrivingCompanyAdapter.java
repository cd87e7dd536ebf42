/*
 * Binds a list of DrivingInfo records to list rows, each showing a logo, company name, description
 * and price. The same object also serves as the list's scroll listener. Rows are recycled through
 * a ViewHolder stored in each row's tag. Logos load through one ImageLoader shared by every row.
 */
package com.zenvorio.carlife.driving;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.DrivingInfo;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class DrivingCompanyAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {

	private List<DrivingInfo> mList;

	private ImageLoader mImageLoader = new ImageLoader();

	private Context mContext;

	public DrivingCompanyAdapter(List<DrivingInfo> list, Context context) {
		// A null list becomes an empty one, so getCount and getItem never meet null. A non-null
		// list is kept by reference, not copied.
		mList = list == null ? new ArrayList<DrivingInfo>() : list;
		this.mContext = context;

	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public DrivingInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and has its child views looked up. A recycled convertView
		// reuses the holder already stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_driving_map_main_item, null);
			
			holder = new ViewHolder();

			holder.image = (ImageView) convertView
					.findViewById(R.id.driving_company_image);

			holder.price = (TextView) convertView
					.findViewById(R.id.driving_company_price);
			holder.name = (TextView) convertView
					.findViewById(R.id.driving_company_name);
			holder.desc = (TextView) convertView
					.findViewById(R.id.driving_company_desc);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each call, so a recycled row never shows the previous record's
		// text or logo.
		DrivingInfo search = getItem(position);
		holder.name.setText(search.CompanyName);
		holder.desc.setText(search.Desc);
		mImageLoader.loadImage(search.Logo, holder.image);
		holder.price.setText(search.Price);
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Passes the first visible position to configureHeaderView when the list is a
		// PinnedHeaderListView. Any other list type is ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view)
					.configureHeaderView(firstVisibleItem);
		}
	}

	public static class ViewHolder {
		public ImageView image;
		public TextView name;
		public TextView desc;
		public TextView price;
	}

}
