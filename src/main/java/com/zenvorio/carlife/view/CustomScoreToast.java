/*
 * Shows a short custom toast holding an icon and a score string; type 1 uses score_icon with one
 * text color, and every other type uses coin_icon with another.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;

/**
 * 自定义Toast（显示积分或金币）
 *
 */
public class CustomScoreToast {

	private int mType;
	private String mScore;

	public CustomScoreToast(int type,String score){
		mType = type;
		mScore = score;
	}
	
	
	/**
	 * Inflates a fresh view and creates a new Toast on each call, so one instance can be shown
	 * repeatedly. Inflating with a null root drops the layout root's own layout_ attributes.
	 */
	public void ToastShow(Context context) {
		View layout = LayoutInflater.from(context).inflate(
				R.layout.toast_score, null);
		
		ImageView iv_score_icon = (ImageView) layout.findViewById(R.id.iv_score_icon);
		TextView tv_toast_score = (TextView) layout.findViewById(R.id.tv_toast_score);
		
		if (mType == 1) {
			iv_score_icon.setImageResource(R.drawable.score_icon);
			tv_toast_score.setTextColor(Color.parseColor("#5CB8F8"));
		} else {
			iv_score_icon.setImageResource(R.drawable.coin_icon);
			tv_toast_score.setTextColor(Color.parseColor("#FBC464"));
		}
		
		tv_toast_score.setText(mScore);
		Toast toast = new Toast(context);
		// Centered vertically, then moved 100 pixels up by the negative y offset.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, -100);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
