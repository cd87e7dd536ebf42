/*
 * Lists score missions from ScoreMissionBean items. The list type is fixed at construction: 1 for
 * the task list, 2 for the completed list. Data arrives separately through setData. Each row
 * switches between two sub-layouts on IsComplete and shows Value and Events. In type 1 the divider
 * under the last row is hidden, and in any other type the extra text view is hidden.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.ScoreMissionBean;

import java.util.List;

/**
 * 个人任务适配器
 * 
 */
public class PersonMissionAdapter extends BaseAdapter {
	
	public List<ScoreMissionBean> mDatas;
	public Context mContext;
	
	//任务列表类型1, 完成列表类型2
	public int mType;

	/**
	 * 
	 * @param context
	 * @param type 任务列表类型1, 完成列表类型2
	 */
	public PersonMissionAdapter(Context context,int type) {
		mContext = context;
		mType = type;
	}

	@Override
	public int getCount() {
		// mDatas is used without a null check, so setData must be called before the list first
		// asks for its count.
		return mDatas.size();
	}
	
	public void setData(List<ScoreMissionBean> list) {
		// This only stores the reference and does not trigger a redraw; the caller has to call
		// notifyDataSetChanged after replacing data that is already shown.
		mDatas = list;
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_score_mission, null);
			ViewHolder mHolder = new ViewHolder();
			mHolder.event = (TextView) convertView.findViewById(R.id.event);
			mHolder.score = (TextView) convertView.findViewById(R.id.score);
			mHolder.ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
			mHolder.ll_complete = (LinearLayout) convertView.findViewById(R.id.ll_complete);
			mHolder.indicator = convertView.findViewById(R.id.indicator);
			mHolder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(mHolder);
		}
		ViewHolder mHolder = (ViewHolder) convertView.getTag();
		// Both sub-layouts are set every time because recycled rows keep the previous item's
		// visibility.
		if(mDatas.get(position).IsComplete == true){
			mHolder.ll_view.setVisibility(View.GONE);
			mHolder.ll_complete.setVisibility(View.VISIBLE);
		} else {
			mHolder.ll_view.setVisibility(View.VISIBLE);
			mHolder.ll_complete.setVisibility(View.GONE);
		}
		// Concatenating with "" turns Value into text. An int passed straight to setText would be
		// read as a resource id.
		mHolder.score.setText(""+mDatas.get(position).Value);
		mHolder.event.setText(mDatas.get(position).Events);
		// In a type 1 list of 5 items, only position 4 hides the indicator. In a type 2 list every
		// row shows it.
		if((position == mDatas.size()-1) && (mType == 1)){
			mHolder.indicator.setVisibility(View.GONE);
		} else {
			mHolder.indicator.setVisibility(View.VISIBLE);
		}
		// The text view is only hidden here and never shown again. Because mType never changes,
		// every row of one adapter is treated the same way.
		if(mType != 1){
			mHolder.text.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public class ViewHolder{
		public LinearLayout ll_view;
		public LinearLayout ll_complete;
		public TextView event;
		public TextView score;
		public View indicator;
		public TextView text;
	}

}
