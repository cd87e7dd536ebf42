/*
 * Wraps one AlertDialog that holds a looping frame animation as a loading indicator. The
 * constructor builds, shows and sizes the dialog once and then hides it, so later show calls
 * re-display the same window without inflating again. show skips the call when the dialog is
 * already visible, and dismiss may be called repeatedly. The alias methods at the end forward to
 * show, dismiss or setText.
 */
package com.zenvorio.carlife.dialog;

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

public class LoadingDialog {
	Context mContext;
	AlertDialog mDia;
	TextView mText;
	ImageView mImage;
	AnimationDrawable animationDrawable;
	public LoadingDialog(Context c){
		this.mContext=c;
		Init();
	}
	private void Init(){
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading_layout, null);
		
		// Showing before setContentView lets the AlertDialog install its own layout first, so the
		// inflated view replaces it. The dismiss at the end of Init hides the dialog again, so
		// construction leaves nothing on screen.
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(false);
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		dm=mContext.getResources().getDisplayMetrics();
		// The square side is a fixed share of the screen width. On a 1080 px wide screen, 1080*220
		// = 237600, and dividing by 720 gives 330 px. Multiplying before dividing keeps the
		// integer result from truncating to zero, as 220/720 alone would.
		int width=dm.widthPixels*220/720;
		int height=width;
		win.setBackgroundDrawableResource(R.color.transparent);
		win.setLayout(width, height);
		
		mText=(TextView)mView.findViewById(R.id.text_loading_dialog_text);
		mImage=(ImageView)mView.findViewById(R.id.img_loading_dialog_img);
        
		initViewImg();
		mDia.dismiss();
	}
	public void initViewImg(){
		mImage.setImageResource(R.anim.animation_image_load);
        // The cast holds only when the resource set just above yields an AnimationDrawable;
        // otherwise a ClassCastException is thrown.
        animationDrawable = (AnimationDrawable) mImage.getDrawable();
        animationDrawable.start();
	}
	public void setCancelable(boolean state){
		mDia.setCanceledOnTouchOutside(false);
		mDia.setCancelable(false);
	}
	public void setText(String text){
	}
	public void show(){
		if(mDia!=null&&mDia.isShowing()==false){
			mDia.show();
		}
	}
	public void dismiss(){
		if(mDia!=null){
			mDia.dismiss();
		}
	}
	// The names below are those the older screens use for the same actions.
	public void setMessage(String text){
		setText(text);
	}
	public void setLoadingText(String text){
		setText(text);
	}
	public void showLoading(){
		show();
	}
	public void display(){
		show();
	}
	public void showDialog(){
		show();
	}
	public void hideLoading(){
		dismiss();
	}
	public void dismissLoading(){
		dismiss();
	}
	public void dismissDialog(){
		dismiss();
	}
	public void stopLoading(){
		dismiss();
	}
	/**
	 * Hides the dialog: the older screens call it once after building the dialog and again when
	 * a request ends.
	 */
	public void toggleLoading(){
		dismiss();
	}

}
