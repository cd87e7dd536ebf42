/*
 * Splash screen that prepares shared networking, plays a load animation and then routes the user
 * onward. onCreate first stores a Volley queue and a CarLifeApi in ApiClient's static fields. It
 * then starts the animation, reads the push extras and starts PushService, and asks the API to
 * refresh if the last data update is missing or older than three days. jumpToNext sends a push
 * launch to WebViewActivity, the first run of a newer versionCode to GuideActivity, and anything
 * else to MainActivity, finishing this activity each time.
 */
package com.zenvorio.carlife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.d.LoadAnimator;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.g.CarLifeApi;
import com.zenvorio.carlife.service.PushService;
import com.tencent.stat.StatService;

public class LoadActivity extends Activity {
	
	BtboApp app;
	Context context;

	View logoView;
	
	ImageView[] animImages = new ImageView[10];
	
	LoadAnimator animator;
	
	boolean pushJump;
	String pushUrl;
	String pushTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load);
		
		app = (BtboApp)getApplication();
		context = this;
		
		logoView = findViewById(R.id.view_load_360_logo);
		
		// initSdk must run before the refresh at the end of onCreate, because that call goes
		// through ApiClient.api, which initSdk assigns.
		initSdk();
		initAnimation();
		getInstallChannel();
		
		Intent intent = getIntent();
		pushJump = intent.getBooleanExtra("push_jump", false);
		pushUrl = intent.getStringExtra("push_url");
		pushTitle = intent.getStringExtra("push_title");
		
		//start push service
		startService(new Intent(getApplicationContext(), PushService.class));
		//update info
		{
			UserData store = new UserData(context);
			long limit = store.getLastUpdateTime();
			// 259200000 ms is 72 hours, or three days. A stored time of -1 means no update was
			// ever recorded and always triggers a refresh. For example, a last update 80 hours ago
			// passes the check and one 10 hours ago does not.
			if(limit == -1 || System.currentTimeMillis() - limit >= 259200000l){
				ApiClient.api.refreshData();
			}
		}
	}
	
	
	private void initSdk(){
		ApiClient.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
		ApiClient.requestQueue.start();
		ApiClient.api = new CarLifeApi(app,getApplicationContext(),ApiClient.requestQueue);
	}
	
	
	private void initAnimation(){
		animImages[0] = (ImageView)findViewById(R.id.img_load_anim_1);
		animImages[1] = (ImageView)findViewById(R.id.img_load_anim_2);
		animImages[2] = (ImageView)findViewById(R.id.img_load_anim_3);
		animImages[3] = (ImageView)findViewById(R.id.img_load_anim_4);
		animImages[4] = (ImageView)findViewById(R.id.img_load_anim_5);
		animImages[5] = (ImageView)findViewById(R.id.img_load_anim_6);
		animImages[6] = (ImageView)findViewById(R.id.img_load_anim_7);
		animImages[7] = (ImageView)findViewById(R.id.img_load_anim_8);
		animImages[8] = (ImageView)findViewById(R.id.img_load_anim_9);
		animImages[9] = (ImageView)findViewById(R.id.img_load_anim_10);
		
		animator = new LoadAnimator(context, animImages);
		
		// The delayed task runs on this thread's looper at least 200 ms later, after onCreate
		// returns, so the listener set on the next line is already in place when it runs.
		new Handler().postDelayed(new LoadDelayTask(this), 200);
		
		animator.setListener(new LoadAnimListener(this));
	}
	
	
	final void jumpToNext(){
		// A push launch skips the version check entirely, opening the pushed URL with sharing
		// enabled and passing the push flag on.
		if(pushJump){
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("title", "活动");
			intent.putExtra("url", pushUrl);
			intent.putExtra("text", pushTitle);
			intent.putExtra("share", true);
			intent.putExtra("push_jump", true);
			
			context.startActivity(intent);
			finish();
		}else{	
			// The last launched versionCode is kept under key "Version" in the "version"
			// preferences, defaulting to 0. For example, stored 0 with versionCode 3 shows the
			// guide and stores 3, while stored 3 with versionCode 3 goes straight to MainActivity.
			final SharedPreferences preferences = getSharedPreferences("version", Context.MODE_PRIVATE);
			int curVersion = preferences.getInt("Version",0);
			int version = getVersionCode();
			
			if(version > curVersion){
				com.zenvorio.carlife.data.api.ApiClient.firstLaunch=true;
				Intent intent = new Intent(this, GuideActivity.class);
				intent.putExtra("first_mode", true);
				startActivity(intent);
				finish();
				// The version is written only after finish(). commit writes synchronously, so the
				// next launch sees the new value.
				SharedPreferences.Editor edit = preferences.edit();
				edit.putInt("Version", version);
				edit.commit();
			}else{
				com.zenvorio.carlife.data.api.ApiClient.firstLaunch=false;
				Intent intent = new Intent(this,MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
	
	
	/**
	 * Looks up the fixed package name; if the lookup throws, the result stays 1.
	 */
	private int getVersionCode(){
		int version = 1;
		try {
			version = getPackageManager().getPackageInfo("com.zenvorio.carlife", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	
	/**
	 * Reads the "InstallChannel" manifest meta-data value and returns an empty string when the
	 * package lookup fails.
	 */
	private String getInstallChannel(){
		String result="";
		ApplicationInfo info = null;
		try {
			info = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			result = info.metaData.getString("InstallChannel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(context, context.getString(R.string.count_Load_activity));
		StatService.onPause(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(context, context.getString(R.string.count_Load_activity));
		StatService.onResume(this);
	}
	
	
	
}
