/*
 * Shows help entries as an expandable list and hosts a feedback input. onCreate registers
 * HelpResultReceiver, binds HelpAdapter to the titles and contents lists, shows a loading dialog
 * and requests the help data. The receiver reads a JSON envelope: when result is 1, it parses the
 * inner "data" string into an array and appends one group per entry, otherwise it toasts the
 * envelope's message. The feedback text's click is handled by HelpFeedBackListener.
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.HelpAdapter;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.tencent.stat.StatService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 使用帮助界面
 */
public class HelpActivity extends Activity {
	
	HelpResultReceiver receiver;
	IntentFilter filter;
	BtboApp app;
	Context context;
	
	/*
	 * 导航条
	 */
	View topBar;
	
	/*
	 * 返回
	 */
	ImageView backButton;
	ExpandableListView listView;
	HelpAdapter adapter;
	
	/**
	 * titles and contents are parallel lists: index i of titles is group i, and contents.get(i)
	 * holds that group's children.
	 */
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<ArrayList<String>> contents = new ArrayList<ArrayList<String>>();
	
	TextView feedBackText;
	EditText feedBackInput;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//加载界面
		setContentView(R.layout.activity_help);
		
		app = (BtboApp)getApplication();
		context = this;
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage("加载中,请稍候.....");
		
		filter = new IntentFilter();
		filter.addAction("com.zenvorio.get.app.help.success");
		receiver = new HelpResultReceiver();
		// From API 33 the receiver is registered as not exported; older versions require senders
		// to hold APP_BROADCAST.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver,filter, Manifest.permission.APP_BROADCAST, null);
		}
		
		topBar = findViewById(R.id.view_top_bar_help);
		backButton = (ImageView)findViewById(R.id.img_back_help);
		listView = (ExpandableListView)findViewById(R.id.listView_help);
		feedBackText = (TextView)findViewById(R.id.text_feed_back_ok);
		feedBackInput = (EditText)findViewById(R.id.edit_feed_back_text);
		// The feedback listener receives the activity, which holds feedBackInput.
		feedBackText.setOnClickListener(new HelpFeedBackListener(this));
		
		backButton.setOnClickListener(new HelpBackListener(this));
		// The adapter keeps these two list instances; the receiver appends to them and then
		// notifies.
		adapter = new HelpAdapter(context,titles,contents);
		listView.setAdapter(adapter);
		
		loadingDialog.show();
		
		// The request takes no user ID, and the reply arrives through HelpResultReceiver.
		ApiClient.api.getAppHelp();
		applyTopBarTheme();
	}
	
	private void applyTopBarTheme() {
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
		StatService.trackEndPage(context,context.getString(R.string.count_Help_activity));
		StatService.onPause(this);
	}
	
	
	@Override
	protected void onResume(){
		super.onResume();
		StatService.trackBeginPage(context, context.getString(R.string.count_Help_activity));
		StatService.onResume(this);
	}
	
	
	@Override
	protected void onDestroy(){
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	
	class HelpResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.zenvorio.get.app.help.success")) {
				try {
					String jsonString = intent.getStringExtra("data");
					JSONObject jsonObject = new JSONObject(jsonString);
					// The broadcast data is an envelope whose result field of 1 marks success; its
					// "data" field is itself a JSON string and is parsed a second time.
					int result = jsonObject.getInt("result");
					if(result == 1) {
						String dataString = jsonObject.getString("data");
						JSONArray array = new JSONArray(dataString);
						// Entries are appended to whatever the lists already hold; nothing here
						// clears them first.
						for(int i=0;i<array.length();i++) {
							JSONObject object = array.getJSONObject(i);
							String title = object.getString("Title");
							String content = object.getString("Content");
							// Each group gets exactly one child. For example, entries with titles
							// "A" and "B" and contents "a" and "b" give titles ["A","B"] and
							// contents [["a"],["b"]].
							ArrayList<String> conList = new ArrayList<String>();
							titles.add(title);
							conList.add(content);
							contents.add(conList);
						}
						adapter.notifyDataSetChanged();
						loadingDialog.dismiss();
					} else {
						loadingDialog.dismiss();
						// The toast text comes from the envelope's "message" field.
						Toast.makeText(HelpActivity.this.context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {
					// Any parse error, including a missing key, is only printed.
					ex.printStackTrace();
				}
			}
		}
		
	}
}
