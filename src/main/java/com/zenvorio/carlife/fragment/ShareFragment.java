/*
 * Shares a fixed invitation text and link through QQ, Weibo, WeChat, WeChat Moments or SMS.
 * onCreateView binds the views and gives each a click listener that picks the share by view id.
 * onViewCreated fetches the ShareSDK platforms and creates mHandler, so sharing works only after
 * it has run. Each platform callback sends its result code as Message.arg1 to mHandler, which
 * shows the toast. GetShareURL adds the logged-in user's id, or -1, to the link.
 */
package com.zenvorio.carlife.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import java.util.HashMap;

public class ShareFragment extends Fragment {
	
	View mTopBar;
	ImageView mBack;
	ImageView mQQ, mWeibo, mWechat, mWechatMoment;
	EditText mSms;
	TextView mSmsOk;
	Context mContext;

	boolean IsInitSuccess = false;
	
	String ShareStr = "车生活，汽车服务第一站！赶紧一起来使用吧~";
	String UrlStr = "http://share.example/Invitation.aspx";
	/**
	 * Image file under external storage handed to every platform share.
	 */
	String ImgPath = Environment.getExternalStorageDirectory().toString() + "/CarLife/.Cache/icon.png";
	Platform mPlatQQ, mPlatWeibo, mPlatWechat, mPlatWechatMoment;
	UserData mUserData;
	Handler mHandler;
	/**
	 * Result codes carried in Message.arg1 to mHandler.
	 */
	final int SHARE_SUCCESS = 1, SHARE_ERROR = 2;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mContext = getActivity();
		View v = inflater.inflate(R.layout.fragment_share, null);
		
		mBack = (ImageView)v.findViewById(R.id.img_back_to_menu_share);
		mTopBar = v.findViewById(R.id.view_top_bar_share);
		mQQ = (ImageView)v.findViewById(R.id.img_share_qq);
		mWeibo = (ImageView)v.findViewById(R.id.img_share_weibo);
		mWechat = (ImageView)v.findViewById(R.id.img_share_wechat);
		mWechatMoment = (ImageView)v.findViewById(R.id.img_share_wechat_moment);
		mSms = (EditText)v.findViewById(R.id.edit_share_sms);
		// ShareBySms builds its own body with GetShareURL and does not read this text.
		mSms.setText(ShareStr + " " + UrlStr);
		mSmsOk = (TextView)v.findViewById(R.id.text_share_sms_ok);

		// Each view has its own MyClick instance, and every instance dispatches on the view id.
		mBack.setOnClickListener(new MyClick());
		mQQ.setOnClickListener(new MyClick());
		mWeibo.setOnClickListener(new MyClick());
		mWechat.setOnClickListener(new MyClick());
		mWechatMoment.setOnClickListener(new MyClick());
		mSmsOk.setOnClickListener(new MyClick());
		
		
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mUserData = new UserData(mContext);
		mPlatQQ = ShareSDK.getPlatform(QQ.NAME);
		mPlatWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		mPlatWechat = ShareSDK.getPlatform(Wechat.NAME);
		mPlatWechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);

		IntentFilter smsFilter = new IntentFilter();
		
		// The Handler is bound to the thread running onViewCreated, so toasts show there whichever
		// thread the share callbacks run on.
		mHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				// Only the two result codes show a toast; any other arg1 does nothing.
				switch(msg.arg1){
				case SHARE_SUCCESS:
					Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
					break;
				case SHARE_ERROR:
					Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
					break;
				}
				
			}
		};
	}
	
	private void ShareByQQ(){
		ShareParams Params = new ShareParams();
		Params.setTitle("车生活");
		// For QQ the link goes in the title URL.
		Params.setTitleUrl(GetShareURL());
		Params.setText(ShareStr);
		Params.setImagePath(ImgPath);
		// Each share replaces the platform's listener; a cancel shows no toast.
		mPlatQQ.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				ShowToastMessage(SHARE_SUCCESS);	
			}
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				arg2.printStackTrace();
				ShowToastMessage(SHARE_ERROR);
					
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {	
			}
		});	
		mPlatQQ.share(Params);	
	}
	
	private void ShareByWeibo(){
		ShareParams Params = new ShareParams();
		// For Weibo the link goes inside the text, after two spaces.
		Params.text = ShareStr + "  " + GetShareURL();
		Params.imagePath = ImgPath;
		mPlatWeibo.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				ShowToastMessage(SHARE_SUCCESS);			
			}
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				arg2.printStackTrace();
				ShowToastMessage(SHARE_ERROR);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		mPlatWeibo.SSOSetting(true);
		mPlatWeibo.share(Params);

	}
	
	private void ShareByWechat(){
		ShareParams Params = new ShareParams();
		Params.setTitle("车生活");
		Params.setText(ShareStr);
		Params.setImagePath(ImgPath);
		Params.setUrl(GetShareURL());
		// Web page type, so the URL set above is the shared link.
		Params.setShareType(Platform.SHARE_WEBPAGE);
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
		mPlatWechat.share(Params);
	}
	
	private void ShareByWechatMoments(){
		ShareParams Params = new ShareParams();
		Params.setTitle("车生活");
		Params.setText(ShareStr);
		Params.setImagePath(ImgPath);
		Params.setUrl(GetShareURL());
		Params.setShareType(Platform.SHARE_WEBPAGE);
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
		mPlatWechatMoment.share(Params);
	}
	
	private void ShareBySms(){
		Uri smsToUri = Uri.parse("smsto:");
		// smsto: with no number opens the messaging app for the user to pick a recipient; sms_body
		// fills in the text.
		Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
		mIntent.putExtra("sms_body", ShareStr + "  " + GetShareURL());
		mContext.startActivity(mIntent);
	}
	
	private String GetShareURL(){
		String returnString;
		// The link gets "?uid=" plus UserID when logged in, e.g. id 42 gives "?uid=42", and
		// "?uid=-1" otherwise.
		if(mUserData.GetIsAlreadyLogin()){
			returnString = UrlStr + "?uid=" + mUserData.GetPersonCenterInfo().UserID;
		}
		else {
			returnString = UrlStr + "?uid=-1";
		}
		return returnString;
	}
	
	private void ShowToastMessage(int ii){
		Message msg = new Message();
		// The result code goes in arg1, the field handleMessage switches on.
		msg.arg1 = ii;
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.img_back_to_menu_share:
				getActivity().finish();
				// Called right after finish so the slide animations are used for this exit.
				getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.img_share_qq:
				ShareByQQ();
				break;
			case R.id.img_share_weibo:
				ShareByWeibo();
				break;
			case R.id.img_share_wechat:
				ShareByWechat();
				break;
			case R.id.img_share_wechat_moment:
				ShareByWechatMoments();
				break;
			case R.id.text_share_sms_ok:
				ShareBySms();
				break;
			}
		}
		
	}

}
