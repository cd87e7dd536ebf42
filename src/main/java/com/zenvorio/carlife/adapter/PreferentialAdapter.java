/*
 * Binds PreferentialBean entries into layout_preferential_item rows with a ViewHolder cache. Each
 * bind sets the texts, starts the image load and attaches three new click listeners that capture
 * the row's position and bean. Clicks are passed through report to the static
 * PreferentialActivity.updateHandler, and the adapter itself changes no counts. The detail view
 * reports first, then opens WebViewActivity with the bean's link and title when a link exists.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.function.PreferentialActivity;
import com.zenvorio.carlife.gson.PreferentialBean;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * 优惠信息列表：图片、标题、内容、区域、时间、赞和赔的次数。点"赞"、"赔"或"详情"时
 * 把行号（arg1）以 1001、1002、1003 报给页面的 updateHandler；"详情"还打开该条的链接。
 */
public class PreferentialAdapter extends BaseAdapter {

	Context context;
	BtboApp app;
	List<PreferentialBean> list;
	ImageLoader imageLoader;

	public PreferentialAdapter(Context context, BtboApp app, List<PreferentialBean> list) {
		this.context = context;
		this.app = app;
		this.list = list;
		// One loader per adapter serves every row's image.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_preferential_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img_preferential_item);
			holder.title = (TextView) convertView.findViewById(R.id.text_preferential_item_title);
			holder.content = (TextView) convertView.findViewById(R.id.text_preferential_item_content);
			holder.area = (TextView) convertView.findViewById(R.id.text_preferential_item_area);
			holder.time = (TextView) convertView.findViewById(R.id.text_preferential_item_time);
			holder.good = (TextView) convertView.findViewById(R.id.text_preferential_item_good);
			holder.pei = (TextView) convertView.findViewById(R.id.text_preferential_item_pei);
			holder.detail = (TextView) convertView.findViewById(R.id.text_preferential_item_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PreferentialBean bean = list.get(position);
		holder.title.setText(bean.title);
		holder.content.setText(bean.Content);
		holder.area.setText(bean.area);
		holder.time.setText(bean.addtime);
		// Counts are shown as given, so good 5 and pei 2 give "赞 5" and "赔 2".
		holder.good.setText("赞 " + bean.good);
		holder.pei.setText("赔 " + bean.pei);
		imageLoader.loadImage(bean.img, holder.image);
		// Listeners are replaced on every bind so a recycled row reports its current position and
		// bean, not those of the row it was first made for.
		holder.good.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				report(1001, position);
			}
		});
		holder.pei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				report(1002, position);
			}
		});
		holder.detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				report(1003, position);
				// The report is sent even when there is no link; only opening the page depends on
				// the link.
				if (!TextUtils.isEmpty(bean.link)) {
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("url", bean.link);
					intent.putExtra("title", bean.title);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	private void report(int what, int position) {
		// The static handler is read at each click, so clicks made while it is null are dropped.
		if (PreferentialActivity.updateHandler != null) {
			Message msg = PreferentialActivity.updateHandler.obtainMessage(what);
			// obtainMessage takes a message from the pool with this handler as its target, so
			// sendMessage delivers it on that handler's thread.
			msg.arg1 = position;
			PreferentialActivity.updateHandler.sendMessage(msg);
		}
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView content;
		TextView area;
		TextView time;
		TextView good;
		TextView pei;
		TextView detail;
	}
}
