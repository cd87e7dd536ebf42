package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.model.ActivityInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.List;

/**
 * 活动列表：活动图片（屏幕宽，高为宽的 5/12）、标题、说明、热度；点一条打开活动的链接。
 */
public class ActivityAdapter extends BaseAdapter {

	Context context;
	List<ActivityInfo> activities;
	int width;
	ImageLoader imageLoader;

	public ActivityAdapter(Context context, List<ActivityInfo> activities, int width) {
		this.context = context;
		this.activities = activities;
		this.width = width;
		this.imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_activity_item, null);
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.img_activity_item);
			holder.title = (TextView) convertView.findViewById(R.id.text_activity_item_title);
			holder.explain = (TextView) convertView.findViewById(R.id.text_activity_item_explain);
			holder.hot = (TextView) convertView.findViewById(R.id.text_activity_item_hot);
			holder.picture.setLayoutParams(new LinearLayout.LayoutParams(width, width * 5 / 12));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ActivityInfo info = activities.get(position);
		holder.title.setText(info.title);
		holder.explain.setText(info.explain);
		holder.hot.setText("热度 " + info.hot);
		imageLoader.loadImage(info.picture, holder.picture);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(info.link)) {
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("url", info.link);
					intent.putExtra("title", info.title);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView picture;
		TextView title;
		TextView explain;
		TextView hot;
	}
}
