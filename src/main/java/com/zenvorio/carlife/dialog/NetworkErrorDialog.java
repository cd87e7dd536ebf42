/*
 * Every ShowDialog inflates the custom layout into a new AlertDialog and sets IsShow. Callers poll
 * IsShow through IsDialogShow so they do not stack notices. IsShow is cleared when the dialog is
 * cancelled (back key or outside touch) and when DismissDialog runs, which both buttons call.
 * DismissDialog closes only the dialog that mDia currently holds.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

/**
 * Tells that the network is off. "设置网络" opens the system's network settings, "取消" closes
 * the notice. MainActivity shows and hides it as the connection changes.
 */
public class NetworkErrorDialog {

	Context mContext;
	Dialog mDia;
	/**
	 * True from ShowDialog until a cancel or DismissDialog.
	 */
	boolean IsShow = false;

	public NetworkErrorDialog(Context context) {
		mContext = context;
	}

	public void ShowDialog() {
		// Each call replaces mDia, so DismissDialog reaches only the newest dialog.
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_network_error_layout, null);
		mDia.show();
		// The content view is set after show(), once the AlertDialog has installed its own layout,
		// so the custom layout replaces that layout instead of being replaced by it.
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		mDia.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				IsShow = false;
			}
		});
		Window win = mDia.getWindow();
		// The width is the screen width less 50 dp as converted by Utils.dip2px. For example, if
		// that conversion gives 150 px on a 1080 px screen, the dialog is 930 px wide. The
		// transparent window background lets the layout's own background show.
		int width = mContext.getResources().getDisplayMetrics().widthPixels
				- Utils.dip2px(mContext, 50);
		win.setBackgroundDrawableResource(android.R.color.transparent);
		win.setLayout(width, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		IsShow = true;
		TextView set = (TextView) mView.findViewById(R.id.button_network_error_dialog_set);
		TextView cancel = (TextView) mView.findViewById(R.id.button_network_error_dialog_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DismissDialog();
			}
		});
		set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DismissDialog();
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				// FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when mContext is not
				// an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
	}

	/** Does nothing before the first ShowDialog. */
	public void DismissDialog() {
		IsShow = false;
		if (mDia != null) {
			mDia.dismiss();
		}
	}

	public boolean IsDialogShow() {
		return IsShow;
	}
}
