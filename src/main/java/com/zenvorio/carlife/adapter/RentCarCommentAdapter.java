/*
 * Renders rental car reviews, one row per map, with avatar, username, comment text, time and score
 * grade. Rows are reused through a ViewHolder in the tag. A single ImageLoader made with the
 * adapter loads every row's avatar.
 */
package com.zenvorio.carlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.view.CircularImage;
import com.zenvorio.carlife.view.RentGradeView;

import java.util.List;
import java.util.Map;

/**
 * 
 * 功能：租车评论
 *
 */
public class RentCarCommentAdapter extends BaseAdapter {
	
	private List<Map<String,String>> mData;
	/**
	 * One loader is shared by all rows of this adapter.
	 */
	private ImageLoader mImageLoader = new ImageLoader();

	public RentCarCommentAdapter(List<Map<String, String>> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData==null?0:mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_rent_car_comment_list, null);
			ViewHolder holder = new ViewHolder();
			holder.commentContent = (TextView) convertView.findViewById(R.id.item_rent_car_comment_content);
			holder.headerImageView = (CircularImage) convertView.findViewById(R.id.item_rent_car_comment_img);
			holder.userName = (TextView) convertView.findViewById(R.id.item_rent_car_comment_userName);
			holder.commentTime = (TextView) convertView.findViewById(R.id.item_rent_car_comment_time);
			holder.gradeView = (RentGradeView) convertView.findViewById(R.id.item_rent_car_comment_grade);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		Map<String,String> map = mData.get(position);
		// The image is requested on every bind, so a recycled CircularImage is pointed at this
		// row's avatar URL rather than keeping the old one.
		mImageLoader.loadImage(map.get("user_avatar"), holder.headerImageView);
		holder.userName.setText(map.get("username"));
		holder.commentContent.setText(map.get("review_comment"));
		// replaceAll takes a regular expression, but "/" is not special in it, so each slash
		// becomes a hyphen: "x/y/z" turns into "x-y-z". A missing comment_time throws a
		// NullPointerException.
		holder.commentTime.setText(map.get("comment_time").replaceAll("/", "-"));
		// A review_score of "4.5" becomes 4.5f. A null value throws a NullPointerException, and a
		// non-numeric value throws a NumberFormatException.
		holder.gradeView.setGrade(Float.parseFloat(map.get("review_score")));
		return convertView;
	}
	
	class ViewHolder{
		CircularImage headerImageView;
		TextView userName;
		TextView commentContent;
		TextView commentTime;
		RentGradeView gradeView;
	}

}
