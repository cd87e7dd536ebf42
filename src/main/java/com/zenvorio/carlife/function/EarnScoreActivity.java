/*
 * Shows a list of score items and a sign-in button. onCreate shows a loading dialog, registers one
 * receiver for two actions, binds EarnScoreAdapter to the items list and requests the list for the
 * user's UserID. When the list reply arrives, the receiver rebuilds items from JSON and notifies
 * the adapter. When the sign-in reply reports state "1", it shows a toast and requests the list
 * again, so the reload's reply refreshes the rows. The adapter and receiver share the items list,
 * so it must stay the same instance.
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
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.EarnScoreAdapter;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.ScoreItem;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 赚取积分界面
 */
public class EarnScoreActivity extends Activity {
	
	EarnScoreResultReceiver receiver;
	Context context;
	/**
	 * One filter carries both actions, so the list reply and the sign-in reply reach the same
	 * receiver.
	 */
	IntentFilter filter;
	
	/*
	 * 每天签到
	 */
	TextView signInButton;
	
	/*
	 * 列表控件
	 */
	ListView listView;
	
	//导航条
	View topBar;
	
	/*
	 * 适配器
	 */
	EarnScoreAdapter adapter;
	
	/*
	 * 返回按钮
	 */
	ImageView emptyView;
	
	/*
	 * 列表数据源
	 */
	List<ScoreItem> items = new ArrayList<ScoreItem>();
	
	/*
	 * 全局变量
	 */
	BtboApp app;
	
	
	LoadingDialog loadingDialog;
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//加载界面
		setContentView(R.layout.activity_earn_score);
		app = (BtboApp)getApplication();
		context = this;
		loadingDialog = new LoadingDialog(context);
		// The list-reply branch dismisses the dialog whether parsing succeeds or fails; the
		// sign-in failure branch dismisses it too.
		loadingDialog.show();
		filter = new IntentFilter();
		filter.addAction("com.zenvorio.get.earn.score.success");
		filter.addAction("com.zenvorio.qian.dao.success");
		receiver = new EarnScoreResultReceiver();
		// From API 33 the receiver is registered as not exported; older versions require senders
		// to hold APP_BROADCAST.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(this.receiver,filter, Manifest.permission.APP_BROADCAST, null);
		}
		
		topBar = findViewById(R.id.view_top_bar_earn_score);
		// This image is wired to the back listener below.
		emptyView = (ImageView)findViewById(R.id.img_back_earn_score);
		signInButton = (TextView)findViewById(R.id.text_earn_score_qian_dao);
		listView = (ListView)findViewById(R.id.listView_earn_score);
		// The adapter holds the items list itself. The receiver clears and refills that list, then
		// calls notifyDataSetChanged, so reassigning items would leave the adapter on stale data.
		adapter = new EarnScoreAdapter(ApiClient.app,context,items);
		listView.setAdapter(adapter);
		
		emptyView.setOnClickListener(new EarnScoreBackListener(this));
		// The sign-in reply arrives through the "com.zenvorio.qian.dao.success" branch of the
		// receiver.
		signInButton.setOnClickListener(new EarnScoreSignInListener(this));
		// The reply comes back through the "com.zenvorio.get.earn.score.success" branch of the
		// receiver.
		ApiClient.api.getEarnScore(new UserData(context).GetPersonCenterInfo().UserID);
		// This runs after topBar is found, because applyTopBarTheme dereferences it.
		applyTopBarTheme();
		listView.setOnItemClickListener(new EarnScoreItemClickListener(this));
	}
	
	private void applyTopBarTheme() {
		// Only theme 0 sets a background; any other value keeps the layout's default.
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
		StatService.trackEndPage(context,context.getString(R.string.count_EarnScore_activity));
		StatService.onPause(this);
	}
	
	
	@Override
	protected void onResume(){
		super.onResume();
		StatService.trackBeginPage(context, context.getString(R.string.count_EarnScore_activity));
		StatService.onResume(this);
	}
	
	@Override
	protected void onDestroy(){
		// Pairs with the registration in onCreate.
		unregisterReceiver(this.receiver);
		super.onDestroy();
	}
	
	/*
	 * 广播接收器接收赚取积分和签到响应
	 */
	class EarnScoreResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.zenvorio.get.earn.score.success")) {
				String jsonString = intent.getStringExtra("data");
				// Rows are cleared before parsing so a reload replaces them. If parsing fails
				// partway, items keeps only the rows parsed so far, the adapter is still notified
				// and the dialog is dismissed.
				items.clear();
				try {
					JSONArray array = new JSONArray(jsonString);
					for(int i=0;i<array.length();i++) {
						// getString throws if any of the seven keys is missing, which stops the
						// loop at that element.
						JSONObject object = array.getJSONObject(i);
						ScoreItem item = new ScoreItem();
						item.picUrl = object.getString("pic");
						item.name = object.getString("integralName");
						item.remark = object.getString("Remark");
						item.state = object.getString("State");
						item.id = object.getString("integralID");
						// All fields are stored as strings, including the number.
						item.number = object.getString("integralNumber");
						item.linkId = object.getString("LinkID");
						items.add(item);
					}
					adapter.notifyDataSetChanged();
					loadingDialog.dismiss();
				} catch(Exception ex) {
					ex.printStackTrace();
					adapter.notifyDataSetChanged();
					loadingDialog.dismiss();
				}
			} else if(intent.getAction().equals("com.zenvorio.qian.dao.success")) {
				// Here state is compared as the string "1"; any other value counts as failure.
				if(intent.getStringExtra("state").equals("1")) {
					Toast.makeText(EarnScoreActivity.this.context, "签到成功", Toast.LENGTH_SHORT).show();
					// On success, the list reload's reply is what refreshes the rows and dismisses
					// the dialog, so this branch leaves the dialog alone.
					ApiClient.api.getEarnScore(new UserData(EarnScoreActivity.this.context).GetPersonCenterInfo().UserID);
				} else {
					loadingDialog.dismiss();
					Toast.makeText(EarnScoreActivity.this.context, "签到失败,请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}
			
	}
}
