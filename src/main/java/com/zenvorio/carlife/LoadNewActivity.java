/*
 * Runs the launch screen. A launch from a push, or the first run of a new app version, is routed
 * elsewhere at once; any other launch counts down a splash ad before opening MainActivity.
 * onCreate starts a background NTP query that stores a clock offset in AppData. DataHandle then
 * picks the route, and setLoadActivityData sends requests for the bottom icons, the city list and
 * the ad. The ad reply resets the countdown length used by the handler, and the image load decides
 * whether the skip button and a clickable ad appear; any failure shortens the countdown to one
 * second.
 */
package com.zenvorio.carlife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.function.MessageActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.service.PushService;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.NtpMessage;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.DonutProgress;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.beacon.event.UserAction;
import com.tencent.beacon.heatmap.TouchAction;
import com.umeng.analytics.MobclickAgent;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 启动界面
 */
public class LoadNewActivity extends BaseActivity {

	public static boolean isFrist = true;
	BtboApp mApp;
	Context mContext;
	boolean IsPush;
	String jpushType;// 推送类型
	UserData mUserData;
	private static final int DELAY_1000 = 123;//显示页面
	private ImageLoader imageloader;//引用图片加载类，显示网络图片
	int surplusTime = 4;//显示秒数
	int progress;

	/**
	 * Each DELAY_1000 message is one tick of a 100-tick progress ring. step = 100 / surplusTime
	 * ticks make one second, and ticks are surplusTime*10 ms apart. With surplusTime 4,
	 * left_second drops every 25 ticks, i.e. every 1000 ms, and reaches 0 at progress 100. With
	 * surplusTime 3, step is 33 at 30 ms, so each drop takes 990 ms. The handler is created on the
	 * main thread, so ticks run there.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DELAY_1000:
				progress++;// 进度增加
				// A surplusTime of 0 gives step 0, so every tick counts as a second, and the next
				// tick is then scheduled with no delay.
				int step = (surplusTime == 0) ? 0 : 100 / surplusTime;
				if(step == 0 || (progress % step) == 0){
					left_second--;
					mJumpADTimeButton.setText(left_second + "秒");// 显示当前秒数
				}
				mJumpADTimeButton.setProgress(progress);
				// IsCanJump is cleared by the image click and by onDestroy, so a tick does not
				// open MainActivity again after another path has already left.
				if (left_second <= 0 && IsCanJump) {
					// ---------------跳转到主页-------
					mJumpADTimeButton.setProgress(100);
					AppData.IsFirstOpen = false;
					Intent ii = new Intent(LoadNewActivity.this, MainActivity.class);
					startActivity(ii);
					((Activity) mContext).overridePendingTransition(
							0, 0);
					// Removing queued ticks here stops any of them from firing after finish.
					mHandler.removeMessages(DELAY_1000);
					finish();
				} else {
					//发送延迟消息
					Message msgNew = Message.obtain();
					msgNew.what = DELAY_1000;
					mHandler.sendMessageDelayed(msgNew, surplusTime * 10);//每surplusTime*10毫秒更新一次进度
				}
				break;
			}
		}
	};
	/**
	 * Seconds still shown on the ring. The ad reply and the failure paths overwrite it; a value of
	 * 1 means leave at the next one-second step.
	 */
	int left_second = 4;
	public boolean IsCanJump = true;//能不能跳转。
	private ImageView welcomeImg;//启动页面
	DonutProgress mJumpADTimeButton;
	View mJumpADTimeContainer;// 跳过按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_loading_new);
		imageloader = new ImageLoader(1, 1, "");
		mApp = (BtboApp) getApplication();
		mContext = this;
		mUserData = new UserData(this);
		
        // Runs on its own thread because the socket calls block; the result lands in AppData while
        // the splash continues.
        getNtpTime("ntp.carservice.example", 5000);

		// 腾讯大数据
		UserAction.initUserAction(this);
		TouchAction.onCreate(this, "LoadNewActivity");

