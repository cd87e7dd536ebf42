/*
 * Shows a list of preferential offers fetched from the server and refreshes it after an update
 * broadcast reports success. onCreate builds the list over the shared preferentials list,
 * registers PreferentialReceiver, works out the user id, city and Wi-Fi MAC, then calls
 * requestPreferentialInfo. The answer arrives as a broadcast carrying a JSON array that refills
 * the list. The same three values are reused for the follow-up request after an update broadcast
 * with state "1". Row taps, whether from the ListView or from messages to the static
 * updateHandler, only record selectedPosition.
 */
package com.zenvorio.carlife.function;

import com.zenvorio.carlife.data.UserData;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PreferentialAdapter;
import com.zenvorio.carlife.gson.PreferentialBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

public class PreferentialActivity extends Activity {
	Context context;
	View backView, topBarView;
	ListView listView;

	PreferentialAdapter adapter;

	/**
	 * The receiver clears and refills this same instance rather than replacing it, since the
	 * adapter was constructed with it.
	 */
	ArrayList<PreferentialBean> preferentials = new ArrayList<PreferentialBean>();
	
	PreferentialReceiver receiver;

	BtboApp app;

	/**
	 * Static so code outside this screen can post messages here; it is null again once the screen
	 * is destroyed.
	 */
	public static Handler updateHandler;

	/**
	 * Request parameters captured once in onCreate and reused for every refresh request.
	 */
	String macAddress = "", userId = "", city = "";
	UserData userSettings;
	com.zenvorio.carlife.dialog.LoadingDialog loadingDialog;

	/**
	 * Message codes that updateHandler acts on; any other what value is ignored.
	 */
	final int codeOne = 1001, codeTwo = 1002, codeThree = 1003;

	int selectedPosition = -1, pendingPosition = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_preferential);
		app = (BtboApp) getApplication();
		context = this;
		userSettings = new UserData(context);
		loadingDialog = new com.zenvorio.carlife.dialog.LoadingDialog(context);

		backView = findViewById(R.id.view_back_preferential);
		topBarView = findViewById(R.id.view_top_bar_preferential);
		listView = (ListView) findViewById(R.id.listView_preferential);

		applyTopBarStyle();

		adapter = new PreferentialAdapter(context, app, preferentials);
		listView.setAdapter(adapter);

		receiver = new PreferentialReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("btbo.get.preferential.info.success");
		filter.addAction("btbo.update.preferential.zan.pei");
		registerReceiver(receiver, filter);

		// "-1" is sent for a signed-out user; it is replaced by the stored user id only when a
		// login is recorded.
		userId = "-1";
		if (userSettings.GetIsAlreadyLogin()) {
			userId = userSettings.GetPersonCenterInfo().UserID;
		}

		city = userSettings.GetChooseCityName();
		// When the chosen city equals the placeholder value compared here, the located city is
		// used instead.
		if (city.equals("未选择")) {
			city = userSettings.GetLocaitonCityName();
		}

		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		macAddress = info.getMacAddress();
		// the MAC address may be unavailable while Wi-Fi is off
		if (macAddress != null) {
			// Strips the separators, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
			macAddress = macAddress.replaceAll(":", "");
		} else {
			macAddress = "";
		}

		// Must run after userId, city and macAddress are set; the result comes back through
		// PreferentialReceiver, not as a return value.
		com.zenvorio.carlife.data.api.ApiClient.o2ORequester.requestPreferentialInfo(userId, macAddress, city);

		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PreferentialActivity.this.finish();
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_right);
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				selectedPosition = arg2;
			}
		});

		updateHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// list rows report the tapped position in arg1
				if (msg.what == codeOne || msg.what == codeTwo
						|| msg.what == codeThree) {
					selectedPosition = msg.arg1;
				}
			}
		};
	}
	
	private void applyTopBarStyle()
	{
		UserData userSession = new UserData(context);
		// Only theme 0 swaps in a drawable; any other value keeps whatever background the layout
		// defines.
		int currentPage = userSession.GetChooseTheme();
		
		switch (currentPage) {
		case 0:
			topBarView.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		}
	}

	protected void onPause() {
		super.onPause();
		com.tencent.stat.StatService.trackEndPage(context,
				context.getString(R.string.count_Preferential_activity));
		com.tencent.stat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(context,
				context.getString(R.string.count_Preferential_activity));
		com.tencent.stat.StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Cleared so the static field no longer points at this destroyed screen's handler.
		updateHandler = null;
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	class PreferentialReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if (arg1.getAction().equals("btbo.get.preferential.info.success")) {
				try {
					// The "data" extra must be a JSON array; each element is read back as a string
					// and mapped by Gson onto PreferentialBean.
					String info = arg1.getStringExtra("data");

					JSONArray jsonArray = new JSONArray(info);

					// Runs only after the array itself parsed, so a malformed payload keeps the
					// old rows; an element failing later leaves a partial list and skips both
					// notify and dismiss.
					preferentials.clear();

					for (int i = 0; i < jsonArray.length(); i++) {
						String json = jsonArray.getString(i);

						Gson g = new Gson();
						PreferentialBean car = g.fromJson(json,
								new TypeToken<PreferentialBean>() {
								}.getType());

						preferentials.add(car);
					}

					adapter.notifyDataSetChanged();

					loadingDialog.dismiss();

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (arg1
					.getAction()
					.equals("btbo.update.preferential.zan.pei")) {
				String state = arg1.getStringExtra("state");

				// "1" means the update succeeded, and the list is fetched again with the saved
				// parameters so the rows reflect it; a missing "state" extra throws here.
				if (state.equals("1")) {
					com.zenvorio.carlife.data.api.ApiClient.o2ORequester.requestPreferentialInfo(userId,
							macAddress, city);

					Toast.makeText(context, "操作成功!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "操作失败,请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
}
