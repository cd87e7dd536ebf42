/*
 * Shows subscription sources as items with a logo, name and background tile, in one of two modes
 * chosen by the bian constructor argument. In mode 1 a tap on the tile opens
 * SecondSubscribeInfoActivity for that source. In mode 2 a tap toggles the item's status between
 * "订阅" and "未订阅", animates the tile out or in, and sends message 0 to the static
 * InformationNewSubscribeFragment.mHandler. The status string stored on each item drives how
 * getView draws it. The global AppData.INFORMATIONBIAN, compared with bian, decides whether the
 * overlay view plays its enter or exit animation.
 */
package com.zenvorio.carlife.newinformation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.object.InformationSubscribe;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SecondInformationSubscribeAdapter extends BaseAdapter {
	List<InformationSubscribe> list = new ArrayList<InformationSubscribe>();
	InformationNewSubscribeFragment f = new InformationNewSubscribeFragment();
	LayoutInflater layoutInflater;
	Context mContext;
	ImageLoader mImageLoader;
	/**
	 * Expected to be 1 or 2; any other value takes none of the mode branches in getView or in the
	 * click listener.
	 */
	int bian;
	int frist;
	

	public SecondInformationSubscribeAdapter(List<InformationSubscribe> list,
			Context mContext, int bian, int frist) {
		super();
		this.list = list;
		this.mContext = mContext;
		this.bian = bian;
		this.frist = frist;
		layoutInflater = LayoutInflater.from(mContext);
		mImageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Info info;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.fragment_information_subscribe_item, null);
			info = new Info();
			info.Img1 = (ImageView) convertView.findViewById(R.id.view_bg);
			info.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
			info.img2 = (ImageView) convertView.findViewById(R.id.img2);
			info.title = (TextView) convertView.findViewById(R.id.text_name);
			info.view = (View) convertView.findViewById(R.id.view);

			convertView.setTag(info);
		} else {
			info = (Info) convertView.getTag();
		}

		info.title.setText(list.get(position).coopName);
		mImageLoader.loadImage(list.get(position).logo, info.img_logo);// 加载图片

		if (list.get(position).status.equals("订阅")) {
			info.Img1.setVisibility(View.VISIBLE);
			info.view.setVisibility(View.VISIBLE);
			// bgColor goes through Color.parseColor, which throws IllegalArgumentException for an
			// unknown colour name or malformed hex text.
			info.Img1.setBackgroundColor(Color.parseColor(list.get(position).bgColor));
			if (bian == 2) {
				info.img2.setVisibility(View.VISIBLE);
				System.out.println("?ddddd");
			} else if (bian == 1) {
				info.img2.setVisibility(View.GONE);
			}
		} else {
			info.Img1.setVisibility(View.VISIBLE);
			info.Img1.setBackgroundColor(Color.parseColor("#EEEEEE"));
			info.img2.setVisibility(View.GONE);
			final Animation animation_enter = AnimationUtils.loadAnimation(
					mContext, R.anim.subscride_enter);

			final Animation animation_out = AnimationUtils.loadAnimation(
					mContext, R.anim.subscride_out);
			// Fill-after keeps the exit animation's last frame on screen once it ends.
			animation_out.setFillAfter(true);

			// setAnimation only schedules the animation for the view's next draw. The enter
			// animation plays in mode 2 only while AppData.INFORMATIONBIAN is 1, and the exit one
			// plays in mode 1 only while it is 2.
			if (bian == 2) {
				info.view.setVisibility(View.VISIBLE);
				if (AppData.INFORMATIONBIAN == 1) {
					info.view.setAnimation(animation_enter);
				}
			} else if (bian == 1) {
				if (AppData.INFORMATIONBIAN == 2) {
					info.view.setVisibility(View.VISIBLE);
					info.view.setAnimation(animation_out);
				}
			}
		}
		// Final copy for the listener; a new listener is set on every bind, so a recycled view
		// always acts on its current position.
		final Info info1 = info;

		info.Img1.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				Message msg = new Message();
				msg.what = 0;
				if (bian == 1) {
					// The source name is passed as searchKey; the cast below requires the
					// adapter's Context to be an Activity.
					Intent i = new Intent(mContext, SecondSubscribeInfoActivity.class);
					i.putExtra("coopCode", list.get(position).coopCode);
					i.putExtra("searchKey", list.get(position).coopName);
					mContext.startActivity(i);
					((Activity) mContext).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				} else if (bian == 2) {
					if (list.get(position).status.equals("订阅")) {
						// The status is changed on the list item itself, so the next bind of this
						// row draws the new state.
						list.get(position).status = "未订阅";

						// 删除动画
						ScaleAnimation animation_delete = new ScaleAnimation(1.0f, 0.0f, 1.0f,
								0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						// Shrinks the tile from full size to nothing around its centre over 300 ms
						// and hides it; img2 is hidden 400 ms later, after the animation has
						// finished.
						animation_delete.setDuration(300);
						animation_delete.setFillAfter(true);
						info1.Img1.startAnimation(animation_delete);
						info1.Img1.setVisibility(View.GONE);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								info1.img2.setVisibility(View.GONE);
							}
						}, 400);
					} else {
						list.get(position).status = "订阅";
						info1.img2.setVisibility(View.GONE);
						// Grows the tile back from its centre over 300 ms; img2 reappears 400 ms
						// later.
						info1.Img1.setVisibility(View.VISIBLE);
						ScaleAnimation animation_delete = new ScaleAnimation(0.0f, 1.0f, 0.0f,
								1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						animation_delete.setDuration(300);
						animation_delete.setFillAfter(true);
						info1.Img1.startAnimation(animation_delete);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								System.out.println("进来");
								info1.img2.setVisibility(View.VISIBLE);
							}
						}, 400);
					}
					// Sent only in mode 2, after every toggle in either direction.
					InformationNewSubscribeFragment.mHandler.sendMessage(msg);
				}
			}
		});
		return convertView;
	}

	class Info {
		ImageView Img1, img2, img_logo;
		TextView title;
		View view;
	}
}