		welcomeImg = (ImageView) findViewById(R.id.imageView1);
		mJumpADTimeButton = (DonutProgress) findViewById(R.id.jump_ad_tim_progress);// 跳过按钮
		mJumpADTimeButton.setMax(100);
		mJumpADTimeContainer = findViewById(R.id.jump_ad_tim_contaienr);// 跳过按钮
		mJumpADTimeContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppData.IsFirstOpen = false;
				Intent ii = new Intent(LoadNewActivity.this, MainActivity.class);
				startActivity(ii);
				((Activity) mContext).overridePendingTransition(
						0, 0);
				finish();
				mHandler.removeMessages(DELAY_1000);
			}
		});
		// Hidden until the ad image finishes loading in setWelcomeImg.
		mJumpADTimeContainer.setVisibility(View.GONE);//隐藏
		mUserData.setAppDebug(false);
		mUserData.savePhonetTip(true);
		MobclickAgent.updateOnlineConfig(mContext);

		Intent intent = getIntent();
		IsPush = intent.getBooleanExtra("push_jump", false);
		jpushType = intent.getStringExtra("type");
		Intent i = new Intent(getApplicationContext(), PushService.class);
		startService(i);

		// Must run after IsPush and jpushType are read just above, since it routes on them.
		DataHandle();//跳转或开始倒计时
		// Runs whichever route DataHandle took, so these requests are sent even when this screen
		// is already finishing.
		setLoadActivityData();
		//首页图片点击监听
		welcomeImg.setOnClickListener(new View.OnClickListener() {//图片总体点击依然跳转
			@Override
			public void onClick(View v) {
				// Passes the ad's jumptype and jumpurl, which getScreenAdvertising sets, to
				// MainActivity.
				mContext.startActivity(new Intent(mContext,MainActivity.class).putExtra("jumptype", jumptype).putExtra("jumpurl", jumpurl));
				((Activity) mContext).overridePendingTransition(
						0, 0);
				mHandler.removeMessages(DELAY_1000);
				IsCanJump = false;
				finish();
			}
		});
		// setWelcomeImg makes the image clickable once it has loaded.
		welcomeImg.setClickable(false);//默认不可点击
	}

	/**
	 * Sends an NTP request to the given host on a worker thread and stores the result.
	 * AppData.GETTIME becomes the clock offset in ms plus the round trip in ms, and
	 * AppData.STARTIME the local time shifted by that amount. Any exception, including a receive
	 * that waits longer than timeout ms, is printed and leaves AppData unchanged.
	 */
	public void getNtpTime(final String address, final int timeout) {
		new Thread(new Runnable() {
			public void run() {
				DatagramSocket socket = null;

				try {

					int port = 123;
					InetAddress address2 = null;
					address2 = InetAddress.getByName(address);
					socket = new DatagramSocket();

					int retry = 2;
					boolean valid = false;

					socket.setSoTimeout(timeout);

					// At most retry + 1 = 3 sends; the first reply sets valid and ends the loop.
					for (int i = 0; i <= retry && !valid; ++i) {

						byte[] data = new NtpMessage().toByteArray();

						DatagramPacket outgoing = new DatagramPacket(data,
								data.length, address2, port);

						long sendTime = System.currentTimeMillis();
						socket.send(outgoing);
						// The reply is read into the same buffer that was sent.
						DatagramPacket incoming = new DatagramPacket(data,
								data.length);
						socket.receive(incoming);// This method blocks until a
													// datagram is received. The
													// length field of the datagram
													// packet object contains the
													// length of the received
													// message. If the message is
													// longer than the packet's
													// length, the message is
													// truncated.
						long responseTime = System.currentTimeMillis()
								- sendTime;

						// Based on roundtrip time of the message
						double destinationTimestamp = System
								.currentTimeMillis() / 1000.0 + 2208988800D;

						NtpMessage msg = new NtpMessage(incoming.getData());
						// NTP offset in seconds: the average of server-receive minus originate and
						// server-transmit minus the local arrival time.
						double localClockOffset = ((msg.receiveTimestamp - msg.originateTimestamp) + (msg.transmitTimestamp - destinationTimestamp)) / 2;

						System.out
								.println("poll: valid NTP request received the local clock offset is "
										+ localClockOffset
										+ ", responseTime= "
										+ responseTime + "ms");

						AppData.GETTIME = (long) (localClockOffset * 1000)
								+ responseTime;
						AppData.STARTIME = System.currentTimeMillis()
								+ AppData.GETTIME;
						System.out.println("poll: NTP message : "
								+ msg.toString());

						valid = true;
					}// end for
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (socket != null)
						socket.close();

				}// end try-catch
			}
		}).start();
	}

	/**
	 * Refreshes the token and clears the cached home banner when its save time is unset (-1) or at
	 * least 21600000 ms (6 hours) old. It then sends three independent requests whose replies
	 * arrive later through their callbacks.
	 */
	private void setLoadActivityData() {
		HttpHandler.CreateToken(mContext);
		long number = new UserData(mContext).GetInformationSaveTime();
		if (number == -1
				|| (System.currentTimeMillis() - number) >= 21600000/*6*3600000*/) {// 超过6小时就清空首页banner数据
			new UserData(mContext).clearInformationBanner();
		}
		getBottomIcon();
		getWZCities();
		getScreenAdvertising();
	}
	/**
	 * Sends the cached version, "0" by default. On a 1000 reply not marked isUseCache, a differing
	 * versionID is stored together with the whole reply body, so the next launch asks with that
	 * version.
	 */
	private void getWZCities(){
		final SharedPreferences sharedPreferences = getSharedPreferences("illegal_city_content", Context.MODE_PRIVATE);
		final String version = sharedPreferences.getString("version", "0");
		String url = getString(R.string.home_GetWZCities);
		Map<String, String> params = new HashMap<String, String>();
		params.put("version",version);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				if(code == 1000){
					try {
						JSONObject data_obj = new JSONObject(object.toString()).getJSONObject("data");
						if(!data_obj.getBoolean("isUseCache")){
							System.out.println(version+"   LoadNewActivity违章城市版本号:"+data_obj.optString("versionID"));
							if(!version.equals(data_obj.optString("versionID"))){
								sharedPreferences.edit().putString("version",data_obj.optString("versionID")).putString("content",object.toString()).apply();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFilare(Exception e) {

			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Clearing IsCanJump and removing queued ticks keeps the countdown from opening
		// MainActivity after this screen is destroyed.
		IsCanJump = false;
		mHandler.removeMessages(DELAY_1000);
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Chooses one route. A push_jump launch opens MainActivity and then MessageActivity on top of
	 * it. A type extra opens MainActivity with that value as pushType. A version code above the
	 * stored one (0 if none) opens the guide in first mode and stores the new code. Otherwise the
	 * first tick starts the countdown, and only this last path keeps the screen open.
	 */
	private void DataHandle() {
		if (IsPush) {
			Intent i = new Intent(mContext, MainActivity.class);
			Intent ii = new Intent(mContext, MessageActivity.class);
			mContext.startActivity(i);
			mContext.startActivity(ii);
			finish();
			((Activity) mContext).overridePendingTransition(0,
					0);
		} else {
			if (jpushType != null) {
				Intent i = new Intent(mContext, MainActivity.class);
				i.putExtra("pushType", jpushType);
				mContext.startActivity(i);
				finish();
				((Activity) mContext).overridePendingTransition(0,
						0);
				return;
			}
			// SharedPreferences
			SharedPreferences appdata = getSharedPreferences("version", 0);
			int OldVersion = appdata.getInt("Version", 0);
			int CurVersion = Utils.GetAppVersion(mContext);

			if (CurVersion > OldVersion) {// 首次安装
				AppData.IsFirstOpen = true;
				Intent i = new Intent(this, GuideNewActivity.class);
				i.putExtra("first_mode", true);
				startActivity(i);
				finish();
				SharedPreferences.Editor editor = appdata.edit();
				editor.putInt("Version", CurVersion);
				editor.commit();
				((Activity) mContext).overridePendingTransition(
						0, 0);
			} else {
				Message message = Message.obtain();
				message.what = DELAY_1000;

				// Clearing queued ticks first keeps a single tick chain running.
				mHandler.removeMessages(DELAY_1000);
				mHandler.sendMessage(message);
			}
		}
	}
	/**
	 * The sign covers channel, version, deviceID and signversion in that order, plus the time;
	 * signversion is the cached "Version" entry, or "0" when that is empty. A non-empty
	 * bottomNavigation array is saved. When the callback code is not 1000 but the body's own code
	 * field is "1000", the request is sent again.
	 */
	public void getBottomIcon() {
		String signversion = "0";
		if(!new UserData(mContext).getCacheData("Version").isEmpty()){
			signversion = new UserData(mContext).getCacheData("Version");//版本号
		}
		Map<String, String> params = new HashMap<>();
		params.put("version", Utils.getVersionName(mContext));
		params.put("upgradeversion","0");
		params.put("channel", Utils.GetChannelVersion(mContext));
		params.put("deviceID", Utils.getDeviceMac(mContext));
		params.put("type", "2");
		params.put("signversion", signversion);
		String signText = "channel" + params.get("channel") +
				"version" + params.get("version")+
				"deviceID" + params.get("deviceID")+
				"signversion" + params.get("signversion");
		String time = Utils.GetCurTime();
		params.put("sign", Utils.getNewTokenKey(HttpHandler.mNewKey, signText,time));
		params.put("time", time);
		HttpHandler.getInstance(mContext).postRequestData(getString(R.string.home_GetNavigationImage), params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					if(code == 1000){
						JSONObject object1 = new JSONObject(object.toString()).getJSONObject("data");
						JSONArray arr = object1.getJSONArray("bottomNavigation");
						if(arr.length()>0){
							mUserData.saveBottomIconNew(arr.toString());
						}
					}else{
						String code2 = new JSONObject(object.toString()).optString("code");

						if ("1000".equals(code2)) {
							getBottomIcon();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {

			}
		});
	}

	/**
	 * 设置显示首页图片
	 * 
	 * @param imgUrl
	 */
	private void setWelcomeImg(String imgUrl) {
		try {
			// An empty URL sets left_second to 1, so the countdown ends at the next one-second
			// step instead of showing an empty ad.
			if (!TextUtils.isEmpty(imgUrl)) {
				imageloader.loadImageListener(
						imgUrl, welcomeImg,
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingStarted(
									String imageUri, View view) {
								Log.e("TAG", "onLoadingStarted");
								super.onLoadingStarted(imageUri, view);
							}

							@Override
							public void onLoadingFailed(
									String imageUri, View view,
									FailReason failReason) {
								// A failed load shortens the countdown the same way.
								left_second = 1;
								Log.e("TAG", "onLoadingFailed");
								super.onLoadingFailed(imageUri, view, failReason);
							}

							@Override
							public void onLoadingComplete(
									String imageUri, View view,
									Bitmap loadedImage) {
								// Only a loaded image shows the skip button and makes the image
								// clickable.
								mJumpADTimeContainer
										.setVisibility(View.VISIBLE);
								welcomeImg.setImageBitmap(loadedImage);
								welcomeImg.setClickable(true);
								Log.e("TAG", "onLoadingComplete");
								super.onLoadingComplete(imageUri, view, loadedImage);
							}

							@Override
							public void onLoadingCancelled(
									String imageUri, View view) {
								Log.e("TAG", "onLoadingCancelled");
								super.onLoadingCancelled(imageUri, view);
							}

						});
			}else{
				left_second = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	String jumptype;//跳转参数
	String jumpurl;//跳转url
	/**
	 * Resets the countdown from the ad reply: timenumber becomes both left_second and surplusTime,
	 * and progress returns to 0. For example, 5 gives a step of 20 ticks at 50 ms each. A non-1000
	 * code, a parse error or a network failure sets left_second to 1.
	 */
	private void getScreenAdvertising() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel", Utils.GetChannelVersion(this));
		params.put("version", Utils.getVersionName(this));
		params.put("type", "2");
		params.put("deviceID", Utils.getDeviceMac(this));
		params.put("tagCity", mUserData.GetChooseCityName());
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.home_GetScreenAdvertising),
				params, new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						if (code == 1000) {
							try {
								JSONObject object_data = new JSONObject(object
										.toString());
								JSONObject data_object = object_data
										.getJSONObject("data");
								// A missing or non-numeric timenumber makes parseInt throw, which
								// sends control to the catch that sets one second.
								left_second = Integer.parseInt(data_object.optString("timenumber"));
								jumptype = data_object.getString("jumptype");
								jumpurl = data_object.getString("jumpurl");
								surplusTime = left_second;
								progress = 0;
								mJumpADTimeButton.setProgress(progress);
								mJumpADTimeButton.setText(left_second + "秒");
								setWelcomeImg(data_object.optString("image"));
							} catch (Exception e) {
								e.printStackTrace();
								left_second = 1;
							}
						}else{
							left_second = 1;
						}
					}

					@Override
					public void onFilare(Exception e) {
						left_second = 1;
					}
				});
	}

}
