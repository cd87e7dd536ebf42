/*
 * A text button with a selection indicator and a message badge, all inflated from one layout in
 * the attribute constructor. The one-argument constructor inflates nothing, so only the
 * XML-inflated form has views for the other methods to update.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class OrderManagerButton extends LinearLayout {

	Context mContext;
	View mView;
	TextView mText;
	View mState;
	ImageView mNews;

	public OrderManagerButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// This is skipped in the layout editor, which leaves the view fields null.
		if (!isInEditMode()) {
			mContext = context;
			mView =
					LayoutInflater.from(mContext).inflate(
							R.layout.view_order_manager_button, this);
			mText =
					(TextView) mView
							.findViewById(R.id.text_order_manager_button_text);
			mState = mView.findViewById(R.id.view_order_manager_button_state);
			mNews =
					(ImageView) mView
							.findViewById(R.id.img_person_state_message);
		}
	}

	public OrderManagerButton(Context context) {
		super(context);
		mContext = context;
	}

	public void SetText(String text) {
		mText.setText(text);
	}

	public void setNews(boolean isShow) {
		mNews.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Reads the badge's visibility, so it reflects the last setNews call.
	 */
	public boolean getNews() {

		return (mNews.getVisibility() == View.VISIBLE);
	}

	public void SetButtonSelected(boolean IsSelected) {
		if (IsSelected) {
			mText.setTextColor(mContext.getResources().getColor(
					R.color.default_blue_color));
			mState.setVisibility(View.VISIBLE);
		} else {
			mText.setTextColor(mContext.getResources().getColor(
					R.color.default_text_color));
			// INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift
			// when the selection changes.
			mState.setVisibility(View.INVISIBLE);
		}
	}
}
