/*
 * Settings screen for push notifications: the user toggles a master switch, the iellegalSwitch,
 * activity and weather switches, and picks one of three weather timing options. Switch states are
 * saved through UserData and the timing choice lives in the static AppData.PUSH, copied into
 * push4. Every accepted tap updates one of these stores and then calls change(), which redraws the
 * switch icons and sends the combined state with the JPush registration ID to the server. onCreate
 * must run initView before anything colors the text views or sets listeners on them.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.Utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息设置
 */
public class MessagePushSetActivity extends BaseActivity {
	/**
	 * View fields are only valid after initView has run; everything that touches them runs after
	 * it.
	 */
	private LinearLayout back;
	private ImageView allSwitch, iellegalSwitch, activitySwitch,weather_switch;
	private UserData userData;
	Context mContext;

	TextView today;TextView tomorrow;
	TextView close;
	/**
	 * Read once in onCreate and URL-encoded into every request that change() sends.
	 */
	String registrationID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mssage_push_set_activity);
		mContext = this;
		userData = new UserData(MessagePushSetActivity.this);
		registrationID = JPushInterface.getRegistrationID(mContext);
		initView();
		// push4 starts as the shared AppData.PUSH value, so the first request from initValue
		// carries the stored timing choice.
		push4=AppData.PUSH;
        // The highlight colour #00c2ff marks the chosen timing option and #9c9c9c marks the
        // others; an empty value selects close, "提前" selects today and "当天" selects tomorrow. Any
        // other value leaves the layout's default colours.
        if(AppData.PUSH.equals("")){
        today.setTextColor(Color.parseColor("#9c9c9c"));
		tomorrow.setTextColor(Color.parseColor("#9c9c9c"));
		close.setTextColor(Color.parseColor("#00c2ff"));
        }else if(AppData.PUSH.equals("提前")){
        today.setTextColor(Color.parseColor("#00c2ff"));
		tomorrow.setTextColor(Color.parseColor("#9c9c9c"));
		close.setTextColor(Color.parseColor("#9c9c9c"));
        }else if(AppData.PUSH.equals("当天")){
        today.setTextColor(Color.parseColor("#9c9c9c"));
		tomorrow.setTextColor(Color.parseColor("#00c2ff"));
		close.setTextColor(Color.parseColor("#9c9c9c"));
        }
		// initValue ends with change(), so opening the screen already sends one state update to
		// the server.
		initValue();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		allSwitch = (ImageView) findViewById(R.id.all_switch);
		iellegalSwitch = (ImageView) findViewById(R.id.iell_switch);
		activitySwitch = (ImageView) findViewById(R.id.activity_switch);
		weather_switch = (ImageView) findViewById(R.id.weather_switch);
		today=(TextView) findViewById(R.id.text_weather_today);
		tomorrow=(TextView) findViewById(R.id.text_weather_tomorrow);
		close=(TextView) findViewById(R.id.text_weather_close);
	}
	String push4="";
	private void initValue() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MessagePushSetActivity.this.finish();
			}
		});
		allSwitch.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// With no network the tap changes nothing and only shows a toast; the same guard
				// is on each switch and timing option.
				if (Utils.isNetworkOK(mContext)) {
					userData.saveAllPushSwitch(userData.getAllPushSwitch() ? false : true);
					change();
				} else {
					Toast.makeText(mContext, "请检查你的网络！", Toast.LENGTH_LONG).show();
				}
			}
		});
		iellegalSwitch.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				if (Utils.isNetworkOK(mContext)) {
	               // If the master switch is off, change() immediately saves this back as false,
	               // so sub-switches stay off until the master switch is turned on.
	               userData.saveIellPushSwitch(userData.getIellPushSwitch() ? false : true);
				   change();
				} else {
					Toast.makeText(mContext, "请检查你的网络！", Toast.LENGTH_LONG).show();
				}
			}
		});
		activitySwitch.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				if (Utils.isNetworkOK(mContext)) {
					userData.saveActivityPushSwitch(userData.getActivityPushSwitch() ? false : true);
					change();
				} else {
					Toast.makeText(mContext, "请检查你的网络！", Toast.LENGTH_LONG).show();
				}
			}
		});
		weather_switch.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view) {
				if (Utils.isNetworkOK(mContext)) {
					userData.saveWeatherPushSwitch(userData.getWeatherPushSwitch() ? false : true);
					change();
				} else {
					Toast.makeText(mContext, "请检查你的网络！", Toast.LENGTH_LONG).show();
				}
			}
		});
		today.setOnClickListener(new OnClickListener() {// 提前

			@Override
			public void onClick(View view) {
		
				if (Utils.isNetworkOK(mContext)) {					
					today.setTextColor(Color.parseColor("#00c2ff"));
					tomorrow.setTextColor(Color.parseColor("#9c9c9c"));
					close.setTextColor(Color.parseColor("#9c9c9c"));
					// The choice is written to the static AppData.PUSH so it survives this
					// activity, and to push4 so change() includes it in the state string.
					AppData.PUSH="提前";
					push4=AppData.PUSH;
					change();
				} else {
					Toast.makeText(mContext, "请检查你的网络！", Toast.LENGTH_LONG).show();
				}
			}
		});
		tomorrow.setOnClickListener(new OnClickListener() {//当天

			@Override
			public void onClick(View view) {
			if (Utils.isNetworkOK(mContext)) {					
					today.setTextColor(Color.parseColor("#9c9c9c"));
					tomorrow.setTextColor(Color.parseColor("#00c2ff"));
					close.setTextColor(Color.parseColor("#9c9c9c"));
					AppData.PUSH="当天";
					push4=AppData.PUSH;
					change();
				} else {
					Toast.makeText(mContext, "请检查你的网络！", Toast.LENGTH_LONG).show();
				}
			}
		});
		close.setOnClickListener(new OnClickListener() {//关闭

			@Override
			public void onClick(View view) {
			if (Utils.isNetworkOK(mContext)) {					
					today.setTextColor(Color.parseColor("#9c9c9c"));
					tomorrow.setTextColor(Color.parseColor("#9c9c9c"));
					close.setTextColor(Color.parseColor("#00c2ff"));
					AppData.PUSH="";
					push4=AppData.PUSH;
					change();
				} else {
					Toast.makeText(mContext, "请检查你的网络！", Toast.LENGTH_LONG).show();
				}
			}
		});
		change();
	}

	/**
	 * When the master switch is on, the icons follow each saved flag and the state string is built
	 * as "全部", three tags and the timing choice, each separated by "|". Example: activity on,
	 * iellegal off, weather on and push4 "提前" give "全部|活动||天气|提前". When it is off, every flag is
	 * saved as false, the timing highlight moves to close, AppData.PUSH is cleared and the state
	 * "||" is sent.
	 */
	public void change() {
		if(userData.getAllPushSwitch()){
			
			allSwitch.setImageResource(R.drawable.icon_button_on);
			if (userData.getActivityPushSwitch()) {
				activitySwitch.setImageResource(R.drawable.icon_button_on);
			}else{
				activitySwitch.setImageResource(R.drawable.icon_button_off);
			}
			if (userData.getIellPushSwitch()) {
				iellegalSwitch.setImageResource(R.drawable.icon_button_on);
			}else{
				iellegalSwitch.setImageResource(R.drawable.icon_button_off);
			}
			if (userData.getWeatherPushSwitch()) {
				weather_switch.setImageResource(R.drawable.icon_button_on);
			}else{
				weather_switch.setImageResource(R.drawable.icon_button_off);
			}
	String push1;
	if(userData.getActivityPushSwitch()){
		push1="|活动";
	}else{
		push1="|";
	}
	String push2;
	if(userData.getIellPushSwitch()){
		push2="|违章";
	}else{
		push2="|";
	}
	String push3;
	if(userData.getWeatherPushSwitch()){
		push3="|天气";
	}else{
		push3="|";
	}
	Map<String, String> map = new HashMap<String, String>();
	map.put("state", "全部"+push1+push2+push3+"|"+push4);
	// The single-argument URLEncoder.encode uses the platform default charset.
	map.put("registrationID", URLEncoder.encode(registrationID));
	setJPushUpdateState(map);
		}else{
			allSwitch.setImageResource(R.drawable.icon_button_off);
			iellegalSwitch.setImageResource(R.drawable.icon_button_off);
			activitySwitch.setImageResource(R.drawable.icon_button_off);
			weather_switch.setImageResource(R.drawable.icon_button_off);
			userData.saveActivityPushSwitch(false);
			userData.saveIellPushSwitch(false);
			userData.saveAllPushSwitch(false);
			userData.saveWeatherPushSwitch(false);
			today.setTextColor(Color.parseColor("#9c9c9c"));
			tomorrow.setTextColor(Color.parseColor("#9c9c9c"));
			close.setTextColor(Color.parseColor("#00c2ff"));
			AppData.PUSH="";
			Map<String, String> map = new HashMap<String, String>();
			map.put("state", "||");
			map.put("registrationID", URLEncoder.encode(registrationID));
			setJPushUpdateState(map);
		}
	}
	//更新推送状态
		public void setJPushUpdateState(Map<String, String> map){
			// A reply whose "success" field is not "true", or a transport failure, shows a retry
			// toast; a reply without a "success" field throws JSONException, which is only
			// printed, so no toast appears.
			HttpHandler.getInstance(mContext).JPushUpdateState(map, new HttpCallBackInterface() {
				@Override
				public void onSuccess(int code, Object object) {
							try {
								JSONObject json = new JSONObject(object.toString());
								if (!json.getString("success")
										.equals("true")) {
									Toast.makeText(mContext, "请重试！",Toast.LENGTH_LONG).show();									
									}
							} catch (JSONException e) {
								e.printStackTrace();
							}
				}

				@Override
				public void onFilare(Exception e) {
					Toast.makeText(mContext, "请重试！",Toast.LENGTH_LONG).show();
				}
			});
		}
}
