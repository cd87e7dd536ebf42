/*
 * Shows recent search keywords that are stored as one comma-joined string under "search_history"
 * in the private preferences file of the same name. At most four are listed. Tapping a row checks
 * the network and then opens SearchListActivity with that keyword. The list is read once by the
 * constructor. After calling initSearchHistory again, notifyDataSetChanged is needed for the view
 * to redraw.
 */
package com.zenvorio.carlife.newmap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	private List<String> textList;
	private Context context;
	private LayoutInflater inflater;

	public SearchHistoryAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		initSearchHistory();
	}

	/**
	 * Rebuilds the list on each call. Empty entries, such as the one a missing or empty value
	 * splits into, are skipped. A keyword containing a comma becomes two entries.
	 */
	public void initSearchHistory() {
		SharedPreferences sp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
		// 取出数据
		String history = sp.getString("search_history", "");
		// An empty or missing value splits into a single empty string, which the length check
		// below drops, so the list ends up empty.
		String[] hisArrays = history.split(",");
		textList = new ArrayList<String>();
		for (int i = 0; i < hisArrays.length; i++) {
			if (hisArrays[i].length() > 0) {
				textList.add(hisArrays[i]);
			}
		}
	}

	@Override
	public int getCount() {
		// Caps the rows at four: six stored keywords show only the first four, in stored order,
		// and getView never sees a later position.
		return textList.size() <= 4 ? textList.size() : 4;
	}

	@Override
	public Object getItem(int position) {
		return textList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// There is no holder, so the subviews are looked up again on every bind, whether the row
		// is new or recycled.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_map_search_history, null);
		}

		final String data = textList.get(position);
		TextView tv_history = (TextView) view
				.findViewById(R.id.tv_map_search_history_name);
		tv_history.setText(data);
		RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_map_search_history);
		rl_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1.网络监测
				if (!Utils.isNetworkOK(context)) {
					Toast.makeText(context, "请连接网络", Toast.LENGTH_SHORT).show();
					return;
				}

				Intent i = new Intent(context, SearchListActivity.class);
				i.putExtra("keyword", data);
				i.putExtra("type", 2);
				context.startActivity(i);

			}
		});
		ImageView ivDivider = (ImageView) view.findViewById(R.id.item_img_divider);
		return view;
	}
}
