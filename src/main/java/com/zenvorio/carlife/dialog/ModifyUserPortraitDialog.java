/*
 * Presents a bottom sheet with camera, album and cancel choices for changing the user portrait,
 * and reports the choice to an ItemSelectInteface as a numeric code. ShowDialog builds a new
 * AlertDialog each time. A separate MyClick instance on each button routes taps by view id. The
 * interface must be set before a choice is made: camera and album taps call select and close the
 * dialog only when it is present, while cancel always closes it.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.ItemSelectInteface;
import com.zenvorio.carlife.utils.Utils;

public class ModifyUserPortraitDialog {
	private TextView mCamera;
	private TextView mPhoto;
	private TextView mCancel;
	private BtboApp mApp;
	private AlertDialog mDia;//dialog的创建器，对象模型
	private Context mContext;
	private ItemSelectInteface itemSelectInteface;
	public ModifyUserPortraitDialog(BtboApp ap, Context c)
	{	
		this.mApp = ap;
		this.mContext = c;
	}
	/**
	 * 选择接口
	 * @param itemSelectInteface
	 */
	public void setItemSelectInteface(ItemSelectInteface itemSelectInteface)
	{
		this.itemSelectInteface = itemSelectInteface;
	}
	/**
	 * 显示拍照或者照片dialog
	 * @Title: ShowDialog 
	 * @return void
	 */
	public void ShowDialog()
	{
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_head_layout, null);
		
		mDia.show();
		mDia.setContentView(mView);//自定义dialog布局
		mDia.setCancelable(true);//能通过返回键退出
		mDia.setCanceledOnTouchOutside(true);//超出dialog范围能退出
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		dm=mContext.getResources().getDisplayMetrics();
		win.setBackgroundDrawableResource(R.color.transparent);
		int height=Utils.dip2px(mContext, 165);
		win.setGravity(Gravity.BOTTOM);
		// The sheet spans the full screen width at a fixed 165 dp height, anchored to the bottom
		// edge by the gravity set just above.
		win.setLayout(dm.widthPixels, height);
		
		mCamera=(TextView)mView.findViewById(R.id.text_modify_head_camera);
		mPhoto=(TextView)mView.findViewById(R.id.text_modify_head_photo);
		mCancel=(TextView)mView.findViewById(R.id.text_modify_head_cancel);
		
		mCamera.setOnClickListener(new MyClick());
		mPhoto.setOnClickListener(new MyClick());
		mCancel.setOnClickListener(new MyClick());
		
	}
	/**
	 * 拍照
	 * @Title: CameraButton 
	 * @return void
	 */
	private void CameraButton()
	{
		if(this.itemSelectInteface != null)
		{
			// The camera choice is sent as 19 and the album choice as 20. The dialog closes only
			// after select returns, and it stays open if no interface was set.
			this.itemSelectInteface.select(19);
			mDia.dismiss();	
		}
	}
	/**
	 * 从相册选择
	 * @Title: PhotoButton 
	 * @return void
	 */
	private void PhotoButton()
	{
		if(this.itemSelectInteface != null)
		{	
			this.itemSelectInteface.select(20);
			mDia.dismiss();
		}
	}
	class MyClick implements OnClickListener
	{

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.text_modify_head_camera:
				CameraButton();
				// Utils.OnTencentCheck is called with this tag after CameraButton, whether or not
				// an interface is set. The album branch below does the same with its own tag.
				Utils.OnTencentCheck("user_portrait_camera", null);
				break;
			case R.id.text_modify_head_photo:
				PhotoButton();
				Utils.OnTencentCheck("user_portrait_pic", null);
				break;
			case R.id.text_modify_head_cancel:
				mDia.dismiss();
				break;
			default:
				break;
			} 
		}
		
	}

}
