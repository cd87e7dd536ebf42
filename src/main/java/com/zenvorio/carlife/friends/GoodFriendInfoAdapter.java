/*
 * Turns the shared invite-record list into rows of layout_good_friend_item, reusing inflated rows
 * through the Info holder kept in each view's tag. Each row shows the avatar image, nickname,
 * phone number and IfPay status text. The status badge is restyled only for two known status
 * strings.
 */
package com.zenvorio.carlife.friends;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.GoodFriendInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 有好车友邀请记录列表适配器
 *
 */
public class GoodFriendInfoAdapter extends BaseAdapter{

	List<GoodFriendInfo> mList = new ArrayList<GoodFriendInfo>();
	
	Context mContext;
	
	LayoutInflater layoutInflater;
	
	ImageLoader mImageLoader1;
	
	public GoodFriendInfoAdapter(List<GoodFriendInfo> mList,Context mContext){
		// This keeps the caller's list reference rather than a copy, so rows the activity adds
		// appear after notifyDataSetChanged.
		this.mList = mList;
		this.mContext = mContext;
		layoutInflater = LayoutInflater.from(mContext);
		mImageLoader1 = new ImageLoader();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Info mInfo = null;
		if(convertView == null){
			// The row is inflated with a null parent, so its root layout params are not resolved
			// against the ListView.
			convertView = layoutInflater.inflate(R.layout.layout_good_friend_item, null);
			mInfo = new Info();
			mInfo.Img = (ImageView) convertView.findViewById(R.id.img);
			mInfo.name = (TextView) convertView.findViewById(R.id.text_name);
			mInfo.phone = (TextView) convertView.findViewById(R.id.text_phone);
			mInfo.info = (TextView) convertView.findViewById(R.id.text_info);
			convertView.setTag(mInfo);
		}else{
			// A recycled row carries its holder in its tag, which avoids repeating the
			// findViewById lookups.
			mInfo = (Info) convertView.getTag();
		}
		mImageLoader1.loadImage(mList.get(position).Image, mInfo.Img);
		mInfo.name.setText(mList.get(position).NcikName);
		mInfo.phone.setText(mList.get(position).Phone);
		mInfo.info.setText(mList.get(position).IfPay);
		// Only these two values change the badge; any other status keeps whatever background and
		// colour the recycled row had last.
		if(mList.get(position).IfPay.equals("未消费")){
			mInfo.info.setBackgroundResource(R.drawable.icon_good_friend_itme_bg2);
			mInfo.info.setTextColor(Color.parseColor("#adadad"));
		}else{
			if(mList.get(position).IfPay.equals("邀请成功")){
				mInfo.info.setBackgroundResource(R.drawable.icon_good_friend_itme_bg1);
				mInfo.info.setTextColor(Color.parseColor("#ff7901"));
			}
		}
		return convertView;
	}

	class Info{
		ImageView Img;
		TextView name,phone,info;
	}
}
