/*
 * Polls an order-status endpoint every five seconds on a background thread, sending the order
 * details from the start intent, and broadcasts when the reply reports the order as failed or
 * successful. onStartCommand copies the extras into fields, then init starts a single polling
 * thread guarded by started, and each pass reads those fields through initData. Clearing running,
 * in onDestroy, ends the loop.
 */
package com.zenvorio.carlife.driving;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.http.HttpHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivingService extends Service {

	/**
	 * Loop condition for the polling thread; once false, the thread exits after its current sleep
	 * and request.
	 */
	private boolean running = true;
	/**
	 * Lets only one polling thread start until onDestroy resets it, so repeated starts or binds
	 * reuse the running loop.
	 */
	private boolean started = false;
	private String orderID = "";
	private String token = "";
	private String companyName = "";
	private String city = "";
	private String readyTime = "";
	private String userID = "";
	private String phone = "";

	Context mContext;

	public IBinder onBind(Intent arg0) {
		init();
		return null;
	}

	public void onCreate() {
		mContext = getApplicationContext();
		super.onCreate();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle bundle = intent.getExtras();
		orderID = bundle.getString("orderID");
		token = bundle.getString("token");
		companyName = bundle.getString("companyName");
		city = bundle.getString("city");
		readyTime = bundle.getString("readyTime");
		userID = bundle.getString("userID");
		phone = bundle.getString("phone");
		Log.w("phone", phone);
		init();
		// a restart after the system stops the service gets the same order again, never a null intent
		return START_REDELIVER_INTENT;
	}

	public void onDestroy() {
		super.onDestroy();
		running = false;
		started = false;
	}

	private void init() {
		if (!started) {
			started = true;
			// The sleep comes before each request, so the first poll happens five seconds after
			// start; any exception, such as an interrupt, ends polling for good.
			new Thread() {
				public void run() {
					try {
						while (running) {
							Thread.sleep(5000);
							initData();
							Log.w("DrivingService", "DrivingService");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/**
	 * These flags make each broadcast go out at most once, even while polling goes on.
	 */
	private boolean isSuccess = false;
	private boolean isfalse = false;

	private void initData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("city", city);
		map.put("token", token);
		map.put("companyName", companyName);
		map.put("orderID", orderID);
		map.put("userID", userID);
		map.put("phone", phone);
		map.put("readyTime", readyTime);
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_driving_activity_driver_get_order_status), map, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());
					if (jsonobject.optBoolean("success")) {
						// Code 1 sends the .false broadcast and stops polling, code 2 sends the
						// .success broadcast while polling continues, and other codes are ignored.
						int code1 = jsonobject.getJSONObject("data").getInt("code");
						if (code1 == 1) {
							if (!isfalse) {
								Intent intent = new Intent("btbo.driving.new.order.false");
								getApplication().sendBroadcast(intent);
								onDestroy();
								isfalse = true;
							}
						} else if (code1 == 2) {
							if (!isSuccess) {
								Intent intent = new Intent("btbo.driving.new.order.success");
								getApplication().sendBroadcast(intent);
								isSuccess = true;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failed request is dropped, and the next pass simply tries again.
			@Override
			public void onFilare(Exception exception) {

			}
		});
	}
}
