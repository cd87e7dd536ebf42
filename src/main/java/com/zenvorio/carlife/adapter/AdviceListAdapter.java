package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.AdviceBean;

import java.util.List;

/**
 * 我的意见反馈列表：类型、内容、时间，以及是否已回复。
 */
public class AdviceListAdapter extends BaseAdapter {

	private Context context;
	private List<AdviceBean> datas;

	public AdviceListAdapter(Context context, List<AdviceBean> datas) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_advice_list, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.tv_advice_type);
			holder.content = (TextView) convertView.findViewById(R.id.tv_advice_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_advice_time);
			holder.state = (TextView) convertView.findViewById(R.id.tv_advice_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AdviceBean bean = datas.get(position);
		holder.type.setText(bean.type);
		holder.content.setText(bean.content);
		holder.time.setText(bean.time);
		holder.state.setText(bean.isReply ? "已回复" : "未回复");
		return convertView;
	}

	class ViewHolder {
		TextView type;
		TextView content;
		TextView time;
		TextView state;
	}
}
