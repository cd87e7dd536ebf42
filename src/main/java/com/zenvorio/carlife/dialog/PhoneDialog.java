/*
 * ShowDialog builds a new AlertDialog with a custom layout and fills its number container with one
 * generated TextView per number. mDia keeps the latest dialog so that dismiss() can close it.
 * dismiss() is called by every number row and by the cancel text. dismiss() before any ShowDialog
 * does nothing.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

/**
 * Offers the phone numbers of a shop, a driver or the service line: one row per number (a text
 * of several numbers is split as Utils.GetStrs does). A tap opens the dialler with that number.
 */
public class PhoneDialog {

	private Context mContext;
	private AlertDialog mDia;

	/** app may be null; the dialog does not need it. */
	public PhoneDialog(BtboApp app, Context context) {
		mContext = context;
	}

	public void ShowDialog(String phones) {
		mDia = new AlertDialog.Builder(mContext).create();
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_phone, null);
		mDia.show();
		// The layout is set after show(), once the AlertDialog has set up its window, so the
		// custom view is not overwritten.
		mDia.setContentView(view);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		Window win = mDia.getWindow();
		// The width is the screen width less 50 dp converted by Utils.dip2px, with a transparent
		// window background so the layout's own background shows.
		int width = mContext.getResources().getDisplayMetrics().widthPixels
				- Utils.dip2px(mContext, 50);
		win.setBackgroundDrawableResource(android.R.color.transparent);
		win.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

		LinearLayout numbers = (LinearLayout) view.findViewById(R.id.layout_phone_dialog_numbers);
		// Each piece returned by Utils.GetStrs becomes one row, and an empty result leaves only
		// the cancel text. The loop variable is final so each click listener captures its own
		// number.
		for (final String number : Utils.GetStrs(phones)) {
			TextView row = new TextView(mContext);
			row.setText(number);
			row.setGravity(Gravity.CENTER);
			row.setTextSize(16);
			row.setTextColor(0xff04a9f4);
			row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					Utils.dip2px(mContext, 45)));
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes before the dialler opens. ACTION_DIAL only fills in the
					// number, and the new-task flag allows a context that is not an Activity.
					dismiss();
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});
			numbers.addView(row);
		}
		view.findViewById(R.id.text_phone_dialog_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void dismiss() {
		if (mDia != null) {
			mDia.dismiss();
		}
	}
}
