/*
 * Shows CrazyGrabItem entries as cells with a picture and a label. Cells are reused through a
 * ViewHolder held as the tag, and each smallPic loads through one ImageLoader owned by the
 * adapter. Tapping a cell starts WelfareSnatchesActivity for that item.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.model.CrazyGrabItem;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.welfare.WelfareSnatchesActivity;

import java.util.List;

/**
 * 福利中心下方的福利格子：图片和标签，点一格打开该福利的抢购页（"id" 为其 merchantId）。
 */
public class SnatchAdapter extends BaseAdapter {

	List<CrazyGrabItem> list;
	Context context;
	ImageLoader imageLoader;

	public SnatchAdapter(List<CrazyGrabItem> list, Context context) {
		this.list = list;
		this.context = context;
		this.imageLoader = new ImageLoader();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_snatch_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img_snatch_item);
			holder.label = (TextView) convertView.findViewById(R.id.text_snatch_item_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CrazyGrabItem item = list.get(position);
		holder.label.setText(item.label);
		imageLoader.loadImage(item.smallPic, holder.image);
		// A new listener is set on every bind and captures this row's item. A recycled cell
		// therefore opens the page of the item it shows now, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WelfareSnatchesActivity.class);
				intent.putExtra("id", item.merchantId);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView label;
	}
}
