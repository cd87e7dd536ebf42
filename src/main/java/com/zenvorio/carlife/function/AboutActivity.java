/*
 * Shows an about screen with the app's version name and a grid of partners loaded from the server.
 * onCreate finds the views and registers PartInfoReceiver for the partner-info success broadcast.
 * It then asks ApiClient's o2oRequester for partner info. The reply arrives only through that
 * receiver, which refills the shared parts list and puts a new PartAdapter on the grid. The
 * receiver registered in onCreate is unregistered in onDestroy, and onResume and onPause bracket
 * StatService page tracking.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.GuideNewActivity;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PartAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.PartInfo;
import com.zenvorio.carlife.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutActivity  extends Activity {
	
	BtboApp app;
	
	Context context;
	GridView partGrid;
	PartAdapter partAdapter;
	View welcomeView;
	List<PartInfo> parts = new ArrayList<PartInfo>();
	
	View topBar;
	ImageView backButton;
	
	PartInfoReceiver partReceiver;
	
	TextView versionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Requesting the no-title feature must come before setContentView, because Android rejects
        // window feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		
    	app=(BtboApp)getApplication();
        
        context=this;
		
        backButton=(ImageView)findViewById(R.id.img_back_about);
		topBar=findViewById(R.id.view_top_bar_about);
        welcomeView=findViewById(R.id.view_about_welcom);
        partGrid=(GridView)findViewById(R.id.gridView_about);
        versionText=(TextView)findViewById(R.id.text_version);
		
		IntentFilter intent=new IntentFilter();
    	intent.addAction("com.zenvorio.get.partner.info.success");
    	partReceiver=new PartInfoReceiver();
    	registerAppReceiver(partReceiver, intent);
		
		backButton.setOnClickListener(new AboutClickListener());
		welcomeView.setOnClickListener(new AboutClickListener());
		
		updateTopBar();
		
		ApiClient.o2oRequester.requestPartnerInfo();
		
		String versionName=getVersionName(context);
		// The text is set only when the layout has this view; if getVersionName fails, a null name
		// is passed on.
		if(versionText!=null){
			versionText.setText(versionName);
		}
	}
	
	/**
	 * From API 33 a receiver can be registered with an export flag. RECEIVER_NOT_EXPORTED limits
	 * delivery to broadcasts sent from inside this app. Older releases ask
	 * broadcasters for the app's own signature permission.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
	}
	
	/**
	 * 获取版本名
	 * 
	 * @param context
	 * @return 当前应用的版本号
	 */
	public static String getVersionName(Context context) {
		// Reads versionName from this package's own PackageInfo with flags 0. A
		// NameNotFoundException is only logged, and the method then returns null.
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			String version = info.versionName;
			return version;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Dispatches on the clicked view's id: the back image closes the screen, and the welcome view
	 * opens the guide and records a count event.
	 */
	class AboutClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.img_back_about:
				finish();
				break;
			case R.id.view_about_welcom:
				Intent intent=new Intent(context,GuideNewActivity.class);
				// first_mode is false here, so the guide opens in its non-first-run mode.
				intent.putExtra("first_mode", false);
				context.startActivity(intent);
				AppUtils.countEvent(context, context.getString(R.string.str_count_about_welcom_page));
				break;	
			}
		}
		
	}
	
	class PartInfoReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The data extra must be a JSON string whose result is 1. Its data field is itself a
			// JSON array string of objects with partName, partPicture and partLink.
			if(intent.getAction().equals("com.zenvorio.get.partner.info.success")){
				try {
					String dataString=intent.getStringExtra("data");
					JSONObject json=new JSONObject(dataString);
					if(json.getInt("result")==1){
						// Clearing first stops repeated broadcasts from adding duplicates. A
						// missing key partway through jumps to the catch, so the list is left
						// partly filled and no new adapter is set.
						parts.clear();
						String partData=json.getString("data");
						JSONArray array=new JSONArray(partData);
						for(int i=0;i<array.length();i++){
							JSONObject infoJson=array.getJSONObject(i);
							PartInfo part=new PartInfo();
							part.name=infoJson.getString("partName");
							part.picture=infoJson.getString("partPicture");
							part.link=infoJson.getString("partLink");
							parts.add(part);
						}
						// A fresh adapter is built over the same parts list each time a reply
						// arrives.
						partAdapter=new PartAdapter(app, AboutActivity.this.context, parts);
						partGrid.setAdapter(partAdapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		
	}
	
	private void updateTopBar(){
		UserData userSession=new UserData(context);
		// Only theme 0 sets a background, so any other value keeps the layout's default top bar.
		switch(userSession.GetChooseTheme()){
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		}
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        
    	com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_About_activity));
    	com.tencent.stat.StatService.onPause(AboutActivity.this);

    }
    @Override
    protected void onResume() {
    	super.onResume();
    	com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_About_activity));
    	com.tencent.stat.StatService.onResume(AboutActivity.this);
    }
    @Override
    protected void onDestroy() {
    	// Undoes the registration made in onCreate before the activity is torn down.
    	unregisterReceiver(partReceiver);
        super.onDestroy();
    }
}
