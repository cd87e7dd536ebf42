/*
 * Lists server-provided activities, sorted either by hotness or by time. onCreate binds
 * ActivityAdapter to sortedActivities and registers ActivityInfoReceiver for three broadcasts. It
 * then requests activity info using the install channel read from manifest metadata. The filter
 * popup's two entries set sortMode and request again. The receiver parses the reply into
 * activities and sortedActivities, sorts the latter through ActivityComparator according to
 * sortMode, and notifies the adapter. Theme-refresh and network-ready broadcasts re-apply the
 * theme or request again.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.ActivityAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.ActivityInfo;
import com.zenvorio.carlife.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动界面
 *
 */
public class ActivityActivity extends Activity {
	
	Context context;
	
	View backButton;
	View topBar;
	TextView timeText,modeText;
	TextView filterText;
	View filterView;
	View emptyView;
	/**
	 * Keeps the server's order; sortedActivities holds the same objects in display order.
	 */
	List<ActivityInfo> activities=new ArrayList<ActivityInfo>();
	ListView listView;
	ActivityAdapter activityAdapter;
	View filterLayout;
	/**
	 * The adapter keeps this exact list, so later updates must change it in place rather than
	 * assign a new list.
	 */
	List<ActivityInfo> sortedActivities=new ArrayList<ActivityInfo>();
	private String channel;
	
	IntentFilter intentFilter;
	ActivityInfoReceiver infoReceiver;
	//初始按时间排序
	int sortMode=2;
	
