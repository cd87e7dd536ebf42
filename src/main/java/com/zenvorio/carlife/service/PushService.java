/*
 * Keeps a push client running and turns incoming push messages into system notifications. onCreate
 * registers a receiver for the push library's message, receive and click actions, then starts push
 * work with the api_key metadata value. A successful bind forwards the user and channel ids to
 * MainActivity's handler when that handler exists. Each message that both push settings allow is
 * parsed as JSON and posted as a notification under a new id. onDestroy unregisters the receiver
 * and restarts the service if the saved push state is on.
 */
package com.zenvorio.carlife.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Message;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.LoadNewActivity;
import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.function.MessageActivity;
import com.zenvorio.carlife.object.PushInfo;
import com.zenvorio.carlife.utils.BaiduPushUtils;

import java.util.List;

import org.json.JSONObject;

public class PushService extends Service{

	BtboApp mApp;
	Context mContext;
	PendingIntent ContentIntent;
	NotificationManager mNoticeManager;
	/**
	 * Incremented before each notify, so the first notification uses 1 and each later one gets a
	 * new id instead of replacing the previous one.
	 */
	int id = 0;
	int count = 0;
	/**
	 * Registered in onCreate and unregistered in onDestroy; each service instance registers
	 * exactly one.
	 */
	MyReceiver mReceiver;
	@Override
	public void onCreate() {
		super.onCreate();
		mApp = (BtboApp) getApplication();
		mContext = this;
		mReceiver = new MyReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.baidu.android.pushservice.action.MESSAGE");
		mFilter.addAction("com.baidu.android.pushservice.action.RECEIVE");
		mFilter.addAction("com.baidu.android.pushservice.action.notification.CLICK");
		registerReceiver(mReceiver, mFilter);
		mNoticeManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The api key comes from the manifest metadata entry named "api_key".
		PushManager.startWork(getApplicationContext(),0,BaiduPushUtils.getMetaValue(mContext, "api_key"));
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		return super.onStartCommand(intent, START_STICKY , startId);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		UserData mUserData = new UserData(PushService.this);
		// Restarts itself only while the saved push state is on, so turning that setting off lets
		// the service stay stopped.
		if(mUserData.GetPushState()){
			Intent i = new Intent(PushService.this, PushService.class);
			startService(i);
		}
		super.onDestroy();
	}
	
	class MyReceiver extends FrontiaPushMessageReceiver {
		@Override
		public void onBind(Context context, int errorCode, String appid,String userId, String channelId, String requestId) {
			// Only a zero errorCode is forwarded. Failed binds are dropped silently.
			if(errorCode == 0){
				PushInfo info = new PushInfo();
				info.mUserId = userId;
				info.mChannelId = channelId;
				// Skipped when MainActivity's static handler is null, so the ids are lost if they
				// arrive before it is set.
				if(MainActivity.mHandler != null){
					Message msg = new Message();
					msg.arg1 = 36;
					msg.obj = info;
					MainActivity.mHandler.sendMessage(msg);
				}
			
			}
		}
		@Override
		public void onDelTags(Context arg0, int arg1, List<String> arg2,
				List<String> arg3, String arg4) {
		}
		@Override
		public void onListTags(Context arg0, int arg1, List<String> arg2,
				String arg3) {
		}
		@Override
		public void onMessage(Context context, String mess,String settring) {
			UserData mUserData = new UserData(PushService.this.mContext.getApplicationContext());
			// The first of two gates: GetPushState here, then getAllPushSwitch inside
			// MessageHandle. Both must be true to notify.
			if(mUserData.GetPushState()){
				MessageHandle(mess);
			}
		}
		@Override
		public void onNotificationClicked(Context arg0, String arg1,
				String arg2, String arg3) {
		}
		@Override
		public void onSetTags(Context arg0, int arg1, List<String> arg2,
				List<String> arg3, String arg4) {
		}
		@Override
		public void onUnbind(Context arg0, int arg1, String arg2) {
		}
	
	}
	private void MessageHandle(String message){
		try {
			UserData mUserData = new UserData(mContext);
			if(mUserData.getAllPushSwitch()){
				JSONObject json = new JSONObject(message);
				// getString throws if "title" or "content" is missing. The catch below then skips
				// the notification entirely.
				String title = json.getString("title");
				String message1 = json.getString("content");
				boolean IsRun = AppIsRunning(getApplicationContext(),"com.zenvorio.carlife");
				Intent in = new Intent();
				Intent intent=null;
				// If the app is running and the activity push switch is off, the tap opens
				// MessageActivity. In every other case it opens LoadNewActivity with push_jump set
				// to true; for example, when the app is not running, the switch does not matter.
				if(IsRun && !mUserData.getActivityPushSwitch()){
					intent = new Intent(mContext, MessageActivity.class);
				}else{
					intent = new Intent(mContext, LoadNewActivity.class);
					intent.putExtra("push_jump", true);
				}
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent per target
				// activity and replaces its extras, so older notifications open the latest intent.
				ContentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification mNotice = new Notification(R.drawable.icon,title,System.currentTimeMillis());
				mNotice.defaults |= Notification.DEFAULT_SOUND;// 声音
				// Auto-cancel removes the notification once it is tapped.
				mNotice.flags |= Notification.FLAG_AUTO_CANCEL;
				mNotice.setLatestEventInfo(this, title, message1, ContentIntent);
				id++;
				mNoticeManager.notify(id, mNotice);
				// Sent after the notification is posted, on every successful message.
				mContext.sendBroadcast(new Intent("btbo.push.message.exist"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same running check as the start-request service: true only if a task's top and base
	 * activities both come from packageName.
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
}
