/*
 * Builds and shows a full-screen loading overlay with a shimmer effect as soon as it is
 * constructed, and leaves it visible. show re-displays the same AlertDialog only when it is not
 * already showing. dismiss sets an exit animation style before closing the dialog.
 */
package com.zenvorio.carlife.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.view.ShimmerFrameLayout;

public class LoadingNewDialog {
	Context mContext;
	AlertDialog mDia;
	TextView mText;
	ImageView mImage;
	AnimationDrawable animationDrawable;
	ShimmerFrameLayout shimmer_content; 
	View view1;
	public LoadingNewDialog(Context c){
		this.mContext=c;
		Init();
	}
	@SuppressLint("NewApi")
	private void Init(){
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading_new_layout, null);
		// show() comes before setContentView so the inflated view replaces the AlertDialog's own
		// layout. Because no dismiss follows, the dialog is still visible when the constructor
		// returns.
		mDia.show();
		view1=(View)mView.findViewById(R.id.view);
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(false);
		shimmer_content  = (ShimmerFrameLayout) mView.findViewById(R.id.shimmer_content);
		shimmer_content.setDuration(2000);
		// The shimmer is given a duration of 2000 and started once, during construction.
		shimmer_content.startShimmerAnimation();
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		dm=mContext.getResources().getDisplayMetrics();
		
		win.setBackgroundDrawableResource(R.color.transparent);
		int width=dm.widthPixels;
		int height=dm.heightPixels;
		// Width and height are the full display size in pixels, so the transparent window covers
		// the screen.
		win.setLayout(width, height);
		
	}
	public void setCancelable(boolean state){
		mDia.setCanceledOnTouchOutside(false);
		mDia.setCancelable(false);
	}
	public void show(){
		if(mDia.isShowing()==false){
			mDia.show();
		}
	}
	public void dismiss(){
		// The style is set before dismiss() so it applies to this close, and it stays set on the
		// window afterwards.
		mDia.getWindow().setWindowAnimations(R.style.information_animstyle);
		mDia.dismiss();
	}
}
