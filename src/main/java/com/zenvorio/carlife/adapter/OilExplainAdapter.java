/*
 * Binds OilExplainBean entries into rows of item_oil_explain. Each bind loads the bean's bgImgUrl
 * into the row image through one ImageLoader shared by all rows, and sets promiseTitle and
 * promiseContent as text. Rows are reused when convertView is passed in, but their views are
 * looked up again on each bind.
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
import com.zenvorio.carlife.object.OilExplainBean;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * The rows of the oil explanation screen (OilExplainActivity): picture, title and text of each
 * promise. The list is kept by reference; getItem gives the row's bean.
 */
public class OilExplainAdapter extends BaseAdapter {

	private Context context;
	private List<OilExplainBean> data;
	/**
	 * One loader serves the adapter for its whole life, so every row's image request goes through
	 * the same instance.
	 */
	private ImageLoader imageLoader = new ImageLoader();

	public OilExplainAdapter(Context context, List<OilExplainBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list never asks for an item.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_oil_explain, parent, false);
		}
		OilExplainBean bean = data.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.oil_explain_img);
		TextView title = (TextView) convertView.findViewById(R.id.oil_explain_title);
		TextView content = (TextView) convertView.findViewById(R.id.oil_explain_content);
		// The load is requested on every bind with the current bean's URL, so a recycled row is
		// pointed at the new picture.
		imageLoader.loadImage(bean.bgImgUrl, image);
		title.setText(bean.promiseTitle);
		content.setText(bean.promiseContent);
		return convertView;
	}
}
