/*
 * Shows a titled message dialog sized to a fixed aspect ratio and closed by a tap on its content.
 * When the host is OilsAddCardActivity, that tap also finishes the activity.
 */
package com.zenvorio.carlife.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.newoilstwo.OilsAddCardActivity;
import com.zenvorio.carlife.utils.Utils;

/**
 * 弹窗
 */
public class SaveDialog {

	Activity mContext;
	AlertDialog mDia;

	public SaveDialog(Activity context) {
		mContext = context;
	}

	public void ShowDialog(String desc, final String title) {
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_new_traffic_save, null);

		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);

		mDia.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		int width = mContext.getResources().getDisplayMetrics().widthPixels
				- Utils.dip2px(mContext, 10);

		// Keeps width to height at 569:728 with integer division: a width of 1050 gives 1050 * 728
		// / 569 = 1343 pixels.
		int height = width * 728 / 569; // 对应像素
		win.setBackgroundDrawableResource(R.color.transparent);
		win.setLayout(width, height);

		TextView mQuery = (TextView) mView.findViewById(R.id.traffic_dialog_content);
		TextView titleView = (TextView) mView
				.findViewById(R.id.traffic_dialog_title);
		mQuery.setText(desc);
		titleView.setText(title);
		mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an OilsAddCardActivity host is finished; for any other host only the dialog
				// closes.
				if (mContext instanceof OilsAddCardActivity) {
					mContext.finish();
				}
				mDia.dismiss();
			}
		});
	}

	public boolean isShowing() {
		// Returns false before ShowDialog has run, while mDia is still null.
		return mDia == null ? false : mDia.isShowing();
	}
}
