/*
 * Lists records fetched for the current user. onCreate registers DuiHuanResultReceiver for one
 * action, shows a loading dialog and asks ApiClient for records by the user's UserID. The reply
 * comes back as a broadcast and is handled by the receiver. The receiver dismisses the dialog and
 * then shows either the empty placeholder or a list built by parsing each JSON array element into
 * DuiHuanInfo with Gson. onDestroy unregisters the receiver, and onResume and onPause report page
 * begin and end to StatService.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.DuiHuanAdapter;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.gson.DuiHuanInfo;
import com.google.gson.Gson;
import com.tencent.stat.StatService;

import java.util.ArrayList;

import org.json.JSONArray;

/*
 * 兑换管理页面
 */
public class DuiHuanActivity extends Activity {
	
	BtboApp app;
	DuiHuanResultReceiver receiver;
	Context context;
	
	/*
	 * 返回按钮
	 */
	View backView;
	
	/*
	 * 导航条
	 */
	View topBar;
	
	/*
	 * 没有记录的占位符
	 */
	ImageView emptyView;
	
	/*
	 * 等待对话框
	 */
	LoadingDialog loadingDialog;
	
	/*
	 * 列表控件
	 */
	ListView listView;
	
	/*
	 * 数据列表
	 */
	ArrayList<DuiHuanInfo> dataList = new ArrayList<DuiHuanInfo>();
	
	/*
	 * 列表适配器
	 */
	DuiHuanAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//加载界面
		setContentView(R.layout.activity_dui_huan);
		
		app = (BtboApp)getApplication();
		context = this;
		backView = findViewById(R.id.view_back_dui_huan);
		topBar = findViewById(R.id.view_top_bar_dui_huan);
		emptyView = (ImageView)findViewById(R.id.img_dui_huan_no);
		// The placeholder stays hidden until the receiver finds no records.
		emptyView.setVisibility(View.GONE);
		listView = (ListView)findViewById(R.id.listView_dui_huan);
		receiver = new DuiHuanResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("btbo.get.present.dui.huan.success");
		// From API 33 the receiver is registered as not exported, so only broadcasts from inside
		// the app reach it. On older versions, senders must hold APP_BROADCAST instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver,filter, Manifest.permission.APP_BROADCAST, null);
		}
		
		backView.setOnClickListener(new DuiHuanBackListener(this));
		applyTopBarTheme();
		// The receiver's success and failure branches dismiss this dialog.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage("请稍候...");
		loadingDialog.show();
		// The receiver is registered above, before this request is sent, so the reply broadcast
		// finds a listener in place.
		ApiClient.api.getPresentDuiHuan(new UserData(context).GetPersonCenterInfo().UserID);
	}
	
	
	private void applyTopBarTheme() {
		// Only theme 0 replaces the bar background; any other value keeps the layout's default.
		switch(new UserData(context).GetChooseTheme()) {
			case 0:
				topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
				break;
			default:
				break;
		}
	}
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(context,context.getString(R.string.count_DuiHuan_activity));
		StatService.onPause(this);
	}
	
	
	@Override
	protected void onResume(){
		super.onResume();
		StatService.trackBeginPage(context, context.getString(R.string.count_DuiHuan_activity));
		StatService.onResume(this);
	}
	
	
	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate; both run once per activity instance.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	/*
	 * 广播接收器
	 */
	class DuiHuanResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("btbo.get.present.dui.huan.success")) {
				try {
					// A state of 1 means success. A missing extra defaults to 0 and takes the
					// toast branch.
					if(intent.getIntExtra("state", 0) == 1) {
						String data = intent.getStringExtra("data");
						// An empty string and an empty JSON array such as "[]" both end with the
						// placeholder shown and the list hidden.
						if(data.length() == 0) {
							//已经没有记录了
							loadingDialog.dismiss();
							emptyView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						} else {
							// Clearing first makes a repeated broadcast replace the rows instead
							// of appending to them.
							dataList.clear();
							loadingDialog.dismiss();
							//说明有数据的
							JSONArray array = new JSONArray(data);
							if(array.length() == 0) {
								emptyView.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							} else {
								emptyView.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								for(int i=0;i<array.length();i++) {
									String jsonStr = array.getString(i);
									// Each element is read back as a string and parsed on its own,
									// using the Type supplied by DuiHuanInfoListType.
									DuiHuanInfo info = new Gson().fromJson(jsonStr, new DuiHuanInfoListType(this).getType());
									dataList.add(info);
								}
								// A new adapter is built on every load over the same dataList
								// instance.
								adapter = new DuiHuanAdapter(app,DuiHuanActivity.this.context,dataList);
								listView.setAdapter(adapter);
							}
						}
					} else {
						loadingDialog.dismiss();
						Toast.makeText(DuiHuanActivity.this.context, "信息获取失败,请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {
					// A parse error is only printed; views keep whatever state they reached before
					// it.
					ex.printStackTrace();
				}
			}
		}
		
	}
}
