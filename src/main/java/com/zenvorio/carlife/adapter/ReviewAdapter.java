/*
 * Binds each CarReview to the stock two-line row and looks up both text views on every call
 * instead of caching them. Every field is overwritten on each bind, so a reused convertView shows
 * only the current review.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.model.CarReview;

import java.util.List;

/**
 * Rows of a rental store's reviews: user, score and time, then the comment.
 */
public class ReviewAdapter extends BaseAdapter {

	private List<CarReview> reviews;
	private Context context;

	public ReviewAdapter(List<CarReview> reviews, Context context) {
		this.reviews = reviews;
		this.context = context;
	}

	@Override
	public int getCount() {
		return reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// The top line joins user, score and time; e.g. user "A", score 5 and time "T" give "A  5分
		// T". The comment goes on the lower line.
		CarReview review = reviews.get(position);
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText(review.userName + "  " + review.score + "分  " + review.commentTime);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(review.comment);
		return convertView;
	}
}