	PopupWindow filterPopup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activity);
		
		context=this;
		
		backButton = findViewById(R.id.img_back_to_menu_activity);
		topBar = findViewById(R.id.view_top_bar_activity);
		filterView = findViewById(R.id.view_activity_filter);
		filterText=(TextView)findViewById(R.id.text_activity_filter);
		emptyView = findViewById(R.id.view_activity_no_activity);
		emptyView.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listView_activity);
		// Inflated with no parent because the popup hosts it. The two sort options are looked up
		// inside it, not in the activity layout.
		filterLayout = LayoutInflater.from(context).inflate(R.layout.layout_activity_filter, null);
		modeText = (TextView) filterLayout.findViewById(R.id.text_activity_filter_mode);
		timeText = (TextView) filterLayout.findViewById(R.id.text_activity_filter_time);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		
		infoReceiver=new ActivityInfoReceiver();
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.zenvorio.get.activity.info.success");
		intentFilter.addAction("com.zenvorio.refresh.app.theme");
		intentFilter.addAction("com.zenvorio.network.set.ok");
		registerAppReceiver(infoReceiver, intentFilter);
		
		activityAdapter = new ActivityAdapter(context, sortedActivities, width);
		listView.setAdapter(activityAdapter);
		
		// The same channel is sent with this first request and with every later re-request.
		channel=getInstallChannel();
		ApiClient.o2oRequester.requestActivityInfo(channel);
		
		initFilterPopup();
		
		// Stored in a static field, so code outside this instance can reach the handler.
		handler = new ActivityHandler(this);
		
		backButton.setOnClickListener(new ActivityClickListener());
		filterView.setOnClickListener(new ActivityClickListener());
		modeText.setOnClickListener(new ActivityClickListener());
		timeText.setOnClickListener(new ActivityClickListener());
		
		applyTheme();
	}
	
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			context.registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
	}
	
	private String getInstallChannel(){
		String channel="";
		try {
			ApplicationInfo info = context.getPackageManager().
							getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// If the lookup throws NameNotFoundException, the error is logged and the empty string
			// is returned.
			channel = info.metaData.getString("InstallChannel");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}
	
	private void initFilterPopup(){
		// A background drawable is set so that, together with outside touch, tapping outside the
		// popup dismisses it. It is made focusable after construction.
		filterPopup = new PopupWindow(filterLayout, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, false);
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setOutsideTouchable(true);
		filterPopup.setFocusable(true);
	}
	
	/**
	 * Highlights the hot option in white and resets the other option's color. It then asks the
	 * server again instead of re-sorting locally, so the new sortMode takes effect when the reply
	 * broadcast arrives.
	 */
	private void sortByHot(){
		modeText.setTextColor(0xffffffff);
		timeText.setTextColor(context.getResources().getColor(R.color.default_text_color));
		filterText.setText("热度");
		sortMode=1;
		ApiClient.o2oRequester.requestActivityInfo(channel);
		filterPopup.dismiss();
	}
	
	private void sortByTime(){
		modeText.setTextColor(context.getResources().getColor(R.color.default_text_color));
		timeText.setTextColor(0xffffffff);
		filterText.setText("时间");
		sortMode=2;
		ApiClient.o2oRequester.requestActivityInfo(channel);
		filterPopup.dismiss();
	}
	
	class ActivityClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.img_back_to_menu_activity:
				finish();
				// Plays a slide-out-to-the-right transition in place of the default.
				overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
				break;
			case R.id.view_activity_filter:
				// Drops the popup 2 pixels below the filter view.
				filterPopup.showAsDropDown(v, 0, 2);
				break;
			case R.id.text_activity_filter_mode:
				sortByHot();
				// A count event is recorded for each sort choice after it is applied.
				AppUtils.countEvent(context, context.getString(R.string.str_count_activity_hot));
				break;
			case R.id.text_activity_filter_time:
				sortByTime();
				AppUtils.countEvent(context, context.getString(R.string.str_count_activity_time));
				break;
			}
		}
		
	}
	
	class ActivityInfoReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The data extra is a JSON string with result and data fields. data holds a JSON array
			// string of objects with activityID, activityTitle, activityPicture, activityLink, hot
			// and explain.
			if(intent.getAction().equals("com.zenvorio.get.activity.info.success")){
				try {
					String dataString=intent.getStringExtra("data");
					JSONObject json=new JSONObject(dataString);
					if(json.getInt("result")==1){
						String activityData=json.getString("data");
						JSONArray array=new JSONArray(activityData);
						// An empty array changes nothing, so the lists and view visibility keep
						// their previous state.
						if(array.length()==0){
							;
						}else{
							// Both lists are cleared only when a non-empty array arrives, then
							// refilled with the same objects.
							activities.clear();
							sortedActivities.clear();
							for(int i=0;i<array.length();i++){
								JSONObject actJson=array.getJSONObject(i);
								ActivityInfo act=new ActivityInfo();
								act.id=actJson.getString("activityID");
								act.title=actJson.getString("activityTitle");
								act.picture=actJson.getString("activityPicture");
								act.link=actJson.getString("activityLink");
								act.hot=actJson.getString("hot");
								act.explain=actJson.getString("explain");
								activities.add(act);
								sortedActivities.add(act);
								
								// With sortMode 2, ids 3, 7 and 5 come out as 7, 5, 3. With
								// sortMode 1 the hot values give the order instead.
								if(sortMode==2){
									ActivityComparator comparator = new ActivityComparator(2);
									Collections.sort(sortedActivities, comparator);
								}else if(sortMode==1){
									ActivityComparator comparator = new ActivityComparator(1);
									Collections.sort(sortedActivities, comparator);
								}
								activityAdapter.notifyDataSetChanged();
								// Toggles between the empty placeholder and the list depending on
								// whether activities has any entries.
								if(activities.size()==0){
									emptyView.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								}else{
									emptyView.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
								}
							}
						}
					}else{
						// A result other than 1 shows the server's message as a short toast.
						Toast.makeText(ActivityActivity.this.context, 
								json.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(intent.getAction().equals("com.zenvorio.refresh.app.theme")){
				applyTheme();
            }else if(intent.getAction().equals("com.zenvorio.network.set.ok")){
            	// When the network becomes usable, the request is sent again with the stored
            	// channel.
            	ApiClient.o2oRequester.requestActivityInfo(channel);
            }
		}
		
	}
	
	/**
	 * Raw Comparator for ActivityInfo. Key 1 orders by hot and key 2 by id, both parsed as ints
	 * and sorted descending. Any other key returns 0. Example: a.hot "5" and b.hot "12" give 12 -
	 * 5 = 7, so b comes first. A non-numeric string throws NumberFormatException, which the
	 * receiver's catch absorbs.
	 */
	class ActivityComparator implements Comparator{
		int sortKey=-1;
		
		public ActivityComparator(int key){
			this.sortKey=key;
		}
		
		@Override
		public int compare(Object infoA, Object infoB) {
			int compareResult = 0;
			ActivityInfo a = (ActivityInfo) infoA;
			ActivityInfo b = (ActivityInfo) infoB;
			if(sortKey==1){
				compareResult = Integer.parseInt(b.hot) - Integer.parseInt(a.hot);
			}else if(sortKey==2){
				compareResult = Integer.parseInt(b.id) - Integer.parseInt(a.id);
			}
			return compareResult;
		}
		
	}
	
	final void showAddCarDialog() {
		final Dialog alertDialog = new AlertDialog.Builder(context).create();
		View dialogView=LayoutInflater.from(context).inflate(R.layout.dialog_add_car_register_layout, null);
		// show runs before setContentView because an AlertDialog installs its own layout when
		// first shown, which would replace dialogView.
		alertDialog.show();
		alertDialog.setContentView(dialogView);
		alertDialog.setCanceledOnTouchOutside(true);
		
		// The window size is set after show, at 240 by 140 dp converted to pixels.
		alertDialog.getWindow().setLayout(AppUtils.dipToPx(context, 240.0F), AppUtils.dipToPx(context, 140.0F));
		
		TextView okButton=(TextView)dialogView.findViewById(R.id.button_dialog_add_car_register_ok);
		Button cancelButton=(Button)dialogView.findViewById(R.id.button_dialog_add_car_register_cancel);
		
		// Both listeners receive the activity and the dialog they act on.
		okButton.setOnClickListener(
				new AddCarOkListener(ActivityActivity.this, alertDialog));
		cancelButton.setOnClickListener(
				new AddCarCancelListener(ActivityActivity.this, alertDialog));
	}
	
	public static Handler handler;
	
	private void applyTheme(){
		UserData userSession=new UserData(context);
		// Only theme 0 changes the top bar background; other values keep the layout default.
		switch(userSession.GetChooseTheme()){
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		}
	}
	
	 @Override
     public void onPause() {
	     super.onPause();
	     com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_Activity_fragment));
	     com.tencent.stat.StatService.onPause(ActivityActivity.this);
     }

     @Override
     public void onResume() {
     	super.onResume();
     	com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_Activity_fragment));
     	com.tencent.stat.StatService.onResume(ActivityActivity.this);
     }

     @Override
     public void onDestroy() {
     	// context is this activity, so this undoes the registration made in onCreate before
     	// teardown.
     	context.unregisterReceiver(infoReceiver);
         super.onDestroy();
     }

}
