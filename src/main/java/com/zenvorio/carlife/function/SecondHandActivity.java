/*
 * Lists second-hand car services fetched through ApiClient and opens PartInfoActivity for a tapped
 * entry, with two more buttons opening InstallPriceActivity and SellActivity. onCreate registers
 * ServiceReceiver, attaches the adapter and then issues the service-list request. The receiver
 * fills services, the list shared by ServiceListAdapter and the item click handler, when the
 * success broadcast arrives. A network-ready broadcast repeats the request, and the receiver is
 * unregistered in onDestroy.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.ServiceListAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.PartInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondHandActivity extends Activity {
	Context context;
	ImageView backButton, installPriceButton, sellButton;
	View topBar;
	ListView serviceList;
	/**
	 * Changed only in place, because ServiceListAdapter and the click handler both hold this same
	 * list.
	 */
	List<PartInfo> services = new ArrayList<PartInfo>();
	ServiceListAdapter serviceAdapter;
	ServiceReceiver receiver;
	IntentFilter filter;
	BtboApp app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_second_hand);
		app = (BtboApp)getApplication();
		context = this;
		backButton = (ImageView)findViewById(R.id.img_back_to_menu_second_hand);
		topBar = findViewById(R.id.view_top_bar_second_hand);
		installPriceButton = (ImageView)findViewById(R.id.text_second_hand_pin_an_gu_jia);
		sellButton = (ImageView)findViewById(R.id.text_second_hand_pin_an_sell);
		serviceList = (ListView)findViewById(R.id.listView_second_hand);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		installPriceButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InstallPriceActivity.class);
				context.startActivity(intent);
			}
		});
		sellButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SellActivity.class);
				context.startActivity(intent);
			}
		});
		receiver = new ServiceReceiver();
		filter = new IntentFilter();
		filter.addAction("com.zenvorio.get.second.hand.info.success");
		filter.addAction("com.zenvorio.network.set.ok");
		// On Android 13 and later the receiver is registered as not exported; on older versions
		// senders must hold the app's broadcast permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
		serviceAdapter = new ServiceListAdapter(app, context, services);
		serviceList.setAdapter(serviceAdapter);
		serviceList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, PartInfoActivity.class);
				// The PartInfo at the tapped position is put in the intent under PART, which needs
				// PartInfo to be Serializable or Parcelable for putExtra to accept it.
				intent.putExtra("PART", services.get(position));
				context.startActivity(intent);
			}
			
		});
		// The request is issued only after the receiver is registered, so the result broadcast has
		// a listener when it arrives.
		ApiClient.o2oRequester.requestServiceList();
		applyTopBarTheme();
	}
	
	/**
	 * Only theme 0 sets a top bar background; any other theme keeps the layout's own.
	 */
	private void applyTopBarTheme() {
		switch (new UserData(context).GetChooseTheme()) {
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Back finishes with the same slide animation as the back button; other keys get default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			ret = true;
		} else 
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_SecondHand_fragment));
		// The analytics page and session calls here are paired with the matching begin and resume
		// calls in onResume.
		com.tencent.stat.StatService.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_SecondHand_fragment));
		com.tencent.stat.StatService.onResume(this);
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	class ServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The services list is cleared before a successful result is parsed, so each success
			// broadcast replaces the items already shown.
			if(intent.getAction().equals("com.zenvorio.get.second.hand.info.success")) {
				try {
					String data = intent.getStringExtra("data");
					JSONObject json = new JSONObject(data);
					// A result of 1 means the data field holds a JSON array of services; any other
					// result shows the server's message and leaves the list as it was.
					if(json.getInt("result") == 1) {
						String datas = json.getString("data");
						JSONArray array = new JSONArray(datas);
						services.clear();
						for(int i=0; i<array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							PartInfo service = new PartInfo();
							service.title = obj.getString("serviceTitle");
							service.describe = obj.getString("serviceDescribe");
							service.picture = obj.getString("servicePicture");
							service.link = obj.getString("serviceLink");
							services.add(service);
						}
						serviceAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(SecondHandActivity.this.context, json.getString("message"), Toast.LENGTH_SHORT).show();
					}
					ArrayList<String> datas = intent.getStringArrayListExtra("data");
					for(int i=0; i<datas.size(); i++) {
						JSONObject obj = new JSONObject(datas.get(i));
						PartInfo service = new PartInfo();
						service.title = obj.getString("serviceTitle");
						service.describe = obj.getString("serviceDescribe");
						service.picture = obj.getString("servicePicture");
						service.link = obj.getString("serviceLink");
						services.add(service);
					}
					serviceAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(intent.getAction().equals("com.zenvorio.network.set.ok")) {
				ApiClient.o2oRequester.requestServiceList();
			}
		}
		
	}

}
