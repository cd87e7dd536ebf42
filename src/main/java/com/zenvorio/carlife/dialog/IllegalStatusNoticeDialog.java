/*
 * Shows a full-screen notice that closes from its cancel control or from a tap anywhere outside
 * the content box. The AlertDialog is created once and reused, while each ShowDialog call inflates
 * and wires a new layout.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.zenvorio.carlife.R;

public class IllegalStatusNoticeDialog {
	Context mContext;
	AlertDialog mDia;
	private View mView;
	public IllegalStatusNoticeDialog(Context c){
		this.mContext=c;
		
	}
	public void ShowDialog(String content){
		if(mDia==null){
			mDia = new AlertDialog.Builder(mContext).create();
		}
		// Showing first lets the AlertDialog install its own layout, so the view set next replaces
		// it.
		mDia.show();
		mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_illegal_status_notice, null);
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		Window win = mDia.getWindow();
		int height = LayoutParams.MATCH_PARENT;
		win.setGravity(Gravity.CENTER);
		// A full-screen transparent window makes the inflated root view cover every tap point.
		// That is what lets the root's click listener below act as the outside-tap dismissal.
		win.setLayout(LayoutParams.MATCH_PARENT, height);
		win.setBackgroundDrawableResource(R.color.transparent);
		// Swallow clicks on the content so they do not reach the dismissing root view
		mView.findViewById(R.id.dialog_container).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		mView.findViewById(R.id.dialog_cancle).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mDia.dismiss();
			}
		});
		// Taps that land outside the container reach the root view and dismiss the dialog.
		mView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDia.dismiss();
			}
		});
	}
}
