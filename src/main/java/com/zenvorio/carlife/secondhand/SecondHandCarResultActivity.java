/*
 * Lets the user pick one value for a used-car search filter, with the choices depending on the
 * "name" extra. Price, mileage and age use fixed arrays. The source list starts with a "全部" entry
 * (id 0) and the fetched sites are added when a success broadcast arrives. items is the data
 * behind resultList, and it is rebuilt from sites in the same order. returnResult sends the chosen
 * text back under the caller's result_code, adding the site id for the source filter, and then
 * closes the screen.
 */
package com.zenvorio.carlife.secondhand;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.StringListAdapter2;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.model.WebsiteInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 二手车搜索条件结果 ：包括价格区间、行驶里程区间、车龄、二手车来源
public class SecondHandCarResultActivity extends Activity {
	Context context;
	WebsiteReceiver receiver;
	IntentFilter filter;
	
	String title;
	String result;
	/**
	 * Stays -1 when the caller passes no "result_code"; it is handed unchanged to setResult.
	 */
	int resultCode = -1;
	
	TextView titleView;
	ListView resultList;
	/**
	 * Index 0 of each range array is "不限" (no limit), so the first row always means no filter.
	 */
	String[] priceRanges = { "不限", "3万以内", "3-5万", "5-10万", "10-20万", "20-50万", "50万以上"};
	String[] mileageRanges = { "不限", "1万公里以内", "1-3万公里", "3-6万公里", "6-10万公里", "10万公里以上"};
	String[] ageRanges = { "不限", "1年以内", "3年以内", "5年以内", "8年以内", "10年以上"};
	ArrayList<String> items = new ArrayList<String>();
	
	/**
	 * Scratch reference to the WebsiteInfo most recently built; each one is also kept in sites.
	 */
	WebsiteInfo currentSite;
	ArrayList<WebsiteInfo> sites = new ArrayList<WebsiteInfo>();
	private LinearLayout infoLayout;
	StringListAdapter2 adapter;
	
	/**
	 * Returned as the "id" extra only when the title is "二手车来源".
	 */
	int siteId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_second_hand_car_result);
		context = this;
		resultCode = getIntent().getIntExtra("result_code", -1);
		title = getIntent().getStringExtra("name");
		resultList = (ListView)findViewById(R.id.list_activity_second_hand_car_result);
		titleView = (TextView) findViewById(R.id.text_second_hand_car_result);
		infoLayout = (LinearLayout) findViewById(R.id.linearLayout_activity_second_car_info);

		titleView.setText(title);
		
		infoLayout.setOnClickListener(new CarResultInfoClickListener(this));
		// 动态注册网站数据的广播接收器
		filter = new IntentFilter();
		filter.addAction("btbo.request.second.hand.car.website.success");
		receiver = new WebsiteReceiver();
		// On API 33 and above the receiver is registered as not exported, so only this app's
		// broadcasts reach it. Older versions instead require senders to hold APP_BROADCAST.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
		// 根据传入字段填充列表
		if (title.equals("价格区间")) {
			items.clear();
			for (int i = 0; i < priceRanges.length; i++) {
				items.add(priceRanges[i]);
			}
			adapter = new StringListAdapter2(context, items);
			resultList.setAdapter(adapter);
		} 
		else if (title.equals("行驶里程区间")) {
			items.clear();
			for (int i = 0; i < mileageRanges.length; i++) {
				items.add(mileageRanges[i]);
			}
			adapter = new StringListAdapter2(context, items);
			resultList.setAdapter(adapter);
		}
		else if (title.equals("使用年限")) {
			items.clear();
			for (int i = 0; i < ageRanges.length; i++) {
				items.add(ageRanges[i]);
			}
			adapter = new StringListAdapter2(context, items);
			resultList.setAdapter(adapter);
		}
		else if (title.equals("二手车来源")) {
			// Seeds the "全部" entry with id 0 so it stays first once the network sites are appended
			// after it.
			currentSite = new WebsiteInfo();
			currentSite.name = "全部";
			currentSite.websiteId = 0;
			sites.add(currentSite);
			// The source list stays empty until WebsiteReceiver handles a success broadcast.
			ApiClient.requester.load();
		}
		
		resultList.setOnItemClickListener(new CarResultItemClickListener(this));
	}
	
	// 收到数据后由data域中网站数据填充列表
	class WebsiteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("btbo.request.second.hand.car.website.success")) {
				String data = intent.getStringExtra("data");
				try {
					JSONObject obj = new JSONObject(data);
					if(obj.getInt("code") == 0) {
						items.clear();
						JSONArray array = obj.getJSONArray("data");
						for(int i=0; i<array.length(); i++) {
							currentSite = new WebsiteInfo();
							JSONObject website = (JSONObject) array.get(i);
							currentSite.name = website.getString("c_name");
							currentSite.websiteId = website.getInt("websiteid");
							sites.add(currentSite);
						}
						
						// Rebuilding items from all of sites keeps "全部" at row 0, e.g. two fetched
						// sites give three rows.
						for(int i=0; i<sites.size(); i++) {
							items.add(sites.get(i).name);
						}
						// Uses the activity's context field rather than the receiver's context
						// parameter.
						adapter = new StringListAdapter2(SecondHandCarResultActivity.this.context, items);
						resultList.setAdapter(adapter);
					}
				}
				catch (Exception e) {
					
				}
			}
		}
	}
	
	// 返回选择的数据
	final void returnResult(){
		if(result.length()>0) {
			Intent intent = new Intent();
			intent.putExtra("result", result);
			if(title.equals("二手车来源")) {
				// The id travels as a string, e.g. siteId 12 becomes "12".
				intent.putExtra("id", "" + siteId);
			}
			setResult(resultCode, intent);
			finish();
		}
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume began under the same string resource.
        com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_Second_Hand_Car_result_Activity));
        com.tencent.stat.StatService.onPause(this);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_Second_Hand_Car_result_Activity));
		com.tencent.stat.StatService.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered, before the activity is torn down.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
