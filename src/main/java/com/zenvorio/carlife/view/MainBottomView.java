/*
 * A bottom-bar tab that inflates its layout and reads its label, icons and text colors from XML
 * attributes. It also fetches icon paths and color strings through Utils.getBottomIcon for four
 * tab keys. The icon lists, the image loader and the current color strings are static, so all
 * instances share them, and each new instance clears and refills the icon lists.
 * setButtonSelected2 picks the entries for a tab index, falling back to the XML icon and a default
 * color string.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainBottomView extends LinearLayout {

	View mView;
	ImageView mIcon;
	TextView mText;
	ImageView mState;

	int mTextColorSelect;
	int mTextColorDefault;

	String mTextStr;
	int mImgResSelect;
	int mImgResDefault;

	/**
	 * Indexes 0 to 3 follow the order of the adds in inti: homepage, carInfo, find, personal.
	 */
	static List<String> mOpenBut = new ArrayList<String>();
	static List<String> mCloseBut = new ArrayList<String>();

	List<String> mOpenColors = new ArrayList<String>();
	List<String> mCloseColors = new ArrayList<String>();

	static UserData mUserData;
	private static ImageLoader imageloader = new ImageLoader();  //获取图片

	/**
	 * These hold the current selected and unselected text colors. The constructor updates them,
	 * and so does each setButtonSelected2 call whose index has a color entry; otherwise the last
	 * value is reused.
	 */
	private static String color1 = "#00a5ff";
	private static String color2 = "#7a7e83";
	private static Boolean isGetImage = false;

	public MainBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor nothing is inflated and every view field stays null.
		if (!isInEditMode()) {
			mUserData = new UserData(context);

			mView = LayoutInflater.from(context).inflate(
					R.layout.layout_main_bottom_view, this);

			mIcon = (ImageView) mView.findViewById(R.id.img_main_bottom_view);

			mText = (TextView) mView.findViewById(R.id.text_main_bottom_view);

			mState = (ImageView) mView
					.findViewById(R.id.img_main_bottom_view_state);

			mState.setVisibility(GONE);

			// Init must run after the views are found, because it writes the default icon and the
			// label into them.
			Init(attrs);

			inti(context);

			// The color lists are empty only if inti threw before its first color add, and then
			// the earlier static colors stay in place.
			if (mOpenColors.size() > 0) {
				color1 = mOpenColors.get(0);
				color2 = mCloseColors.get(0);
			}
		}
	}

	private void inti(Context mContext) {
		try {
			mOpenBut.clear();
			mCloseBut.clear();
			mOpenColors.clear();
			mCloseColors.clear();
			System.out.println("returmAppIcon  " + Utils.getBottomIcon(mContext, "homepage","clickimageurl"));
			mOpenBut.add(Utils.getBottomIcon(mContext, "homepage","clickimageurl"));
			mOpenBut.add(Utils.getBottomIcon(mContext, "carInfo","clickimageurl"));
			mOpenBut.add(Utils.getBottomIcon(mContext, "find","clickimageurl"));
			mOpenBut.add(Utils.getBottomIcon(mContext, "personal","clickimageurl"));
			mOpenColors.add(Utils.getBottomIcon(mContext, "homepage","clickcolor"));
			mOpenColors.add(Utils.getBottomIcon(mContext, "carInfo","clickcolor"));
			mOpenColors.add(Utils.getBottomIcon(mContext, "find","clickcolor"));
			mOpenColors.add(Utils.getBottomIcon(mContext, "personal","clickcolor"));
			mCloseBut.add(Utils.getBottomIcon(mContext, "homepage","imageurl"));
			mCloseBut.add(Utils.getBottomIcon(mContext, "carInfo","imageurl"));
			mCloseBut.add(Utils.getBottomIcon(mContext, "find","imageurl"));
			mCloseBut.add(Utils.getBottomIcon(mContext, "personal","imageurl"));
			mCloseColors.add(Utils.getBottomIcon(mContext, "homepage","color"));
			mCloseColors.add(Utils.getBottomIcon(mContext, "carInfo","color"));
			mCloseColors.add(Utils.getBottomIcon(mContext, "find","color"));
			mCloseColors.add(Utils.getBottomIcon(mContext, "personal","color"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Init(AttributeSet attributes) {
		TypedArray ta = getContext().obtainStyledAttributes(attributes,
				R.styleable.MainBottomView);

		// The indexes are positions in the MainBottomView styleable. A missing icon falls back to
		// the launcher drawable and a missing color falls back to white.
		mTextStr = ta.getString(0);
		mImgResDefault = ta.getResourceId(
				1, R.drawable.ic_launcher);
		mImgResSelect = ta.getResourceId(2,
				R.drawable.ic_launcher);
		mTextColorDefault = ta.getColor(
				4, Color.WHITE);
		mTextColorSelect = ta.getColor(
				5, Color.WHITE);

		mIcon.setImageResource(mImgResDefault);
		mText.setText(mTextStr);
	}

	public void setButtonSelected2(boolean state, int index) {

		try {
			if (state) {
				// A null or empty fetched path means the XML icon is used instead. An index past
				// the end of the list throws here, and the catch below leaves the view unchanged.
				if (!TextUtils.isEmpty(mOpenBut.get(index))) {
					imageloader.loadImage(mOpenBut.get(index), mIcon);
				} else {
					mIcon.setImageResource(mImgResSelect);
				}

				if (index < mOpenColors.size())
					color1 = mOpenColors.get(index);

				if (color1 == null) {
					color1 = "#00a5ff";
				}
				// Color.parseColor throws on a malformed string. The catch only prints the error,
				// and the icon set above stays.
				mText.setTextColor(Color.parseColor(color1.trim()));
			} else {
				if (!TextUtils.isEmpty(mCloseBut.get(index))) {
					imageloader.loadImage(mCloseBut.get(index), mIcon);
				} else {
					mIcon.setImageResource(mImgResDefault);
				}
				if (index < mCloseColors.size()) {
					color2 = mCloseColors.get(index);
				}

				if (color2 == null) {
					color2 = "#7a7e83";
				}

				mText.setTextColor(Color.parseColor(color2.trim()));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setNoticeShowState(boolean state) {
		if (state) {
			mState.setVisibility(VISIBLE);
		} else {
			mState.setVisibility(GONE);
		}
	}

	public void setText(String str) {
		mText.setText(str);
	}
}
