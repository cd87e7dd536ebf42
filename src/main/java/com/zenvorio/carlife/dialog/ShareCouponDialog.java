/*
 * Shows a bottom-anchored share sheet that sends a titled link with an image to one of four social
 * platforms through ShareSDK. The constructor fixes the image path, reads the user's id, looks up
 * the platforms and creates a Handler. ShowDialog then builds the sheet, and MyClick routes each
 * icon tap to a per-platform method that fills in the share parameters, attaches a result listener
 * and starts the share. Each listener turns success or error into a message for the Handler, so
 * the toast, the dismissal and the deletion of the image on success all run on the thread that
 * built the object. Cancelling a share sends nothing and leaves the sheet open.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.Utils;

import java.io.File;
import java.util.HashMap;

public class ShareCouponDialog {
	AlertDialog  mDia;
	Context mContext;
	
	ImageView mQQ,mWeibo,mWeiXin,mPengYou;
	TextView mCancel;
	
	String mTitle="";
	String mURL="";
	String mText="";
	/**
	 * This is the cached share image; if it is absent at construction, SharePicInit switches to
	 * the icon path below.
	 */
	String ImgPath=Environment.getExternalStorageDirectory().toString()+"/CarLife/.Cache/share.png";
	String IconPath=Environment.getExternalStorageDirectory().toString()+"/CarLife/.Cache/icon.png";
	
	Platform mPlatQQ;
	Platform mPlatWechat;
	Platform mPlatWechatMoment;
	Platform mPlatWeibo;
	
	String uid;
	
	public ShareCouponDialog(Context mContext,String title,String URL,String text) {
		this.mContext = mContext;
		this.mTitle=title;
		this.mURL=URL;
		this.mText=text;
		// Runs before any share can start, so every platform method sends the path chosen here.
		SharePicInit();
		
		UserData mUserData=new UserData(mContext);
		uid=mUserData.GetPersonCenterInfo().UserID;
		
		mPlatQQ = ShareSDK.getPlatform(QQ.NAME);
		mPlatWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		mPlatWechat = ShareSDK.getPlatform(Wechat.NAME);
		mPlatWechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
		
		// The Handler binds to the Looper of the constructing thread, so the object has to be
		// built on a thread that has one, normally the main thread.
		mHandler=new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				switch (msg.arg1) 
				{
					// mDia is set by ShowDialog, and shares start only from taps inside the shown
					// sheet, so it is non-null by the time a result arrives.
					case SHARE_SUCCESS:
						Toast.makeText(ShareCouponDialog.this.mContext, "分享成功", Toast.LENGTH_SHORT).show();
						mDia.dismiss();
						// This deletes whatever ImgPath names, which is the icon file when
						// SharePicInit took the fallback.
						ShareSuccessDeletePic();
						break;
					case SHARE_ERROR:
						Toast.makeText(ShareCouponDialog.this.mContext, "分享失败", Toast.LENGTH_SHORT).show();
						mDia.dismiss();
						break;
				}
				
			}
		};
	}
	
	public void ShowDialog(){
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_layout, null );
		// The sheet is shown before its content is set and its window is sized, so the window
		// exists for the lines that follow.
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		Window win = mDia.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		dm = mContext.getResources().getDisplayMetrics();
		// The sheet spans the screen width minus 20 dp, is 200 dp tall and is pinned to the bottom
		// edge.
		int width = dm.widthPixels - Utils.dip2px(mContext, 20);
		int height =Utils.dip2px(mContext, 200);
		win.setBackgroundDrawableResource(R.color.transparent);
		win.setGravity(Gravity.BOTTOM);
		win.setLayout(width, height);
		mQQ=(ImageView) mView.findViewById(R.id.img_share_dialog_qq);
		mWeibo=(ImageView) mView.findViewById(R.id.img_share_dialog_weibo);
		mWeiXin=(ImageView) mView.findViewById(R.id.img_share_dialog_wechat);
		mPengYou=(ImageView) mView.findViewById(R.id.img_share_dialog_wechat_moments);
		mCancel=(TextView) mView.findViewById(R.id.text_share_dialog_cancel);
		
		// MyClick holds no state, so a separate instance per view acts like one shared instance;
		// it dispatches on the view id.
		mQQ.setOnClickListener(new MyClick());
		mWeibo.setOnClickListener(new MyClick());
		mWeiXin.setOnClickListener(new MyClick());
		mPengYou.setOnClickListener(new MyClick());
		mCancel.setOnClickListener(new MyClick());

	}
	
	private void SharePicInit(){
		try {
			File f=new File(ImgPath);
			// The file is checked only once, so an image written after construction is not picked
			// up by this dialog.
			if(!f.exists()){
				ImgPath=IconPath;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void ShareSuccessDeletePic(){
		try {
			File f=new File(ImgPath);
			if(f.exists()){
				f.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_share_dialog_qq:
				ShareByQQ();
				break;
			case R.id.img_share_dialog_weibo:
				ShareByWeibo();
				break;
			case R.id.img_share_dialog_wechat:
				ShareByWechat();
				break;
			case R.id.img_share_dialog_wechat_moments:
				ShareByWechatMoments();
				break;
			case R.id.text_share_dialog_cancel:
				// Cancel closes the sheet without starting any share.
				mDia.dismiss();
				break;
			default:
				break;
			}
		}
	}

	private void ShareByQQ()
	{
		ShareParams params =new ShareParams();
		params.setTitle(mTitle);
		// QQ receives the link through setTitleUrl, while both WeChat methods use setUrl with the
		// webpage share type.
		params.setTitleUrl(mURL);
		params.setText(mText);
		params.setImagePath(ImgPath);
		
		mPlatQQ.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// The QQ and Weibo error handlers print the stack trace before reporting, while
				// the WeChat ones only report.
				arg2.printStackTrace();
				ShowToastMessage(SHARE_ERROR);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				ShowToastMessage(SHARE_SUCCESS);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		// 执行图文分享  
		mPlatQQ.share(params);
	}
	
	private void ShareByWeibo()
	{
		Platform.ShareParams params = new Platform.ShareParams();  
		 // Weibo gets no separate title or link: the title and URL are joined with two spaces, so
		 // a title of "Coupon" gives "Coupon  " followed by the URL.
		 params.text = mTitle+"  "+mURL;  
		 params.imagePath=ImgPath;  
		
	     mPlatWeibo.setPlatformActionListener(new PlatformActionListener()
	     {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				arg2.printStackTrace();
				ShowToastMessage(SHARE_ERROR);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				ShowToastMessage(SHARE_SUCCESS);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
	     mPlatWeibo.SSOSetting(true);
		  mPlatWeibo.share(params);
	}
	
	private void ShareByWechat()
	{
		ShareParams params =new ShareParams();
		params.setTitle(mTitle);
		params.setText(mText);
		params.setImagePath(ImgPath);
		params.setUrl(mURL);
		// The webpage share type makes WeChat present the share as a link card to the URL set
		// above.
		params.setShareType(Platform.SHARE_WEBPAGE);
		
		mPlatWechat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				ShowToastMessage(SHARE_ERROR);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				ShowToastMessage(SHARE_SUCCESS);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		// 执行图文分享  
		mPlatWechat.share(params);
	}
	
	private void ShareByWechatMoments()
	{
		ShareParams params =new ShareParams();
		params.setTitle(mTitle);
		params.setText(mText);
		params.setImagePath(ImgPath);
		params.setUrl(mURL);
		params.setShareType(Platform.SHARE_WEBPAGE);
		
		mPlatWechatMoment.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				ShowToastMessage(SHARE_ERROR);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				ShowToastMessage(SHARE_SUCCESS);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		// 执行图文分享  
		mPlatWechatMoment.share(params);
	}
	
	/**
	 * These are constant expressions, which lets the Handler's switch use them as case labels;
	 * they are initialised before the constructor body runs.
	 */
	final int SHARE_SUCCESS=1;
	final int SHARE_ERROR=2;
	Handler mHandler;
	private void ShowToastMessage(int ShareResult)
	{
		// arg1 carries the result code, and the Handler ignores any value other than the two codes
		// above.
		Message message=new Message();
		message.arg1=ShareResult;
		mHandler.sendMessage(message);
	}
}
