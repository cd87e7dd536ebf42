/*
 * Binds driving search results to list rows and highlights the search text in each row. The first
 * occurrence of the text in the name and in the address is wrapped in a colored font tag and
 * rendered through Html.fromHtml. Rows reuse their inflated views through a ViewHolder kept in the
 * view tag. The same object also listens for scrolling and passes the first visible position to a
 * PinnedHeaderListView so it can place its header.
 */
package com.zenvorio.carlife.driving;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class DrivingSearchAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private Context mContext;
	private List<DrivingSearchBean> mList;
	private String mSearch;

	/**
	 * Caches a row's two TextViews in the view's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	public static class ViewHolder {
		public TextView name;
		public TextView address;

	}

	public DrivingSearchAdapter(List<DrivingSearchBean> mList, Context mContext, String sName) {
		// A null list becomes an empty one, so getItem and getCount never see null. Any other list
		// is kept as the same object, not copied.
		this.mList = mList == null ? new ArrayList<DrivingSearchBean>() : mList;
		this.mContext = mContext;
		this.mSearch = sName;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public DrivingSearchBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not follow items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.layout_driving_map_search_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.driving_search_name);
			holder.address = (TextView) view.findViewById(R.id.driving_search_address);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		DrivingSearchBean search = getItem(position);
		Spanned temp;
		int index;
		int len;
		// mSearch must be non-null, because contains and length are called on it. Example: name
		// "Shell Station" and search "Station" give index 6 and len 7, which renders as "Shell "
		// followed by "Station" in the highlight color. Only the first match is colored.
		if (search.getmName() != null && search.getmName().contains(mSearch)) {
			index = search.getmName().indexOf(mSearch);
			len = mSearch.length();
			temp = Html.fromHtml(search.getmName().substring(0, index) + "<font color=#29c0ff>"
					+ search.getmName().substring(index, index + len) + "</font>"
					+ search.getmName().substring(index + len, search.getmName().length()));

			holder.name.setText(temp);
		} else {
			holder.name.setText(search.getmName());
		}

		// The address is matched on its own, so a row can highlight the name, the address, both or
		// neither.
		if (search.getmAddress() != null && search.getmAddress().contains(mSearch)) {
			index = search.getmAddress().indexOf(mSearch);
			len = mSearch.length();
			temp = Html.fromHtml(search.getmAddress().substring(0, index) + "<font color=#29c0ff>"
					+ search.getmAddress().substring(index, index + len) + "</font>"
					+ search.getmAddress().substring(index + len, search.getmAddress().length()));

			holder.address.setText(temp);
		} else {
			holder.address.setText(search.getmAddress());
		}
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int i1, int i2) {
		// Other list types get no header handling.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
}
