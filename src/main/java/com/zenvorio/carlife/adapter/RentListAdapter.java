/*
 * Feeds one list with either store-search results or price-comparison offers, and tells them apart
 * row by row by their type. The one-argument constructor starts empty and waits for setRents,
 * which swaps in the whole list and refreshes the view. The other constructor takes comparison
 * offers up front. Every row uses the stock two-line layout, and its click handler is set or
 * cleared on each bind.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.function.RentCompareActivity;
import com.zenvorio.carlife.gson.LBSRent;
import com.zenvorio.carlife.gson.RentCompareInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of rental offers: the stores of the store search (LBSRent: store, company, average price,
 * distance, score) or the price comparison (RentCompareInfo: company, price, description, store;
 * a tap on a row with a phone number asks RentCompareActivity.uiHandler to call it).
 */
public class RentListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty list, so getCount is 0 before setRents. Any item that is not an LBSRent
	 * is cast to RentCompareInfo.
	 */
	private List<?> items = new ArrayList<Object>();

	public RentListAdapter(Context context) {
		this.context = context;
	}

	public RentListAdapter(Context context, List<RentCompareInfo> compareInfos) {
		this.context = context;
		this.items = compareInfos;
	}

	public void setRents(List<LBSRent> rents) {
		this.items = rents;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
		TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);
		Object item = items.get(position);
		if (item instanceof LBSRent) {
			LBSRent rent = (LBSRent) item;
			String distance = rent.getC_distance();
			try {
				// Shows the distance with one decimal, e.g. "3" becomes "3.0". If the value is
				// null or not a number, the raw text stays.
				distance = new DecimalFormat("0.0").format(Double.parseDouble(distance));
			} catch (Exception e) {
			}
			text1.setText(rent.getC_store_name());
			text2.setText(rent.getC_cooperator_name() + "  ￥" + rent.getC_price() + "  " + distance + " km  "
					+ rent.getC_average_score() + "分");
			// A recycled row may still carry a comparison row's listener. Clearing the listener
			// through setOnClickListener also makes the View clickable again, so clickability is
			// turned off after it.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		} else {
			final RentCompareInfo info = (RentCompareInfo) item;
			text1.setText(info.name + "  ￥" + info.price);
			text2.setText((info.desc == null ? "" : info.desc) + "  " + (info.store == null ? "" : info.store));
			if (info.phone != null && info.phone.length() > 0) {
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (RentCompareActivity.uiHandler != null) {
							// The message has what 1 and carries the phone number. Nothing is sent
							// while the comparison screen's handler is null.
							RentCompareActivity.uiHandler.obtainMessage(1, info.phone).sendToTarget();
						}
					}
				});
			} else {
				convertView.setOnClickListener(null);
				convertView.setClickable(false);
			}
		}
		return convertView;
	}
}
