/*
 * Settings screen that routes taps from one shared click listener to the push settings, app
 * recommendation, guide and about pages, cache clearing, a store search, logout and the version
 * check. In onCreate three asynchronous requests are started: the version check, the system
 * settings and the about page address. Their callbacks fill fields such as state, copy, isshow,
 * msg and aboutUrl, which the listener reads when a row is tapped. Until a reply arrives those
 * fields keep their defaults, so the version row does nothing and the about row requests the
 * address again. A static Handler lets other code close this screen by sending SHOW_FINISH.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.GuideNewActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.AppUpdateDialog;
import com.zenvorio.carlife.dialog.DropOutDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.DataCleanManager;
import com.zenvorio.carlife.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
public class PersonSetActivity extends BaseActivity {
	private BtboApp mApp; // 程序实体
	private Context mContext; // 上下文操作对象
	private LinearLayout view_back_city_choice;// 返回键
	private LinearLayout view_application;
	private LinearLayout push;
	private TextView cache_text; // 缓存
	private TextView verson_text; // 版本
	private LinearLayout login_out; // 退出键
	private LinearLayout clear_cache; // 清楚缓存
	private LinearLayout check_version; // 检查版本
	private LinearLayout to_marker,versionIntruction;
	private ImageView new_version;
	private LinearLayout about; // 关于app
	private String xyUrl; // 存放的是url地址
	private String aboutUrl;
	/**
	 * Starts true, so before the version reply arrives a tap on check_version finds state null and
	 * does nothing.
	 */
	boolean isshow=true;
	String state;
	String msg;
	String copy;
	AppUpdateDialog dialog;
	private String VersionIntructionStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (BtboApp) getApplication();
		mContext = this;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_set);
		initView();
		initValue();		
		// Built before any tap can be handled, because clicks are only dispatched after onCreate
		// returns.
		dialog=new AppUpdateDialog(mContext, true);
		GetRequestAppVersion();
		getInfo();
		//获取关于页面地址
		getInfoguan();
		// The static handler points to whichever instance was created last; SHOW_FINISH closes it
		// with a slide-out animation.
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SHOW_FINISH:
					PersonSetActivity.this.finish();
					PersonSetActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					break;
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	public static final int SHOW_FINISH=0;
	public static Handler mHandler;
	/**
	 * 初始化控件
	 */
	public void initView(){
		view_back_city_choice = (LinearLayout) findViewById(R.id.view_back_city_choice);
		login_out = (LinearLayout) findViewById(R.id.login_out);
		clear_cache = (LinearLayout) findViewById(R.id.clear_cache);
		cache_text = (TextView) findViewById(R.id.cache_text);
		verson_text = (TextView) findViewById(R.id.verson_text);
		view_application = (LinearLayout) findViewById(R.id.view_application);
		push = (LinearLayout) findViewById(R.id.push);
		check_version = (LinearLayout) findViewById(R.id.check_version);
		new_version = (ImageView) findViewById(R.id.new_version);
		to_marker = (LinearLayout) findViewById(R.id.to_marker);
		about = (LinearLayout) findViewById(R.id.about);
		versionIntruction=(LinearLayout) findViewById(R.id.versionIntruction);
	
	}
	/**
	 * 监听初始化
	 */
	public void initValue(){
		view_application.setOnClickListener(onClickListener);
		view_back_city_choice.setOnClickListener(onClickListener);
		login_out.setOnClickListener(onClickListener);
		clear_cache.setOnClickListener(onClickListener);
		view_application.setOnClickListener(onClickListener);
		verson_text.setText(Utils.getVersionName(this));
		push.setOnClickListener(onClickListener);
		check_version.setOnClickListener(onClickListener);
		to_marker.setOnClickListener(onClickListener);
		versionIntruction.setOnClickListener(onClickListener);
		// The logout row is hidden when UserData reports no login.
		if(!new UserData(mContext).GetIsAlreadyLogin()){
			login_out.setVisibility(View.GONE);
		}
		about.setOnClickListener(onClickListener);
		// The cache size is computed once here; clear_cache later compares against this displayed
		// text.
		cache_text.setText(DataCleanManager
				.getTotalCacheSize(this) + "");
	}

	OnClickListener onClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.versionIntruction: {
				Intent intent = new Intent(mContext, GuideNewActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.view_back_city_choice:// 返回键
				finish();
				break;
			case R.id.push://消息推送设置页面
				startActivity(new Intent(mContext,MessagePushSetActivity.class));
				break;
			case R.id.check_version:
				 // After a successful reply, state "1" or "2" is passed to the update dialog as
				 // its mode along with the copy text, and "0" shows nothing. After an unsuccessful
				 // reply only the exact message "未查询到新版本" produces the up-to-date toast.
				 if(isshow){
				  if("0".equals(state)){
					 
				  }else 
					  if("1".equals(state)){
                            dialog.ShowDialog(1,copy);
				  }else
					  if("2".equals(state)){
						  dialog.ShowDialog(2,copy);
				  }				
			}else{
				if("未查询到新版本".equals(msg)){
					Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
				}
				
			}
				break;
			case R.id.clear_cache:// 清楚缓存
				// Cleaning is skipped when the label already reads "0KB"; in every case the label
				// is reset to "0KB" and the toast shown, even if cleaning threw.
				if(!cache_text.getText().toString().trim().equals("0KB")){
					try {
						DataCleanManager.cleanInternalCache(mContext);
					} catch (Exception e) {
						e.printStackTrace();
					}}
				cache_text.setText("0KB");
				Toast.makeText(mContext, "已清除", Toast.LENGTH_SHORT).show();
				break;
			case R.id.to_marker:
				try
				{
					String str = getResources().getString(R.string.app_name);
					// Searches the installed store app by the app's name; the catch covers devices
					// where no activity handles the market: scheme.
					Uri uri = Uri.parse("market://search?q="+str); 
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e)
				{
					Toast.makeText(mContext, "没有发现应用市场", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.about:// 关于
				// aboutUrl stays null until the about request succeeds, and the literal "null" is
				// rejected as well. Otherwise the address is requested again and the user has to
				// tap a second time once it has arrived.
				if (aboutUrl != null && !aboutUrl.equals("null")
						&& !aboutUrl.equals("")) {
					Intent intent2 = new Intent(mContext,
							WebViewHomeActivity.class);
					intent2.putExtra("title", "关于车友通");
					intent2.putExtra("url", aboutUrl);
					startActivity(intent2);
				}else{
				getInfoguan();
				}
				break;
			case R.id.view_application:
				
				startActivity(new Intent(mContext, PushAppActivity.class));
				
				break;
			case R.id.login_out:

				// This local dialog shadows the update dialog field; it only asks for logout
				// confirmation.
				DropOutDialog dialog = new DropOutDialog(mApp, mContext);
				dialog.ShowDialog("退出登录？");

				break;
			default:
				break;
			}
		}

	};
	/**
	 * 获取关于页面地址
	 */
	private void getInfoguan() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", Utils.getVersionName(this));
		params.put("type", "2");
		HttpHandler.getInstance(mContext).SystemAbout(params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						// Only code 1000 is handled; "data" holds JSON text that is parsed a
						// second time. If "data" is missing, optString yields "" and the inner
						// parse throws JSONException, which is printed and leaves aboutUrl
						// unchanged.
						if (code == 1000) {
							try {
								JSONObject jsonObject = new JSONObject(
										new JSONObject(object.toString()).optString("data"));
								aboutUrl = jsonObject
										.optString("BtboUrl");// 关于加载网页地址
								xyUrl= jsonObject
										.optString("Instruction");							
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFilare(Exception e) {

					}
				});
	}

	/**
	 * 获取系统设置，决定是否显示应用推荐
	 */

	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", Utils.getVersionName(this));
		params.put("type", "2");
		HttpHandler.getInstance(mContext).SystemSetting(params,
				new HttpCallBackInterface() {

					// Holds the last IsRecommend value read by this callback.
					private boolean optBoolean;

					@Override
					public void onSuccess(int code, Object object) {
						if (code == 1000) {
							try {
								JSONObject jsonObject = new JSONObject(
										new JSONObject(object.toString()).optString("data"));								
								VersionIntructionStr= jsonObject
										.optString("VersionIntruction");	
								optBoolean = jsonObject
										.optBoolean("IsRecommend");
									// IsRecommend that is false or missing hides the app
									// recommendation row; only true shows it.
									if (optBoolean) {
										view_application.setVisibility(View.VISIBLE);
									} else {
										view_application.setVisibility(View.GONE);
									}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFilare(Exception e) {

					}
				});
	}

	public void GetRequestAppVersion() { 
		String url="http://uc.carlife.example/s/PersonalCenter/FourEditionUpdateCopy?";
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "2");
		map.put("version", Utils.getVersionName(mContext));
				
		// The query parameters go in the map; the address ends with "?" and the parameters are
		// passed separately from it.
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject json = new JSONObject(object.toString());
							// With "success" equal to "true", isshow is set and state and copy are
							// stored; the new_version badge appears for states "1" and "2". A
							// missing "state" or "copy" throws JSONException, which is printed, so
							// fields already set keep their values.
							if (json.getString("success").equals("true")) {
								JSONObject jsondata = json.getJSONObject("data");								
									isshow=true;
									state = jsondata.getString("state");
									copy = jsondata.getString("copy");
									if(!state.equals("0")){
									if("1".equals(state)){
										new_version.setVisibility(View.VISIBLE);										
									}
									else if("2".equals(state)){
										new_version.setVisibility(View.VISIBLE);										
									}
									}

							} else {
								
								// Marks the check as unsuccessful so a tap on check_version falls
								// through to comparing msg.
								isshow=false;
								msg=json.getString("msg");
								
							}
						} catch (JSONException e) {
							

							e.printStackTrace();
						}
					}


					@Override
					public void onFilare(Exception e) {
					}
				});
	}
}
