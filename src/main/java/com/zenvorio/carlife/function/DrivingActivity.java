/*
 * Lists the driving companies for a chosen city and time, plus an optional coupon link. onCreate
 * wires the views and registers DrivingReceiver for two app broadcasts. It fills the time from the
 * clock and the city from UserData, then asks ApiClient.o2oRequester for the company list. The
 * list reply arrives as a broadcast that fills the list and then sends the coupon request, whose
 * own broadcast shows or hides couponText. Choosing a city, pulling to refresh or pressing the
 * query button each resend the list request with the city and time exactly as the two TextViews
 * show them.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.adapter.DrivingCompanyAdapter;
import com.zenvorio.carlife.adapter.EmptyStateAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.DrivingCompany;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.xlistview.XListView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrivingActivity extends Activity implements XListView.XListViewListener {

	View topBar;
	Context context;
	DrivingCompany company;
	/**
	 * Reused for every list reply: cleared and refilled, then wrapped in a new adapter.
	 */
	List<DrivingCompany> companies = new ArrayList<DrivingCompany>();
	XListView listView;
	int hour;	
	int minute;// minute	
	DrivingCompanyAdapter adapter;	
	ImageView bannerImage;// banner image
	TextView lengthText;// "Total Number of () Company Choice"
	TextView pickerText;// time picker showing TextView
	TextView couponText;
	TextView cityText;
	LinearLayout cityLayout;// For let your choice to city layout
	LinearLayout backLayout;// back layout
	LinearLayout pickerLayout;// time selector Layout
	Button commitButton;// query button
	View cityHeightView;
	private UserData session;// session
	private IntentFilter filter;// broadcast filter
	private DrivingReceiver receiver;// broadcast receiver
	CouponInfo coupon;
	LoadingDialog loadingDialog;
	/**
	 * Set to the length of the last reply's data array; zero selects the empty-state path.
	 */
	int companyCount = 0;
	/**
	 * Static and public; assigned at the end of onCreate, and used by the receiver and the time
	 * button to post messages.
	 */
	public static Handler handler;
	boolean isLoaded = false;
	/**
	 * Computed only when a reply has no companies, and handed to EmptyStateAdapter with
	 * screenHeight.
	 */
	int contentHeight = 0;//The sum of the height of all the controls
	int screenHeight;//Screen Height

	
	/**
	 * Callback for the TimePickerDialog built in onCreateDialog.
	 */
	private TimePickerDialog.OnTimeSetListener timeListener = new TimeSetListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// no  title bar
		setContentView(R.layout.activity_driving);
		context = this;
		loadingDialog = new LoadingDialog(this);
		// reference control
		bannerImage = (ImageView) findViewById(R.id.img_driving_banner);
		backLayout = (LinearLayout) findViewById(R.id.linearLayout_back);
		listView = (XListView) findViewById(R.id.xListView_information_driving);
		lengthText = (TextView) findViewById(R.id.text_length);
		pickerText = (TextView) findViewById(R.id.text_picker);
		pickerLayout = (LinearLayout) findViewById(R.id.linearLayout_picker);
		commitButton = (Button) findViewById(R.id.button_commit);
		topBar = findViewById(R.id.view_top_bar_dai_jia);
		cityLayout = (LinearLayout) findViewById(R.id.linearCity);
		cityText = (TextView) findViewById(R.id.textView_city);
		couponText = (TextView) findViewById(R.id.get_Conpon);
		cityHeightView = findViewById(R.id.view_driving_city_height);

		// allow pull refresh
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		// Refresh loaded events
		listView.setXListViewListener(this);
		// Event Listeners
		bannerImage.setOnClickListener(new ButtonClickListener());
		backLayout.setOnClickListener(new ButtonClickListener());
		pickerLayout.setOnClickListener(new ButtonClickListener());
		commitButton.setOnClickListener(new ButtonClickListener());
		cityLayout.setOnClickListener(new ButtonClickListener());
		couponText.setOnClickListener(new ButtonClickListener());

		// register broadcast
		filter = new IntentFilter();
		filter.addAction("btbo.request.driving.success");
		filter.addAction("btbo.request.driving.conpon.success");
		receiver = new DrivingReceiver();
		// On API 33 and later the receiver is not exported, so only this app's own broadcasts
		// reach it; on older versions senders must hold the APP_BROADCAST permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
		// Default for about this time
		Calendar ca = Calendar.getInstance();
		hour = ca.get(Calendar.HOUR_OF_DAY);
		minute = ca.get(Calendar.MINUTE);
		session = new UserData(context);	
		//Get the city location
		String city=session.GetChooseCityName();
		// The first list request reads the city and time back from cityText and pickerText, so
		// both must be filled before it is sent.
		cityText.setText(city);
		// Set the time showing
		updateTimeText();	
		// request data
		ApiClient.o2oRequester.requestDrivingList(cityText.getText() + "",
				pickerText.getText() + "");
		// handle
		handler = new DrivingHandler(this);
		
		applyTopBarTheme();
	}

	// success events
	class DrivingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a reply with code 0 is used; any other code is ignored without a message, and a
			// JSONException is only printed.
			if (intent.getAction().equals("btbo.request.driving.success")) {
				
				String str = intent.getStringExtra("data");
				try {
					JSONObject o = new JSONObject(str);
					int code = o.getInt("code");
					if (code == 0) {
						// Clearing first makes a repeated query replace the rows rather than
						// append to them.
						companies.clear();
						JSONArray array = o.getJSONArray("data");
						companyCount = array.length();
						JSONObject obj;
						for (int i = 0; i < array.length(); i++) {
							// Each item gets a fresh DrivingCompany; the company field ends up
							// holding the last one parsed.
							company = new DrivingCompany();
							obj = (JSONObject) array.get(i);
							company.companyName = obj.getString("companyName");
							company.logo = obj.getString("logo");
							company.phone = obj.getString("phone");
							company.androidLink = obj.getString("androidLink");
							company.desc = obj.getString("desc");
							company.price = obj.getString("price");
							company.typeId = obj.getString("typeid");
							companies.add(company);
						}
						// Bind Data
						adapter = new DrivingCompanyAdapter(companies, DrivingActivity.this.context);
						listView.setAdapter(adapter);
						// Set the total number text copywriting
						if(companyCount>0){
							lengthText.setText(cityText.getText() + "共有"
									+ companyCount + "家公司选择");	
						}else{
							//Get the height of the pixels of the header file
							contentHeight = topBar.getHeight()
									+bannerImage.getHeight()
									+cityHeightView.getHeight()
									+couponText.getHeight()
									+lengthText.getHeight();
							
							WindowManager windowManager = getWindowManager();
							Display display = windowManager.getDefaultDisplay();
							screenHeight = display.getHeight();
							
							// Set up a custom adapter
							EmptyStateAdapter adapter = new EmptyStateAdapter(DrivingActivity.this.context,contentHeight,screenHeight);
							listView.setAdapter(adapter);	
							lengthText.setText(cityText.getText() + "共有0家公司选择");
							Message msg = new Message();						
							// Message 2 is posted to the static handler after the empty-state
							// adapter is installed.
							msg.what = 2;
							handler.sendMessage(msg);	
						}					
						// Refresh down dragging list box
					    refreshList();					
						// "-1" is sent as the user id unless the user is logged in and profile
						// info is present.
						String str1 = "-1";
						// user id when logged in
						if (session.GetIsAlreadyLogin() && session.GetPersonCenterInfo() != null)
						   {
							
							str1 = session.GetPersonCenterInfo().UserID;
							}
						    // The coupon request is asynchronous; its reply is handled in the
						    // branch below, which also hides the loading dialog.
						    loadingDialog.showLoading();
							ApiClient.o2oRequester.requestDrivingCoupon(str1);
							loadingDialog.hideLoading();		
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if("btbo.request.driving.conpon.success".equals(intent
					.getAction())){
				try {
					String str = intent.getStringExtra("data");
					JSONObject o = new JSONObject(str);
					loadingDialog.hideLoading();
					int code = o.getInt("code");
					// The coupon payload is read as a string and parsed a second time; c_isshow
					// equal to 1 shows couponText, and any other value hides it.
					if (code == 0) {
						String s = o.getString("data");
						JSONObject j = new JSONObject(s);
						
							coupon = new CouponInfo();
							coupon.url = j.getString("c_url");
							coupon.id=j.getInt("c_id");
							coupon.isShow=j.getInt("c_isshow");
							
							if (coupon.isShow==1) {
								couponText.setVisibility(View.VISIBLE);
							}else {
								couponText.setVisibility(View.GONE);
							}
							
					}else{
				    // A non-zero code shows a short "获取失败" toast; any exception only hides the
				    // loading dialog.
				    Toast.makeText(DrivingActivity.this.context,"获取失败", Toast.LENGTH_SHORT).show();
				}				
				} catch (Exception e) {
					try {
						e.printStackTrace();
						loadingDialog.hideLoading();
					} catch (Exception e2) {
						e2.printStackTrace();
						loadingDialog.hideLoading();
					}

				}
					
			}
		}
	}

	// event listener
	class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id; all six click targets share this listener
			// class.
			switch (v.getId()) {
			case R.id.linearLayout_back:
				// Closes with the same slide-out animation that the back key uses.
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;
			case R.id.img_driving_banner:
				context.startActivity(new Intent(context, DaiJiaActivity.class));
				// Statistics
				AppUtils.trackEvent(
						context,
						context.getString(R.string.str_count_dai_jia_e_dai_jia));
				break;
			case R.id.linearCity:
				// Jump to select a city interface
				Intent intent = new Intent(context, CityChoiceActivity.class);
				// onActivityResult accepts the chosen city only when resultCode is 100; request
				// code 10 is not checked there.
				intent.putExtra("result_code", 100);
				startActivityForResult(intent, 10);
				// Statistics
				AppUtils.trackEvent(context,
						context.getString(R.string.str_count_dai_jia_city));
				break;
			case R.id.linearLayout_picker:// time selection
				// Posts message 0 to the handler to start time selection.
				Message msg = new Message();
				if (pickerLayout.equals((LinearLayout) v)) {
					msg.what = 0;
				}
				handler.sendMessage(msg);
				// statistics
				AppUtils.trackEvent(context,
						context.getString(R.string.str_count_dai_jia_time));
				break;
			case R.id.button_commit:
				// do query
				ApiClient.o2oRequester.requestDrivingList(cityText.getText() + "",
						pickerText.getText() + "");
				// statistics
				AppUtils.trackEvent(context,
						context.getString(R.string.str_count_dai_jia_query));
				break;
			case R.id.get_Conpon:
				// Coupon click: username stays "-1" when not logged in, and the sign is built from
				// the app key, "username" plus the username, and a timestamp. For example, a
				// logged-out user yields source "username-1" and param
				// "?username=-1&sign=...&time=...".
				UserData sessions=new UserData(context);
				String username="-1";
				if (sessions.GetIsAlreadyLogin()) {
					username=sessions.GetPersonCenterInfo().UserName;			
				}

				String key=context.getString(R.string.request_key);
				String source="username"+username;
				String time=AppUtils.getTimestamp();
				String sign=AppUtils.getSign(key, source, time);
				// coupon is set only by a coupon reply, and couponText becomes visible only when
				// that reply has c_isshow equal to 1.
				String url = coupon.url;
				Intent intent2 = new Intent();
				String param="?username="+username+"&sign="+sign+"&time="+time;
				intent2.putExtra("param", param);
				intent2.setClass(context,WebViewActivity.class);
				intent2.putExtra("url", url);
				intent2.putExtra("title", "领取优惠券");
				
				// statistics 
				AppUtils.trackEvent(
						context,
						context.getString(R.string.str_count_activity_share));
				
					context.startActivity(intent2);
				break;
			default:
				break;
			}
		}
	}

	
	// for time picker button show
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 1 builds a 24-hour TimePickerDialog that starts at the stored hour and minute.
		switch (id) {
		case 1: {// time picker
			return new TimePickerDialog(this, timeListener, hour, minute, true);
		}
		default:
			return null;
		}
	}

	// Set the default value of the time picker
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The activity reuses a dialog once onCreateDialog has built it, so the picker is reset to
		// the stored time each time it is shown.
		switch (id) {
		case 1: {
			((TimePickerDialog) dialog).updateTime(hour, minute);
		}
		default:
			break;
		}
	}

	// Pull to refresh: query again
	@Override
	public void onRefresh() {
		// The list reply calls refreshList, which stops the pull-refresh indicator that this call
		// started.
		ApiClient.o2oRequester.requestDrivingList(cityText.getText() + "",
				pickerText.getText() + "");
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Stops both the header and footer indicators and stamps the current time as the last refresh.
	 */
	private void refreshList() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// set Date and time to current
		listView.setRefreshTime(AppUtils.getCurrentTime());
	}

	// Show default time text
	final void updateTimeText() {
		// Only the minute is zero-padded: 9:05 shows as "9:05" and 14:30 as "14:30".
		pickerText
				.setText(new StringBuilder()
						.append(hour)
						.append(":")
						.append(minute < 10 ? "0" + minute : minute));
	}

	private void applyTopBarTheme() {
		// Only theme 0 changes the bar background; any other theme keeps the layout default.
		int theme = new UserData(context).GetChooseTheme();
		switch (theme) {
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		}
	}

	// Select City
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 matches the result_code extra sent to CityChoiceActivity; the chosen city replaces
		// the shown one and the list is queried again.
		if (resultCode == 100) {
			String city = data.getExtras().getString("city");
			cityText.setText(city);
			ApiClient.o2oRequester.requestDrivingList(cityText.getText() + "",
					pickerText.getText() + "");
		}
	}

	// Return key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key like the back layout does, and returns true so the default back
		// handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Count
	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking begins in onResume and ends here under the same string resource name.
		StatService.trackEndPage(this, getString(R.string.count_Driving_Activity));
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, getString(R.string.count_Driving_Activity));
		StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// unregister broadcast
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
