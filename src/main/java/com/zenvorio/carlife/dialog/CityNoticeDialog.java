/*
 * Asks whether to switch to the city found by location, and tracks in IsShow whether that prompt
 * is open, so callers can check IsDialogShow before showing another. Confirming copies the stored
 * location city into the chosen-city setting and passes it to MainFragmentNew.OwnersCollection.
 * Cancel, back or outside taps, confirm and DismissDialog all reset IsShow to false.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.zenvorio.carlife.MainFragmentNew;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.Utils;

public class CityNoticeDialog {

	Context mContext;
	View mView;
	Dialog mDia;
	TextView mCancel;
	TextView mNetSet;
	TextView mTextNotice;
	boolean IsShow=false;
	public CityNoticeDialog(Context context){
		mContext=context;
	}
	public void ShowDialog(){
		mDia=new AlertDialog.Builder(mContext).create();
		mView= LayoutInflater.from(mContext).inflate(R.layout.dialog_city_notice_layout, null);
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		// Back presses and outside taps bypass the buttons, so this listener is what clears the
		// flag in those cases.
		mDia.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				IsShow=false;
			}
		});
		Window win=mDia.getWindow();
		DisplayMetrics dm=new DisplayMetrics();
		// The dialog is 20dp narrower than the screen and a fixed 140dp tall.
		int width=mContext.getResources().getDisplayMetrics().widthPixels-Utils.dip2px(mContext,20);
		int height=Utils.dip2px(mContext, 140);
		win.setBackgroundDrawableResource(R.color.transparent);
		win.setLayout(width, height);
		IsShow=true;
		mNetSet = (TextView) mView.findViewById(R.id.button_dialog_city_notice_ok);
		mCancel = (TextView) mView.findViewById(R.id.button_dialog_city_notice_cancel);
		mTextNotice= (TextView) mView.findViewById(R.id.text_dialog_city_notice_text);
		mTextNotice.setText("是否切换到当前城市:  "+new UserData(mContext).GetLocaitonCityName());
		mCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IsShow=false;
				mDia.dismiss();
			}
		});
		mNetSet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The location city is read again at click time, so the saved value is whatever is
				// stored when the user confirms.
				String loction=new UserData(mContext).GetLocaitonCityName();
				new UserData(mContext).SaveChooseCityName(loction);
				MainFragmentNew.OwnersCollection(loction);
				IsShow=false;
				mDia.dismiss();
			}
		});
	}
	/**
	 * ShowDialog must have run first, because it is the only place mDia is assigned.
	 */
	public void DismissDialog(){
		IsShow=false;
		mDia.dismiss();
	}
	public boolean IsDialogShow(){
		return IsShow;
	}
}
