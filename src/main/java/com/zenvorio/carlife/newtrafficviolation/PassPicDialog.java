/*
 * Shows a full-width choice dialog anchored to the bottom of the screen, with camera, album and
 * cancel options, and reports the pick to a listener. The caller sets an ItemSelectInteface and
 * then calls ShowDialog, which builds a new dialog on every call. A shared click handler maps the
 * tapped view to a code, passes it to select and dismisses the dialog.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.ItemSelectInteface;
import com.zenvorio.carlife.utils.Utils;

public class PassPicDialog {

	/**
	 * Receives 19 for camera and 20 for album; while it is null those two buttons do nothing and
	 * the dialog stays open.
	 */
	private ItemSelectInteface itemSelectInteface;
	private AlertDialog mDia;
	private BtboApp mApp;
	private Context mContext;
	
	private TextView mCamera;
	private TextView mPhoto;
	private TextView mCancel;
	
	public PassPicDialog(BtboApp app,Context mContext) {
		this.mApp = app;
		this.mContext = mContext;
	}
	
	public void setItemSelectInteface(ItemSelectInteface mItemSelectInteface){
		this.itemSelectInteface = mItemSelectInteface;
	}
	
	public void ShowDialog(){
		mDia = new AlertDialog.Builder(mContext).create();
		
		 View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_head_layout, null);
         // The content view is set after show(), so the inflated layout replaces the dialog's
         // default content.
         mDia.show();
         mDia.setContentView(mView);
         
         mDia.setCancelable(true);
         mDia.setCanceledOnTouchOutside(true);
         Window win = mDia.getWindow();
         DisplayMetrics dm = new DisplayMetrics();
         dm = mContext.getResources().getDisplayMetrics();
         // Height is fixed at 165 dp converted to pixels; width is the full screen width from the
         // display metrics.
         int height = Utils.dip2px(mContext, 165);
         win.setBackgroundDrawableResource(R.color.transparent);
         win.setGravity(Gravity.BOTTOM);
         win.setLayout(dm.widthPixels, height);
         
         mCamera = (TextView) mView.findViewById(R.id.text_modify_head_camera);
         mPhoto = (TextView) mView.findViewById(R.id.text_modify_head_photo);
         mCancel = (TextView) mView.findViewById(R.id.text_modify_head_cancel);
         
         mCamera.setOnClickListener(new MyClick());
         mPhoto.setOnClickListener(new MyClick());
         mCancel.setOnClickListener(new MyClick());
		
	}
	
	class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 调用摄像机拍照
			case R.id.text_modify_head_camera:
				CameraButton();
				break;
			// 相册选取
			case R.id.text_modify_head_photo:
				PhotoButton();
				break;
			// 取消按钮
			case R.id.text_modify_head_cancel:
				// Cancel dismisses without notifying the listener.
				mDia.dismiss();
				break;
			default:
				break;
			}
		}		
	}
	
	private void CameraButton(){
		if(itemSelectInteface != null){
			itemSelectInteface.select(19);
			mDia.dismiss();
		}
	}
	
	private void PhotoButton(){
		if(itemSelectInteface != null){
			itemSelectInteface.select(20);
			mDia.dismiss();
		}
	}

}
