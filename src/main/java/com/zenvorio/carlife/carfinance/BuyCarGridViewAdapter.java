/*
 * Grid adapter that inflates a fresh card for each BuycarLoadBean, filling title and description
 * with optional colours and loading an image only when a URL is present.
 */
package com.zenvorio.carlife.carfinance;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.BuycarLoadBean;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

public class BuyCarGridViewAdapter extends BaseAdapter {

	List<BuycarLoadBean> mData;
	ImageLoader mLoader = new ImageLoader();

	public BuyCarGridViewAdapter(List<BuycarLoadBean> datas) {
		this.mData = datas;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells, so getView is never asked for an item.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return placeholders; callers that need the bean have to index the
		// list themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new view is inflated on every call, so nothing carries over
		// between cells and unset fields keep their layout defaults.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_layout_car_finance, null);
		TextView home_finance_text_title = (TextView) view.findViewById(R.id.home_finance_text_title);
		TextView home_finance_text_des = (TextView) view.findViewById(R.id.home_finance_text_des);
		ImageView home_finance_image = (ImageView) view.findViewById(R.id.home_finance_image);
		BuycarLoadBean temp = mData.get(position);
		setText(home_finance_text_title, temp.bl_title, temp.bl_title_color);
		setText(home_finance_text_des, temp.bl_describe, temp.bl_describe_color);

		String url = temp.bl_img_url;
		// A null or empty URL skips loading and leaves the layout's own image.
		if (!TextUtils.isEmpty(url)) {
			mLoader.loadImage(url, home_finance_image);
		}

		return view;
	}

	/**
	 * Empty text keeps the view's existing text; a colour is applied only when it is non-blank
	 * after trimming, and a '#' is added when it contains none, so "ff6600" becomes "#ff6600"; an
	 * invalid colour makes Color.parseColor throw IllegalArgumentException.
	 */
	private void setText(TextView v, String s, String color) {
		if (!TextUtils.isEmpty(s))
			v.setText(s);
		if (!TextUtils.isEmpty(color) && color.trim().length() > 0) {
			color = color.trim();
			if (! color.contains("#"))
				color="#"+color;
			v.setTextColor(Color.parseColor(color));
		}
	}
}
