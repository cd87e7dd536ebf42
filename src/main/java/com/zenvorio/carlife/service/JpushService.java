/*
 * Handles a push tap delivered as a started-service intent, but only when the all-push switch is
 * on. If the app's own task is in front, it opens the screen matching the "type" extra directly.
 * Otherwise it starts MainActivity with all the push extras copied across. The running check looks
 * for a task whose top and base activities both belong to the app's package. pushStarActivity maps
 * the type to a screen, sending a broadcast first for some types, and reads the city and vehicle
 * fields that onStart stores just before calling it.
 */
package com.zenvorio.carlife.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.zenvorio.carlife.LoadNewActivity;
import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.driving.DrivingNewActivity;
import com.zenvorio.carlife.function.CarOwnersNewActivity;
import com.zenvorio.carlife.function.NewCouponActivity;
import com.zenvorio.carlife.newinformation.InformationNewActivity;
import com.zenvorio.carlife.newoilstwo.OilsNewHomeActivity;
import com.zenvorio.carlife.newsecondhand.SecondHandCarNewActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalHomeNewActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalOrderListActivity;

import java.util.List;

public class JpushService extends Service {

	/**
	 * Set in onStart. pushStarActivity starts every activity through it, so it must only run after
	 * onStart.
	 */
	private Context mContext;
	/**
	 * Filled by onStart from the push extras before pushStarActivity reads it. The "carownercanon"
	 * branch overwrites it from saved settings.
	 */
	private String city = "";
	/** 进入车牌号码页面传过去的数据 */
	private String mNum = "";
	/** 进入车架号码页面传过去的数据 */
	private String mFrame = "";
	/** 进入发动机号码页面传过去的数据 */
	private String mEngine = "";
	
	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service: returning null means clients cannot bind to it.
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		mContext = this;
    	UserData mUserData = new UserData(this);
    	// A null intent does nothing, and neither does any intent while the all-push switch is
    	// off.
    	if(intent != null && mUserData.getAllPushSwitch()){
    		// True only when a running task has both its top and base activity from this package,
    		// i.e. the app is already up.
    		boolean IsRun = AppIsRunning(getApplicationContext(),"com.zenvorio.carlife");
        	if(IsRun){
        		// city, mNum, mFrame and mEngine are taken from the push extras on this path.
        		city = intent.getStringExtra("city");
        		mNum = intent.getStringExtra("mNum");
        		mFrame = intent.getStringExtra("mFrame");
        		mEngine = intent.getStringExtra("mEngine");
        		pushStarActivity(intent.getStringExtra("type"));
        	}else{
        		// When the app is not running in front, MainActivity gets the type, city and
        		// vehicle extras plus guid, unchanged.
        		Intent mIntent = new Intent(this, MainActivity.class);
        		mIntent.putExtra("guid", intent.getStringExtra("guid"));
        		mIntent.putExtra("type", intent.getStringExtra("type"));
        		mIntent.putExtra("city", intent.getStringExtra("city"));
        		mIntent.putExtra("mNum", intent.getStringExtra("mNum"));
        		mIntent.putExtra("mFrame", intent.getStringExtra("mFrame"));
        		mIntent.putExtra("mEngine", intent.getStringExtra("mEngine"));
        		// Required because a service is not an activity context and cannot start an
        		// activity in an existing task.
        		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		startActivity(mIntent);
        		if(IsRun){
        			Intent i = new Intent("btbo.jpush.myreceiver");
        			i.putExtra("type", intent.getStringExtra("type"));
        			sendBroadcast(i);
        		}
        	}
    	}
		
	}
	/**
	 * Scans at most 100 running tasks and stops at the first one whose top and base activities
	 * both come from packageName. getRunningTasks is deprecated and, on newer Android versions,
	 * returns only the caller's own tasks.
	 */
	private boolean AppIsRunning(Context context,String packageName) {
        boolean ret = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName) && info.baseActivity.getPackageName().equals(packageName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }
	private void pushStarMain(Context context,String type){
		Intent mIntent = new Intent(this, LoadNewActivity.class);
		mIntent.putExtra("type", type);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}
	private void pushStarActivity(String type){
		// A null type, or a type that matches no branch, starts nothing.
		if(type != null){
			if(type.equals("comeon")){
				Intent mIntent = new Intent(this, OilsNewHomeActivity.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(mIntent);
			}else if(type.equals("homepage")){
				Intent i = new Intent();
	        	// "homepage", "car" and "found" each send a different broadcast action before
	        	// starting LoadNewActivity with the type. The broadcast always goes out before the
	        	// activity start.
	        	i.setAction("com.zenvorio.open.2");
	        	mContext.sendBroadcast(i);
				Intent mIntent = new Intent(this, LoadNewActivity.class);
				mIntent.putExtra("type", type);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(mIntent);
				
			}else if(type.equals("order")){
				Intent i = new Intent(mContext,IllegalOrderListActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
				
			}else if(type.equals("illegalrecord")){
				Intent i = new Intent(mContext,IllegalHomeNewActivity.class);
				// Logs the four values about to be passed to the traffic-violation screen.
				Log.w("city", city+"    "+mNum+"    "+mFrame+"    "+mEngine);
				i.putExtra("city", city);
				// The extra keys are renamed on the way out: mNum travels as "carpai", mFrame as
				// "frame" and mEngine as "engine". The type extra is fixed at "0".
				i.putExtra("carpai", mNum);
				i.putExtra("frame", mFrame);
				i.putExtra("engine", mEngine);
				i.putExtra("type", "0");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}else if(type.equals("twocar")){
				Intent i = new Intent(mContext,SecondHandCarNewActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}else if(type.equals("information")){
				Intent i = new Intent(mContext,InformationNewActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}else if(type.equals("coupons")){
				Intent i = new Intent(mContext,NewCouponActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}else if(type.contains("http")){
				Intent i = new Intent(mContext,WebViewHomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("url", type);
				mContext.startActivity(i);
				
			}else if(type.equals("car")){
				Intent i = new Intent();
				i.setAction("com.zenvorio.open.3");
				mContext.sendBroadcast(i);
				Intent mIntent = new Intent(this, LoadNewActivity.class);
				mIntent.putExtra("type", type);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(mIntent);
			}else if(type.equals("found")) {
				Intent i = new Intent();
				i.setAction("com.zenvorio.open.4");
				mContext.sendBroadcast(i);
				Intent mIntent = new Intent(this, LoadNewActivity.class);
				mIntent.putExtra("type", type);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(mIntent);
				
			}else if(type.equals("carownercanon")){
				Intent i = new Intent(mContext,CarOwnersNewActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UserData mUserData = new UserData(mContext);
				// Uses the chosen city unless it is null or equals the fixed string compared here;
				// otherwise it falls back to the located city. The result overwrites the city
				// field.
				if(mUserData.GetChooseCityName() != null && !mUserData.GetChooseCityName().equals("未选择")) {
					city = mUserData.GetChooseCityName();
				}else {
					city = mUserData.GetLocaitonCityName();
				}
				i.putExtra("city", city);
				mContext.startActivity(i);
				
			}else if(type.equals("ClickDJ")){
				Intent i = new Intent(mContext,DrivingNewActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}
		}
	}
	private void startCarOwner() {
		Intent intent = new Intent(mContext, CarOwnersNewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		String city;
		UserData mUserData = new UserData(mContext);
		if(mUserData.GetChooseCityName() != null && !mUserData.GetChooseCityName().equals("未选择")) {
			city = mUserData.GetChooseCityName();
		}else {
			city = mUserData.GetLocaitonCityName();
		}
		intent.putExtra("city", city);
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	/**
	 * 获取app版本
	 */
	private int GetAppVersion() {
		int version = 1;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo("com.zenvorio.carlife", 0);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
