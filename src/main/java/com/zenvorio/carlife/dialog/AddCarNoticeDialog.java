/*
 * Shows a given drawable resource in a dialog built from add_car_notice_layout, closed by its
 * close icon or a touch outside.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenvorio.carlife.R;

public class AddCarNoticeDialog{
	Dialog mDia;
	View mView;
	Context mContext;
	ImageView imageView1,mClose;
	private int mResId;
	public AddCarNoticeDialog(Context context, int resId){
		mContext = context;
		mResId = resId;
	}

	public void ShowDialog(){
		mDia = new AlertDialog.Builder(mContext).create();
		mView = LayoutInflater.from(mContext).inflate(R.layout.add_car_notice_layout, null);
		// show() runs before setContentView so the AlertDialog has built its own layout first; the
		// inflated view then replaces it, and only after that can its child views be looked up and
		// wired.
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCanceledOnTouchOutside(true);
		imageView1 = (ImageView)mView.findViewById(R.id.imageView1);
		imageView1.setImageResource(mResId);
		mClose = (ImageView)mView.findViewById(R.id.img_add_car_notice_dialog_close);
		mClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDia.dismiss();
			}
		});
	}
	
	
	
}
