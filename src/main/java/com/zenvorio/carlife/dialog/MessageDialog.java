/*
 * Shows a fixed message dialog whose only control is a close image. Every ShowDialog call creates
 * a new AlertDialog and inflates a fresh layout, replacing mDia. The close image dismisses the
 * dialog shown by that same call.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

public class MessageDialog {
	Context mContext;
	AlertDialog mDia;
	ImageView cancal;
	public MessageDialog(Context c){
		this.mContext=c;
	}
	public void ShowDialog(){
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, null);
		
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		// AlertDialog sets FLAG_ALT_FOCUSABLE_IM by default; clearing it lets views in the custom
		// layout work with the soft keyboard.
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		dm=mContext.getResources().getDisplayMetrics();
		win.setBackgroundDrawableResource(R.color.transparent);
		// The size is the screen width less 100 dp by a fixed height of 160 dp, both converted to
		// pixels by Utils.dip2px.
		int width=dm.widthPixels-Utils.dip2px(mContext, 100);
		int height=Utils.dip2px(mContext, 160);
		win.setLayout(width, height);
		cancal=(ImageView)mView.findViewById(R.id.img_cancal);
		cancal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mDia.dismiss();
			}
		});
		
	}

}
