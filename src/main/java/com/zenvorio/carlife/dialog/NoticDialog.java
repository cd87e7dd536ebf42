/*
 * Shows a confirm-or-cancel notice with custom text and forwards each button tap to a
 * DialogNoticeListener. The constructor builds the AlertDialog, installs the layout and finds its
 * views, then cancels it. After that, showDialog only re-shows the same window, sizes it and
 * rebinds the text and handlers. Neither button closes the dialog; the listener or the caller
 * calls dismiss.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.DialogNoticeListener;
import com.zenvorio.carlife.utils.Utils;

public class NoticDialog {
	private Context mContext;
	private View mView;
	private TextView mNetSet;
	private TextView mCancel;
	private TextView mTextNotice;
	private Dialog mDia;
	public NoticDialog(Context context){
		mContext = context;
		mDia = new AlertDialog.Builder(mContext).create();
		// The dialog is shown once so the inflated view can replace the AlertDialog's own layout.
		// cancel() at the end hides it again while keeping that content for later showDialog
		// calls.
		mDia.show();
		mView = LayoutInflater.from(mContext).inflate(R.layout.notic_dialog_layout, null);
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		mNetSet = (TextView) mView.findViewById(R.id.button_dialog_city_notice_ok);
		mCancel = (TextView) mView.findViewById(R.id.button_dialog_city_notice_cancel);
		
		mTextNotice = (TextView) mView.findViewById(R.id.text_dialog_city_notice_text);
		
		
		mDia.cancel();
	}
	public NoticDialog showDialog(String text,final DialogNoticeListener dialogNoticeListener){
		
		mDia.show();
		
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		dm=mContext.getResources().getDisplayMetrics();
		int width = dm.widthPixels - Utils.dip2px(mContext, 50);
		int height = Utils.dip2px(mContext, 140);
		win.setBackgroundDrawableResource(R.color.transparent);
		// The size is the screen width less 50 dp by a fixed height of 140 dp, via Utils.dip2px.
		// It is applied after show() on every call.
		win.setLayout(width, height);
		
		mTextNotice.setText(text);
		// Each showDialog call replaces both click handlers, so only the latest listener is
		// notified. A null listener makes both buttons do nothing.
		mCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dialogNoticeListener!=null){
					dialogNoticeListener.clickCancel();
				}
				
			}
		});
		mNetSet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dialogNoticeListener!=null){
					dialogNoticeListener.clickOk();
				}
				
			}
		});
		// Returning this lets a caller keep the reference from the call that shows the dialog, so
		// it can call dismiss later.
		return this;
		
	}
	
	public void dismiss(){
		if(mDia!=null&&mContext!=null){
			mDia.dismiss();
		}
	}
}
