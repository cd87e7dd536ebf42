/*
 * Turns a list of option strings into centred single-text rows made by AdapterRows.textRow. The
 * row whose text equals the selection given at construction is coloured differently. The selection
 * is final, so showing a new choice needs a new adapter.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.List;

/**
 * The sort and price options of the second-hand lists' popups; the option equal to the one now
 * chosen is shown in the highlight colour.
 */
public class PopWindowSencondListAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<String> mStrs;
	private final String mSelected;

	public PopWindowSencondListAdapter(Context context, List<String> strs, String selected) {
		mContext = context;
		mStrs = strs;
		mSelected = selected;
	}

	@Override
	public int getCount() {
		return mStrs.size();
	}

	@Override
	public Object getItem(int position) {
		return mStrs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; anything else is replaced by a new
		// row.
		TextView view = convertView instanceof TextView ? (TextView) convertView : AdapterRows.textRow(mContext);
		view.setGravity(Gravity.CENTER);
		String text = mStrs.get(position);
		view.setText(text);
		// equals with a null mSelected is false, so a null selection highlights no row. Both
		// colours are set on every bind so a recycled row loses an old highlight.
		view.setTextColor(mContext.getResources().getColor(text.equals(mSelected)
				? R.color.car_models_chose_textcolor : R.color.car_models_textcolor));
		return view;
	}
}
