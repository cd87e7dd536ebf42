/*
 * Feeds a ListView from a list of IllegalResultBean kept by reference. Rows are reused through a
 * ViewHolder stored as the row's tag, so findViewById runs only when a row is first inflated. Each
 * bind joins the reason with CanprocessMsg in full-width brackets and writes a fine-and-points
 * line. The check image of the shared row layout is always hidden.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.IllegalResultBean;

import java.util.ArrayList;

/**
 * The violations that cannot be handled online on the query result page: time, place, reason,
 * fine and points, and why they cannot be handled (CanprocessMsg).
 */
public class NoManagerListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<IllegalResultBean> list;

	public NoManagerListAdapter(Context context, ArrayList<IllegalResultBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent, the layout_ attributes of the row layout's root are not applied
			// to the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_illegal_layout, null);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.text_time);
			holder.place = (TextView) convertView.findViewById(R.id.text_content1);
			holder.reason = (TextView) convertView.findViewById(R.id.text_content2);
			holder.price = (TextView) convertView.findViewById(R.id.text_price);
			holder.check = (ImageView) convertView.findViewById(R.id.img_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IllegalResultBean bean = list.get(position);
		holder.time.setText(bean.Time);
		// LocationName is preferred; when it is null or empty the row falls back to Location, so
		// LocationName "" with Location "X road" shows "X road".
		holder.place.setText(bean.LocationName != null && bean.LocationName.length() > 0 ? bean.LocationName : bean.Location);
		String reason = bean.Reason;
		if (bean.CanprocessMsg != null && bean.CanprocessMsg.length() > 0) {
			// The message is added only when it is non-empty, so Reason "Speeding" with
			// CanprocessMsg "on-site only" shows "Speeding（on-site only）", and an empty message
			// leaves just "Speeding".
			reason = reason + "（" + bean.CanprocessMsg + "）";
		}
		holder.reason.setText(reason);
		// count is the fine in yuan and Degree is the points, so count 200 and Degree 3 give
		// "罚款200元  扣3分".
		holder.price.setText("罚款" + bean.count + "元  扣" + bean.Degree + "分");
		// This is set on every bind because the layout has a check image that this list never
		// shows, and recycled rows come from that same layout.
		holder.check.setVisibility(View.GONE);
		return convertView;
	}

	static class ViewHolder {
		TextView time, place, reason, price;
		ImageView check;
	}
}
