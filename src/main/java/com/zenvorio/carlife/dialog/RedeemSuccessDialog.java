/*
 * Shows the text given to the constructor in a full-width dialog as tall as its content, which the
 * back key or an outside tap can close. ShowDialog creates a new AlertDialog on each call, and
 * dimiss closes the latest one.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvorio.carlife.R;

/**
 * 兑换成功弹窗提示
 */
public class RedeemSuccessDialog {

	Context mContext;
	AlertDialog mDia;
	String mInfo;
	View view_dialog;
	TextView text_info, text_ok, text_cancel;
	String IsContinue;

	public RedeemSuccessDialog(Context context, String info) {
		this.mContext = context;
		this.mInfo = info;
	}

	public void ShowDialog() {
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_redeem_success, null);
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		mDia.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

		view_dialog = (View) mView.findViewById(R.id.view_dialog);
		text_info = (TextView) mView.findViewById(R.id.text_info);
		text_ok = (TextView) mView.findViewById(R.id.text_ok);
		text_cancel = (TextView) mView.findViewById(R.id.text_cancel);

		// mInfo is fixed at construction, so showing different text needs a new instance.
		text_info.setText(mInfo);

		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		// The full screen width is used and the height wraps the content.
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		win.setBackgroundDrawableResource(R.color.transparent);
		win.setLayout(width, LayoutParams.WRAP_CONTENT);

		text_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		
		text_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

	/**
	 * This needs ShowDialog to have run, since mDia is created only there; if called earlier it
	 * throws NullPointerException.
	 */
	public void dimiss() {
		mDia.dismiss();
	}
}
