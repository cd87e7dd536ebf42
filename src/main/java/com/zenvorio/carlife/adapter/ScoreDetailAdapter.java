/*
 * Shows each ScoreDetailBean as a row of note, time and changed value. It inflates
 * layout_score_detail_item once per recycled view and keeps the row's three text views in a
 * ViewHolder stored as the row's tag, so later binds skip the lookups.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.ScoreDetailBean;

import java.util.List;

/**
 * 金币（积分）明细列表：事由、时间、变动值（收入带 "+"）。
 */
public class ScoreDetailAdapter extends BaseAdapter {

	private Context context;
	private List<ScoreDetailBean> datas;

	public ScoreDetailAdapter(Context context, List<ScoreDetailBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_score_detail_item, null);
			holder = new ViewHolder();
			holder.note = (TextView) convertView.findViewById(R.id.tv_score_detail_note);
			holder.time = (TextView) convertView.findViewById(R.id.tv_score_detail_time);
			holder.value = (TextView) convertView.findViewById(R.id.tv_score_detail_value);
			convertView.setTag(holder);
		} else {
			// The tag set at inflation gives back the cached text views.
			holder = (ViewHolder) convertView.getTag();
		}
		ScoreDetailBean bean = datas.get(position);
		holder.note.setText(bean.Note);
		holder.time.setText(bean.Time);
		// Only positive changes get a "+": 10 shows "+10", -5 shows "-5" through its own sign, and
		// 0 shows "0".
		holder.value.setText(bean.Changed_Value > 0 ? "+" + bean.Changed_Value : String.valueOf(bean.Changed_Value));
		return convertView;
	}

	class ViewHolder {
		TextView note;
		TextView time;
		TextView value;
	}
}
