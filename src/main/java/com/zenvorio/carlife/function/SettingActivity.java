/*
 * Runs the settings screen. It shows the push and update state and lets the user toggle push,
 * check for updates, open help, about, the version notes or the app store, and it lists
 * recommended apps in a grid. onCreate binds the views, reads stored state through refreshState,
 * registers SettingReceiver and asks ApiClient for recommendation data. The receiver later fills
 * the grid, reapplies the theme or refreshes the version label as broadcasts arrive. Stored values
 * in UserData are the shared state, read through a fresh UserData each time. The receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.adapter.PartAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.PartInfo;
import com.zenvorio.carlife.update.VersionUpdater;
import com.zenvorio.carlife.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends Activity {
	Context						context;
	BtboApp						app;

	/**
	 * Backing list for the recommendation grid; the item click listener indexes it by grid
	 * position, so it must hold the same items as the adapter.
	 */
	List<PartInfo>				recommendApps	= new ArrayList<PartInfo>();
	PartAdapter					recommendAdapter;

	View						backButton;					// 返回按钮
	View						helpView;					// 反馈view
	View						aboutView;					// 关于view
	View						checkVersionView;			// 检查更新按钮
	View						versionIntroView;			// 版本介绍button
	View						positiveView;				// 好评button
	View						topBar;

	TextView					versionStateText;			// 版本状态
	ImageView					pushSwitcher;				// 选择是否打开推送开关
	ImageView					versionNewIcon;				// 有最新版本时，显示的图标

	SettingReceiver				receiver;

	/**
	 * Holds the stored push flag only after togglePush runs; refreshState reads storage directly
	 * and does not set it.
	 */
	boolean						pushEnabled;				// 推送是否打开

	GridView					gridView;

	/**
	 * Static field set in onCreate and cleared in onDestroy; its callback returns false for every
	 * message, leaving each message to the Handler's own handleMessage.
	 */
	public static Handler	handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		app = (BtboApp) getApplication();
		context = SettingActivity.this;

		backButton = (View) findViewById(R.id.img_setting_back);
		pushSwitcher = (ImageView) findViewById(R.id.img_setting_msg_push_switcher);
		versionStateText = (TextView) findViewById(R.id.text_setting_version_state);
		topBar = (View) findViewById(R.id.view_top_bar_setting);

		checkVersionView = (View) findViewById(R.id.view_setting_check_version);
		versionIntroView = (View) findViewById(R.id.view_setting_version_intruduction);
		helpView = (View) findViewById(R.id.view_setting_help);
		aboutView = (View) findViewById(R.id.view_setting_about);
		positiveView = (View) findViewById(R.id.view_setting_positive);
		versionNewIcon = (ImageView) findViewById(R.id.img_setting_version_new_state);

		gridView = (GridView) findViewById(R.id.gridView_setting);

		// Must run after all findViewById calls, since it writes to pushSwitcher, versionNewIcon
		// and versionStateText.
		refreshState();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenvorio.refresh.app.theme");
		filter.addAction("com.zenvorio.city.choose.success");
		filter.addAction("com.zenvorio.get.app.recommend.info.success");
		filter.addAction("com.zenvorio.network.set.ok");
		filter.addAction("com.zenvorio.request.app.lastest.version.success");
		receiver = new SettingReceiver();
		// From API 33 the not-exported flag limits delivery to broadcasts from this app; older
		// versions instead require senders to hold the app's broadcast permission.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
		}

		// The reply arrives later as the recommend-info broadcast handled in SettingReceiver,
		// which fills the grid.
		if (ApiClient.instance != null) {
			ApiClient.instance.requestAppRecommendInfo();
		}

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps directly into recommendApps, the same list the adapter is
				// built from.
				AppUtils.openApp(context, recommendApps.get(position).packageName, recommendApps.get(position).link);

			}
		});

		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				return false;
			}
		});
		backButton.setOnClickListener(new SettingClickListener());
		pushSwitcher.setOnClickListener(new SettingClickListener());
		checkVersionView.setOnClickListener(new SettingClickListener());
		versionIntroView.setOnClickListener(new SettingClickListener());
		helpView.setOnClickListener(new SettingClickListener());
		aboutView.setOnClickListener(new SettingClickListener());
		positiveView.setOnClickListener(new SettingClickListener());
		applyTheme();
	}

	/**
	 * Dispatches every clickable view by resource id; each action except back also records an
	 * analytics event named by a string resource.
	 */
	class SettingClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.img_setting_back:
					finish();
					// Set right after finish so the slide-back animation replaces the default exit
					// transition.
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					break;
				case R.id.img_setting_msg_push_switcher:
					togglePush();
					AppUtils.trackEvent(context, context.getString(R.string.str_count_settings_push_state));
					break;
				case R.id.view_setting_check_version:
					checkVersion();
					AppUtils.trackEvent(context, context.getString(R.string.str_count_settings_version_check));
					break;
				case R.id.view_setting_version_intruduction:
					openVersionIntro();
					AppUtils.trackEvent(context, context.getString(R.string.str_count_settings_version_introduce));
					break;
				case R.id.view_setting_help:
					openHelp();
					AppUtils.trackEvent(context, context.getString(R.string.str_count_settings_help_feed_back));
					break;
				case R.id.view_setting_about:
					openAbout();
					AppUtils.trackEvent(context, context.getString(R.string.str_count_settings_about));
					break;
				case R.id.view_setting_positive:
					openMarket();
					AppUtils.trackEvent(context, context.getString(R.string.str_count_settings_score));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Syncs the switch image and version label with stored values, calling UserData.initCity first
	 * when the stored city name equals the placeholder text. The version check compares the
	 * installed version code with the stored latest code parsed as an int: installed 12 and stored
	 * "13" shows the new-version icon and the update text, while stored "12" or lower hides the
	 * icon.
	 */
	private void refreshState() {
		if (new UserData(context).GetChooseCityName().equals("未选择")) {
			new UserData(context).initCity();
		}
		if (new UserData(context).GetPushState()) {
			pushSwitcher.setImageResource(R.drawable.icon_button_on);
		} else {
			pushSwitcher.setImageResource(R.drawable.icon_button_off);
		}
		int oldVersion = AppUtils.getVersionCode(context);
		int newVersion = Integer.parseInt(new UserData(context).getLatestVersionCode());
		if (oldVersion < newVersion) {
			versionNewIcon.setVisibility(View.VISIBLE);
			versionStateText.setText("新版本可更新");
		} else {
			versionNewIcon.setVisibility(View.GONE);
			versionStateText.setText("已是最新版本");
		}
	}

	/**
	 * Flips the stored flag rather than the image state: it reads storage, inverts the value,
	 * updates the icon and writes it back, so repeated taps alternate on and off.
	 */
	private void togglePush() {
		pushEnabled = new UserData(context).GetPushState();
		if (pushEnabled) {
			pushEnabled = false;
			pushSwitcher.setImageResource(R.drawable.icon_button_off);
		} else {
			pushEnabled = true;
			pushSwitcher.setImageResource(R.drawable.icon_button_on);
		}
		new UserData(context).SavePushState(pushEnabled);
	}

	/**
	 * Uses the latest code already stored and fetches nothing itself; VersionUpdater is started
	 * with true only when that code is higher than the installed one, otherwise a toast is shown.
	 */
	private void checkVersion() {
		int oldVersion = AppUtils.getVersionCode(context);
		int newVersion = Integer.parseInt(new UserData(context).getLatestVersionCode());
		if (oldVersion < newVersion) {
			new VersionUpdater(context, true).start();
			return;
		}
		Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
	}

	private void openVersionIntro() {
		// The page address comes from a string resource and is passed to WebViewActivity under the
		// extras "title" and "url".
		String versionIntroText = context.getString(R.string.s_http_request_url_version_introduction);
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("title", "版本介绍");
		intent.putExtra("url", versionIntroText);
		context.startActivity(intent);
	}

	private void openHelp() {
		context.startActivity(new Intent(context, HelpActivity.class));
	}

	private void openAbout() {
		context.startActivity(new Intent(context, AboutActivity.class));
	}

	/**
	 * Opens the store page for this package; when no activity can handle the market URI,
	 * startActivity throws, and the catch shows a toast instead.
	 */
	private void openMarket() {
		try {
			Uri uri = Uri.parse("market://details?id=com.zenvorio.carlife");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "手机中没有应用市场", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the main thread for the five actions in onCreate's filter and updates views
	 * directly.
	 */
	class SettingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.zenvorio.refresh.app.theme")) {
				applyTheme();
			} else if (intent.getAction().equals("com.zenvorio.city.choose.success")) {
			} else if (intent.getAction().equals("com.zenvorio.get.app.recommend.info.success")) {
				// Expects the "data" extra to be JSON with result 1 and a data field holding a
				// JSON array string of objects with AppName, AppPicture and AppLink. The list is
				// cleared only once result equals 1, so any other result leaves the previous grid;
				// parse errors are caught and logged.
				try {
					String data = intent.getStringExtra("data");
					JSONObject jsonObject = new JSONObject(data);
					if (jsonObject.getInt("result") == 1) {
						recommendApps.clear();
						String dataString = jsonObject.getString("data");
						JSONArray s = new JSONArray(dataString);
						for (int i = 0; i < s.length(); i++) {
							JSONObject jsonObject2 = s.getJSONObject(i);
							PartInfo app = new PartInfo();
							app.name = jsonObject2.getString("AppName");
							app.picture = jsonObject2.getString("AppPicture");
							app.link = jsonObject2.getString("AppLink");
							recommendApps.add(app);
						}
						// A new adapter is built each time from the outer app and context fields,
						// because the local app and the receiver's context parameter shadow them.
						recommendAdapter = new PartAdapter(SettingActivity.this.app, SettingActivity.this.context, recommendApps);
						gridView.setAdapter(recommendAdapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (intent.getAction().equals("com.zenvorio.network.set.ok")) {
				// The network-ready broadcast re-requests recommendations, so the grid can fill
				// after a late connection.
				ApiClient.instance.requestAppRecommendInfo();
			} else if (intent.getAction().equals("com.zenvorio.request.app.lastest.version.success")) {
				// Only the label is updated here; versionNewIcon keeps the visibility set by
				// refreshState.
				int oldVersion = AppUtils.getVersionCode(SettingActivity.this.context);
				int newVersion = Integer.parseInt(new UserData(SettingActivity.this.context).getLatestVersionCode());
				if (oldVersion < newVersion) {
					versionStateText.setText("新版本可更新");
				} else {
					versionStateText.setText("已是最新版本");
				}
			}
		}
	}

	/**
	 * Only theme 0 sets a top-bar background; any other stored value leaves the bar as the layout
	 * defines it. Runs at startup and again when ThemeActivity broadcasts a theme change.
	 */
	private void applyTheme() {
		switch (new UserData(context).GetChooseTheme()) {
			case 0:
				topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key gets the same finish and slide animation as the on-screen back button and
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Ends the page timing that onResume starts, keyed by the same string resource.
	 */
	@Override
	public void onPause() {
		super.onPause();
		com.tencent.stat.StatService.trackEndPage(context,context.getString(R.string.count_Setting_fragment));
	}

	@Override
	public void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(context,context.getString(R.string.count_Setting_fragment));
	}

	@Override
	public void onDestroy() {
		// Releases the receiver registered in onCreate so the system no longer holds this
		// activity, then clears the static handler.
		context.unregisterReceiver(receiver);
		handler = null;
		super.onDestroy();
	}
}
