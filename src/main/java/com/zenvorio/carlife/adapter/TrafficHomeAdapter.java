/*
 * Renders each car in a grid cell as its plate number, split into a two-character prefix and the
 * remainder, plus a badge with its outstanding offence count.
 */
package com.zenvorio.carlife.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;

import java.util.List;
import java.util.Map;

public class TrafficHomeAdapter extends BaseAdapter{

	private List<Map<String, String>> carInfos;
	public TrafficHomeAdapter(List<Map<String, String>> data){
		this.carInfos = data;
	}

	@Override
	public int getCount() {
		return carInfos == null ? 0 : carInfos.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// A new cell is inflated on every call and the recycled view is ignored, so nothing
		// carries over from an earlier cell.
		View gridView = LayoutInflater.from(arg2.getContext()).inflate(R.layout.traffic_home_gridview_item,null);
		TextView textViewpre = (TextView) gridView.findViewById(R.id.traffic_itme_text_pre);
		TextView textViewlast = (TextView) gridView.findViewById(R.id.traffic_itme_text_last);
		TextView textOffenceNum = (TextView) gridView.findViewById(R.id.text_offenceNum);
		String returnStr=carInfos.get(position).get("plateNum");
		// A plate shorter than two characters makes substring throw, and a missing plateNum throws
		// on the null value.
		textViewpre.setText(returnStr.substring(0,2));
		textViewlast.setText(returnStr.substring(2));
		// The badge is shown only for an offence count that is non-empty and is neither "0" nor
		// the text "null". For example, "3" shows 3, while "0" keeps the layout's own visibility.
		if(!TextUtils.isEmpty(carInfos.get(position).get("offenceNum"))&&
				!"0".equals(carInfos.get(position).get("offenceNum"))&&
				!"null".equals(carInfos.get(position).get("offenceNum"))
				){
			textOffenceNum.setVisibility(View.VISIBLE);
			textOffenceNum.setText(carInfos.get(position).get("offenceNum"));
		}
		return gridView;
	}
}
