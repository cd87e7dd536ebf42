/*
 * Runs the first registration screen, which has two routes to an account. The text from the
 * "datas" extra is shown with each '|' turned into a line break. On the phone route, an
 * 11-character number is sent to the phone-check URL, and a "true" reply opens
 * RegisterNewCodeActivity with type "1". On a ShareSDK route (QQ, WeChat or Weibo), the platform
 * authorizes the user and hands id, name and icon to U2TPLogin. LoginCallbackHandle then reads the
 * reply and either opens the bind-phone screen or reports login success. Errors go through
 * errorPrompt, which fades a banner in and uses a timer thread and the static mHandler to fade it
 * out.
 */
package com.zenvorio.carlife;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.AnimationController;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNewActivity extends BaseActivity {
	View view_weixin,view_qq,view_weibo,view_error;
	TextView text_xia,text2,textView;
	EditText edit1;
	ImageView img_cancel,img_top;
	String version,channels;
	String data;
	Platform mSinaPlat,mQQPlat,mWechatPlat;
    /**
     * Holds the last U2TPLogin response. LoginCallbackHandle reads its "data" object on success,
     * so this field must be set before that call.
     */
    JSONObject json;
	Context mContext;
    UserData mUserData;
    protected Animation animation;
	/**
	 * Length passed to both fadeIn and fadeOut of the error banner, with delayMillis as the start
	 * delay.
	 */
	long durationMillis=500;
	long delayMillis=0;
	long INMillis =500;
	/**
	 * Message code that errorPrompt's timer thread posts; handleMessage matches it to start the
	 * fade-out.
	 */
	final int ERRORPROMPT=1001;
	/**
	 * Broadcast actions sent from every platform listener, one on authorization success and one on
	 * error.
	 */
	final String Auther_Success="com.auther.success";
	final String Auther_Error="com.auther.error";
	/**
	 * Filled in by a platform's onComplete and kept, so LoginCallbackHandle can rerun U2TPLogin
	 * with the same name, uid, type and portrait.
	 */
	String bandUid,uid,logintype,UserPortrait,name,address;
	/**
	 * Static, so each new instance's onCreate replaces it, and timer threads post to whichever
	 * handler was created last.
	 */
	public static Handler mHandler;
	private AnimationController animationController;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_new_carlife);
		mContext=this;
		view_weixin=findViewById(R.id.view_weixin);
		view_qq=findViewById(R.id.view_qq);
		view_weibo=findViewById(R.id.view_weibo);
		text_xia=(TextView)findViewById(R.id.text_xia);
		edit1=(EditText)findViewById(R.id.edit1);
		textView=(TextView)findViewById(R.id.text1);
		img_cancel=(ImageView)findViewById(R.id.img_cancel);
		view_error=findViewById(R.id.view_error);
		img_top=(ImageView)findViewById(R.id.img_top);
		text2 = (TextView)findViewById(R.id.text2);
		view_weixin.setOnClickListener(new MyClick());
		view_qq.setOnClickListener(new MyClick());
		view_weibo.setOnClickListener(new MyClick());
		text_xia.setOnClickListener(new MyClick());
		img_cancel.setOnClickListener(new MyClick());
		animation=AnimationUtils.loadAnimation(this, R.anim.first_regist_anim);
		// The launching Intent must supply "datas", because its contains() call below dereferences
		// it.
		data = getIntent().getStringExtra("datas");
		BtboApp.getInstance().addActivity(this);
		animationController=new AnimationController();
		// The platforms, mHandler, mUserData and the request fields (address, channels, version)
		// are set up whether or not the network is reachable at creation; without it a toast asks
		// for one.
		mSinaPlat = ShareSDK.getPlatform(SinaWeibo.NAME);
		mQQPlat = ShareSDK.getPlatform(QQ.NAME);
		mWechatPlat = ShareSDK.getPlatform(Wechat.NAME);
		address = Utils.getLocalIpAddress2();
		channels=Utils.GetChannelVersion(mContext);
		version=Utils.getVersionName(mContext);
		mUserData=new UserData(mContext);
		// Created in onCreate on the main thread, so handleMessage, and with it fadeOut, runs on
		// the UI thread even though the message is sent from a worker thread.
		mHandler=new Handler(){
			 @Override
			public void handleMessage(Message msg) {
				 super.handleMessage(msg);
				 switch(msg.what){
				 case ERRORPROMPT:
					 animationController.fadeOut(view_error, durationMillis, delayMillis);
				  break;
				 }
			}
		};		
		String mThisContent = data;
        // replace swaps every '|', so "A|B|C" is shown as three lines; text without '|' is shown
        // as is.
        if(data.contains("|")){
        	 mThisContent = data.replace("|", "\n");
        }
		text2.setText(mThisContent);
		if(!Utils.isNetworkOK(mContext)){
			Toast.makeText(mContext, "请设置网络", Toast.LENGTH_SHORT).show();
		}
	}
	/*
	 * 判断是否是手机号
	 */
	public void JudgeIfPhone(){
		// Only the length is compared, so "1380013800" (10 characters) gets the error prompt and
		// any 11-character input goes on to the server.
		String phone=edit1.getText().toString();
		if(phone.length()!=11)
		{
			String msg="手机号输入错误,请重试";
			errorPrompt(msg);
		}else{
			Map<String,String> map=new HashMap<String,String>();
			map.put("phone", phone);
			String url=mContext.getString(R.string.s_http_request_url_request_personal_center_judgejf_phone);
			HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url, new HttpCallBackInterface() {
				@Override
				public void onSuccess(int resultCode, Object data) {
					try {
						JSONObject json=new JSONObject(data.toString());
						String success=json.getString("success");
						// The server returns "success" as a string. "true" means the number can
						// still be registered, and the code screen opens in type "1" mode.
						if(success.equals("true")){
							Intent i1=new Intent(mContext,RegisterNewCodeActivity.class);
							i1.putExtra("phone", phone);
							i1.putExtra("type", "1");
							startActivity(i1);
						}else{
							String msg="该号码已注册！";
							errorPrompt(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFilare(Exception exception) {
				}
			});
		}
	}
	
	/**
	 * Makes the banner visible before fading it in, then sets its message. The fade-out starts
	 * about 2000 ms later, when the background thread's ERRORPROMPT message reaches mHandler.
	 */
	public void errorPrompt(String msg){
		view_error.setVisibility(View.VISIBLE);
		animationController.fadeIn(view_error, durationMillis, delayMillis);		
		textView.setText(msg);
		new Thread(new Runnable() {					
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					Message msg=new Message();
					msg.what=ERRORPROMPT;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();	
	}

	/**
	 * One listener class serves all five clickable views and picks the action by view id. Each
	 * login button reports an event through Utils.OnTencentCheck and checks the network before
	 * authorizing.
	 */
	class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.view_weixin:
				Utils.OnTencentCheck("kai_ping_zuh_ce_wei_xin", null);
				if(Utils.isNetworkOK(mContext)){
					LoginByWechat();
				}else{
					Toast.makeText(mContext, "请设置网络", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.view_qq:
				Utils.OnTencentCheck("kai_ping_zuh_ce_qq", null);
				if(Utils.isNetworkOK(mContext)){
					LoginByQQ();
				}else{
					Toast.makeText(mContext, "请设置网络", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.view_weibo:
				Utils.OnTencentCheck("kai_ping_zuh_ce_wei_xin", null);
				if(Utils.isNetworkOK(mContext)){
					LoginByWeibo();
				}else{
					Toast.makeText(mContext, "请设置网络", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.text_xia:
				Utils.OnTencentCheck("kai_ping_zuh_ce_xia", null);
				// The "next" text starts the phone route and runs no network check of its own.
				JudgeIfPhone();
				break;
			case R.id.img_cancel:
				finish();
				break;
			}
		}
		
	}
	/*
	 * 第三方登录
	 */
	private void LoginByQQ() {
		
		// Removing a stored account first means showUser below always goes through a fresh
		// authorization, not a cached one.
		if (mQQPlat.isValid()) {
			mQQPlat.removeAccount();
		}
		mQQPlat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				mContext.sendBroadcast(new Intent(Auther_Error));
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
				// The success broadcast goes out before the profile is read and before the server
				// login runs.
				mContext.sendBroadcast(new Intent(Auther_Success));
				// bandUid and uid both take the platform user id.
				bandUid = arg0.getDb().getUserId();
				uid = arg0.getDb().getUserId();
				name = arg0.getDb().getUserName();
				arg0.getDb().getUserIcon();
				UserPortrait = arg0.getDb().getUserIcon();
				logintype="qq";
				U2TPLogin(name,uid,"qq",UserPortrait);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		mQQPlat.SSOSetting(false);
		// Asks for the authorizing user's own profile. The result arrives in onComplete, which
		// reads it from the platform's db, not from the HashMap.
		mQQPlat.showUser(null);
	}
	
	/**
	 * Same flow as LoginByQQ with type "weixin", but SSOSetting is passed true.
	 */
	private void LoginByWechat() {
		// 授权并获取用户信息
		if (mWechatPlat.isValid()) {
			mWechatPlat.removeAccount();
		}
		mWechatPlat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				mContext.sendBroadcast(new Intent(Auther_Error));
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				mContext.sendBroadcast(new Intent(Auther_Success));
				bandUid = arg0.getDb().getUserId();
				uid = arg0.getDb().getUserId();
				name = arg0.getDb().getUserName();
				UserPortrait = arg0.getDb().getUserIcon();
				logintype="weixin";
				U2TPLogin(name,uid,"weixin",UserPortrait);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		mWechatPlat.SSOSetting(true);
		mWechatPlat.showUser(null);
		
	}

	/**
	 * Same flow as LoginByWechat, sending type "sina" to the server.
	 */
	private void LoginByWeibo() {
		// 授权并获取用户信息
		if (mSinaPlat.isValid()) {
			mSinaPlat.removeAccount();
		}
		mSinaPlat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				mContext.sendBroadcast(new Intent(Auther_Error));
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				mContext.sendBroadcast(new Intent(Auther_Success));
				bandUid = arg0.getDb().getUserId();
				uid = arg0.getDb().getUserId();
				name = arg0.getDb().getUserName();
				UserPortrait = arg0.getDb().getUserIcon();
				logintype="sina";
				U2TPLogin(name,uid,"sina",UserPortrait);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		mSinaPlat.SSOSetting(true);
		mSinaPlat.showUser(null);
	}
	
	/*
	 * 第三方登录
	 */
	public void U2TPLogin(String username,String uid,String Tptype,String UserPortrait){
		String channelid="2";
		Map<String ,String> map=new HashMap<String ,String>();
		map.put("username", username);
		map.put("uid", uid);
		map.put("Tptype", Tptype);
		map.put("address", address);
		map.put("channels", channels);
		map.put("version", version);
		map.put("channelid", channelid);
		map.put("UserPortrait", UserPortrait);
		map.put("idfa", Utils.getDeviceMac(mContext));
		map.put("ticket", Utils.getTokens());
		String url=mContext.getString(R.string.s_http_request_url_request_personal_center_u2tplogin);
		HttpHandler.getInstance(mContext).GetPersonalCenterModel(map, url, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int resultCode, Object data) {
				try {
					json=new JSONObject(data.toString());
					// If any of "success", "msg" or "code" is missing, getString throws, and
					// control ends in the catch without calling LoginCallbackHandle.
					String success=json.getString("success");
					String msg=json.getString("msg");
					String code=json.getString("code");
					if(success.equals("true")){
						LoginCallbackHandle(true, msg, code);
					}else{
						LoginCallbackHandle(false, msg, code);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFilare(Exception exception) {
			}
		});		
	}
	
	/**
	 * On failure it prompts. For code "1001" it creates a new token and repeats U2TPLogin with the
	 * stored fields. On success it saves the profile and then routes by whether the account has a
	 * phone.
	 */
	private void LoginCallbackHandle(boolean IsSuccess,String msg,String code){
		if (!IsSuccess) {
			errorPrompt(msg);
			if(code.equals("1001")){//1001代表token失效，重新获取token后再登录
				HttpHandler.getInstance(mContext);
				HttpHandler.CreateToken(mContext);
				U2TPLogin(name,uid,logintype,UserPortrait);
			}else{
				errorPrompt(msg);
			}
		}else{
			PersonCenterInfo info=new PersonCenterInfo();
			try {
				// Every listed key must be present; any missing one throws JSONException, so
				// nothing is saved and no screen changes.
				JSONObject jsondata=json.getJSONObject("data");
				String bandphone=jsondata.getString("Phone");
				info.UserID=jsondata.getString("UserID");
				info.UserName=jsondata.getString("UserName");
				info.Email=jsondata.getString("Email");
				info.Phone=jsondata.getString("Phone");
				info.UserPortrait=jsondata.getString("UserPortrait");
				info.NickName=jsondata.getString("NickName");
				info.Integral=jsondata.getString("Integral");
				mUserData.SavePersonCenterInfo(info);
				// An empty Phone sends the user to bind a number, passing the server's UserID as
				// bandUid. Otherwise login is complete, a success broadcast goes out and the login
				// flag is stored.
				if(bandphone.equals("")){
					Intent i=new Intent(mContext,RegisterNewBandPhoneActivity.class);
					i.putExtra("bandUid", jsondata.getString("UserID"));
					startActivity(i);
					finish();
				}else{
					mContext.sendBroadcast(new Intent("com.zenvorio.login.success"));
					finish();
					new UserData(mContext).SaveIsAlreadyLogin(true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
