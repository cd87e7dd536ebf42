/*
 * Shows a result message in a dialog whose confirm button acts on type. With 0 it saves a blurred
 * image to carinfo.png and opens CarInfoAddNewActivity with the city extra, with 1 it only closes,
 * and any other value does nothing. The cancel button and a tap on the layout's root view also
 * close it.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.vehicles.CarInfoAddNewActivity;

import java.io.IOException;

/**
 * 查询结果弹出框
 * 
 */
public class QueryNewDialog {

	TextView mQuery;
	TextView mQueryCancel;
	TextView mQueryOK;
	Context mContext;
	AlertDialog mDia;

	public QueryNewDialog(Context context) {
		this.mContext = context;
	}

	public void ShowDialog(String desc, final int type,final String  city) {
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_new_traffic_query, null);

		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		// Outside taps are ignored, but the back key still cancels because the dialog stays
		// cancelable.
		mDia.setCanceledOnTouchOutside(false);
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		// Example: on a 1080-pixel-wide screen where dip2px(10) returns 30, the dialog is 1050
		// pixels wide and as tall as its content.
		int width = mContext.getResources().getDisplayMetrics().widthPixels
				- Utils.dip2px(mContext, 10);

		win.setBackgroundDrawableResource(R.color.transparent);
		win.setLayout(width, LayoutParams.WRAP_CONTENT);
		
		mView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDia.dismiss();
			}
		});

		mQuery = (TextView) mView.findViewById(R.id.traffic_dialog_content);
		mQueryCancel = (TextView) mView.findViewById(R.id.traffic_dialog_ok);
		mQueryOK = (TextView) mView.findViewById(R.id.traffic_dialog_saveCarInfo);

		mQuery.setText(desc);
		mQueryCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDia.dismiss();
			}
		});
		mQueryOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 0) {

					Intent intent = new Intent(mContext,
							CarInfoAddNewActivity.class);
					// A failed save is only logged; the activity still starts.
					try {
						Utils.saveFile(Utils.applyBlur(mContext), "carinfo.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					// REORDER_TO_FRONT brings an existing CarInfoAddNewActivity in the task to the
					// front instead of creating another.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("city", city);
					Log.w("QueryNewDialog", city);
					mContext.startActivity(intent);
					mDia.dismiss();
				}
				if (type ==1){
					mDia.dismiss();
				}
			}
		});
	}

	public boolean isShowing() {
		// Returns false before ShowDialog has ever run, while mDia is still null.
		return mDia == null ? false : mDia.isShowing();
	}
}
