/*
 * Binds insurance companies to inflated rows showing logo, name and remarks. Taps on a row's call
 * and share buttons are forwarded as messages to the insurance page's static handler, with the row
 * position as arg1. The page decides what to do with each message; the adapter only marks one row
 * selected when told to.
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
import com.zenvorio.carlife.function.InsuranceActivity;
import com.zenvorio.carlife.model.InsuranceItem;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 保险公司列表: 每行显示公司的图标、名称和说明, 带"电话"和"分享"两个按钮;
 * 按钮把行号交给保险页面的 Handler(1001 拨打电话, 1002 分享)。
 * 正在分享的一行(setSelectedPosition)显示为选中。
 */
public class InsuranceAdapter extends BaseAdapter {

	static final int CALL_CODE = 1001;
	static final int SHARE_CODE = 1002;

	ArrayList<InsuranceItem> items;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	/**
	 * -1 means no row is selected. setSelectedPosition only stores the value, so the change shows
	 * once the list is redrawn.
	 */
	int selectedPosition = -1;

	public InsuranceAdapter(Context context, ArrayList<InsuranceItem> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader();
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_insurance_item, null);
			holder = new Holder();
			holder.logo = (ImageView) convertView.findViewById(R.id.img_insurance_item_logo);
			holder.name = (TextView) convertView.findViewById(R.id.text_insurance_item_name);
			holder.remarks = (TextView) convertView.findViewById(R.id.text_insurance_item_remarks);
			holder.call = convertView.findViewById(R.id.view_insurance_item_call);
			holder.share = convertView.findViewById(R.id.view_insurance_item_share);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		InsuranceItem item = items.get(position);
		imageLoader.loadImage(item.logo, holder.logo);
		holder.name.setText(item.name);
		holder.remarks.setText(item.remarks);
		// Set on every bind so that a recycled row drops a selected state it had at its old
		// position.
		convertView.setSelected(position == selectedPosition);
		// Both listeners are replaced on each bind, capturing the current position so a recycled
		// row reports its new index.
		holder.call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(CALL_CODE, position);
			}
		});
		holder.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(SHARE_CODE, position);
			}
		});
		return convertView;
	}

	/**
	 * Builds the message with obtainMessage, with arg1 as the position and arg2 as 0. When the
	 * page's handler is null, the tap is dropped.
	 */
	private void send(int what, int position) {
		if (InsuranceActivity.insuranceHandler != null) {
			InsuranceActivity.insuranceHandler.obtainMessage(what, position, 0).sendToTarget();
		}
	}

	class Holder {
		ImageView logo;
		TextView name;
		TextView remarks;
		View call;
		View share;
	}
}
