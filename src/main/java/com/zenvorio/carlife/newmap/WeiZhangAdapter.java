package com.zenvorio.carlife.newmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.ViolatLawBean;

import java.util.List;

/**
 * Binds a list of ListDataEntity records to rows, each showing an address, an act and a count
 * followed by "人". It reuses rows through a ViewHolder kept as the view tag. The list is held by
 * reference, so changes to it show only after the adapter is notified.
 */
public class WeiZhangAdapter extends BaseAdapter {
	public List<ViolatLawBean.DataEntity.ListDataEntity> mWeiEntities;
	public Context mContext;

	public WeiZhangAdapter(List<ViolatLawBean.DataEntity.ListDataEntity> WeiEntities, Context context) {
		this.mWeiEntities = WeiEntities;
		this.mContext = context;
	}


	@Override
	public int getCount() {
		return mWeiEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mWeiEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		ViolatLawBean.DataEntity.ListDataEntity dataEntity = mWeiEntities.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_weizhang, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_weiAddress = (TextView) convertView.findViewById(R.id.tv_weiAddress);
			viewHolder.tv_weiType = (TextView) convertView.findViewById(R.id.tv_weiType);
			viewHolder.tv_weiNum = (TextView) convertView.findViewById(R.id.tv_weiNum);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_weiAddress.setText(dataEntity.getAddress());
		viewHolder.tv_weiType.setText(dataEntity.getAct());
		// String concatenation turns the count into text, so a count of 3 shows "3人" and it is
		// never passed to setText as a resource id.
		viewHolder.tv_weiNum.setText(dataEntity.getNum() + "人");
		return convertView;
	}

	/**
	 * Holds the three text views of a row so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView tv_weiAddress;
		TextView tv_weiType;
		TextView tv_weiNum;
	}
}
