/*
 * Binds gifts to inflated rows showing picture, name, description and needed points, and labels
 * each gift against the user's points given at construction. Views are cached in a tagged
 * ViewHolder, and all pictures go through one ImageLoader per adapter.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.GiftItem;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * 积分礼品列表：图片、名称、说明、所需积分；用户积分够的礼品标"可兑换"，否则标"积分不足"。
 */
public class GiftListAdapter extends BaseAdapter {

	BtboApp app;
	Context context;
	List<GiftItem> gifts;
	/**
	 * Snapshot of the user's points; nothing here updates it, so a later change shows only once a
	 * new adapter is built with the new value.
	 */
	int userIntegral;
	ImageLoader imageLoader;

	public GiftListAdapter(BtboApp app, Context context, List<GiftItem> gifts, int userIntegral) {
		this.app = app;
		this.context = context;
		this.gifts = gifts;
		this.userIntegral = userIntegral;
		this.imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_gift_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img_gift_item);
			holder.name = (TextView) convertView.findViewById(R.id.text_gift_item_name);
			holder.describe = (TextView) convertView.findViewById(R.id.text_gift_item_describe);
			holder.integral = (TextView) convertView.findViewById(R.id.text_gift_item_integral);
			holder.state = (TextView) convertView.findViewById(R.id.text_gift_item_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GiftItem gift = gifts.get(position);
		holder.name.setText(gift.name);
		holder.describe.setText(gift.describe);
		holder.integral.setText(gift.integral + "积分");
		boolean enough;
		// The needed points arrive as a string. For example, "500" against 800 user points is
		// redeemable, while "900" is not. A null or non-numeric value fails to parse and is
		// labelled as not enough points.
		try {
			enough = Integer.parseInt(gift.integral) <= userIntegral;
		} catch (NumberFormatException e) {
			enough = false;
		}
		holder.state.setText(enough ? "可兑换" : "积分不足");
		imageLoader.loadImage(gift.picture, holder.image);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView describe;
		TextView integral;
		TextView state;
	}
}
