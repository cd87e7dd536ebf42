/*
 * Shows a dismissable popup that renders an HTML string. Each ShowDialog call builds a new
 * AlertDialog from the dialog_good_friend layout.
 */
package com.zenvorio.carlife.friends;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.Utils;

/**
 * 有好车友说明
 *
 */
public class GoodFriendInfoDialog {
	Context mContext;
	
	TextView mText;
	
	ImageView img1;
	
	BtboApp mApp;
	
	AlertDialog mDia;
	
	public GoodFriendInfoDialog(Context context){
		this.mContext = context;
	}

	public void ShowDialog(String info){
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_good_friend, null);
		// The dialog is shown first, so the custom view set next replaces the content that
		// AlertDialog installs when it is shown.
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets views inside the dialog bring up the soft keyboard.
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		int Mwidth =mContext.getResources().getDisplayMetrics().widthPixels-Utils.dip2px(mContext, 60);
		int width = Utils.dip2px(mContext, 300);
		win.setBackgroundDrawableResource(R.color.transparent);
		// The width is fixed at 300dp and the height wraps the content; the transparent background
		// lets the layout's own shape show through.
		win.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		img1 = (ImageView) mView.findViewById(R.id.img1);
		mText = (TextView) mView.findViewById(R.id.text_info);
		mText.setText(Html.fromHtml(info));
		
		img1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// img1 works as the close button, and tapping outside the dialog or pressing back
				// also dismisses it because it is cancelable.
				mDia.dismiss();
			}
		});
	}
}
