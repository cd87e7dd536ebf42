/*
 * Adapter for a popup list of strings that draws the entry equal to the selected string in orange
 * with a marker image. An optional second list, read by the same index as the first, supplies
 * secondary text; while it is empty the secondary view is hidden.
 */
package com.zenvorio.carlife.carfinance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.ArrayList;
import java.util.List;

public class PopWindowPriceAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Both lists start empty; the three-argument constructor keeps mStr2 empty, so no secondary
	 * text is shown.
	 */
	List<String> mStr = new ArrayList<String>();
	List<String> mStr2 = new ArrayList<String>();
	String selected;

	public PopWindowPriceAdapter(Context context, List<String> str, String selectedstr) {
		super();
		mContext = context;
		mStr = str;
		selected = selectedstr;
	}

	/**
	 * When prepareopen is non-empty it is indexed by the same position as str, so it needs at
	 * least as many entries.
	 */
	public PopWindowPriceAdapter(Context context, List<String> str, String selectedstr, List<String> prepareopen) {
		super();
		mContext = context;
		mStr = str;
		mStr2 = prepareopen;
		selected = selectedstr;
	}

	@Override
	public int getCount() {
		// The row count comes from the primary list only.
		return mStr.size();
	}

	@Override
	public Object getItem(int position) {
		return mStr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView iv;
		if (convertView == null) {
			iv = new ItemView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_car_owner_popupwindow_item, null);
			iv.mText = (TextView) convertView.findViewById(R.id.text_pop_list_item);
			iv.img = (ImageView) convertView.findViewById(R.id.img);
			iv.content = (TextView) convertView.findViewById(R.id.text_content);
			convertView.setTag(iv);
		} else {
			iv = (ItemView) convertView.getTag();
		}

		iv.mText.setText(mStr.get(position));
		// Visibility is set in both branches, so a recycled row never keeps the other mode's
		// state.
		if (mStr2.size() > 0) {
			iv.content.setVisibility(View.VISIBLE);
			iv.content.setText(mStr2.get(position));
		} else {
			iv.content.setVisibility(View.GONE);
		}
		// The match is an exact string comparison with selected as receiver, so selected has to be
		// non-null; every entry equal to it is highlighted, duplicates included.
		if (selected.equals(mStr.get(position))) {
			iv.mText.setTextColor(Color.parseColor("#FC6621"));
			iv.img.setVisibility(View.VISIBLE);
		} else {
			// Unselected rows get the resource colour again and lose the marker, undoing any
			// highlight left on a recycled row.
			iv.mText.setTextColor(mContext.getResources().getColor(R.color.car_models_textcolor));
			iv.img.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ItemView {
		TextView content;
		ImageView img;
		TextView mText;
	}
}
