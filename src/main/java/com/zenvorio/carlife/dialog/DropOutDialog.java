/*
 * Confirms logout with a two-button prompt whose message text is the string passed to ShowDialog.
 * Confirming runs LogoutButton, which clears app-level and stored user data, removes the
 * SinaWeibo, QQ and Wechat accounts held by ShareSDK, and marks the user as logged out. It then
 * notifies other screens through a broadcast and a message to PersonSetActivity's handler. The
 * layout and its view IDs are the same ones the city notice prompt uses.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.personcenter.PersonSetActivity;
import com.zenvorio.carlife.utils.Utils;

public class DropOutDialog {

	Context mContext;
	AlertDialog mDia;
	TextView mDropCancel;
	TextView mDropOk;
	BtboApp mApp;
	TextView mTitle;
	public DropOutDialog(BtboApp app,Context context){
		mApp=app;
		mContext=context;
	}
	public void ShowDialog(String number){
		mDia=new AlertDialog.Builder(mContext).create();
		View mView= LayoutInflater.from(mContext).inflate(R.layout.notic_dialog_layout, null);
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Window win=mDia.getWindow();
		DisplayMetrics dm=new DisplayMetrics();
		// The dialog is 60dp narrower than the screen and a fixed 140dp tall.
		int width=mContext.getResources().getDisplayMetrics().widthPixels-Utils.dip2px(mContext,60);

		int height=Utils.dip2px(mContext, 140);
		win.setBackgroundDrawableResource(R.color.transparent);
		win.setLayout(width, height);

		mTitle= (TextView) mView.findViewById(R.id.text_dialog_city_notice_text);
		mDropCancel = (TextView) mView.findViewById(R.id.button_dialog_city_notice_cancel);
		mDropOk = (TextView) mView.findViewById(R.id.button_dialog_city_notice_ok);
		// Despite its name, the parameter is shown as the prompt text.
		mTitle.setText(number);
		mDropCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDia.dismiss();
			}
		});
		mDropOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logout runs before dismiss, so an exception inside LogoutButton leaves the
				// dialog open.
				LogoutButton();
				mDia.dismiss();
			}
		});
	}
	/**
	 * Stored data and third-party sign-ins are cleared before the login flag is reset and
	 * listeners are told, so receivers of the broadcast find the user already signed out.
	 */
	public void LogoutButton(){//注销
		mApp.ClearData();
		clearData();
		new UserData(mContext).ClearUserData();

		Platform sinawb = ShareSDK.getPlatform(mContext,
				SinaWeibo.NAME);
		sinawb.removeAccount();

		Platform qqf = ShareSDK.getPlatform(mContext, QQ.NAME);
		qqf.removeAccount();
		Platform weixinf = ShareSDK.getPlatform(mContext,
				Wechat.NAME);
		weixinf.removeAccount();
		new UserData(mContext).SaveIsAlreadyLogin(false);
		// This action string must match the receivers' intent filters.
		mContext.sendBroadcast(new Intent("com.zenvorio.logout.success"));
		Message msg=new Message();
		msg.what=0;
		// The message (what 0) goes to PersonSetActivity's static handler, which is used without a
		// null check and so must be set whenever logout runs.
		PersonSetActivity.mHandler.sendMessage(msg);
	}

	/**
	 * 从新赋值PersonCenterInfo类，清空数据
	 */
	public void clearData() {
		PersonCenterInfo person = new PersonCenterInfo();
		person.Email = null;
		person.NickName = null;
		person.Phone = null;
		person.UserID = null;
		person.UserName = null;
		person.UserPortrait = null;
		person.Integral = "0";
}
}
