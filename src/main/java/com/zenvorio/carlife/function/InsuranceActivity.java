/*
 * Shows a pull-to-refresh list of insurance entries under a header of auto-rotating ad pages, and
 * fills both from JSON that arrives as local broadcasts. onCreate shows a single placeholder ad,
 * registers the receiver and requests ad data. A successful, failed or unparsable ad response each
 * request the insurance list, so list data follows ad data. A pull-to-refresh restarts that same
 * chain. The ad pager, its state indicator, the rotation timer and the autoScrolling flag are
 * shared by the ad response handler, the page-change listener and onDestroy.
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
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.adapter.InsuranceAdapter;
import com.zenvorio.carlife.adapter.MainAdAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.task.CollectCancelTask;
import com.zenvorio.carlife.model.InformationItem;
import com.zenvorio.carlife.model.InsuranceItem;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.ViewPagerStateView;
import com.zenvorio.carlife.view.xlistview.XListView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsuranceActivity extends Activity implements XListView.XListViewListener{

	/**
	 * Backs the list adapter and is cleared and refilled on each successful list response; the
	 * positions passed to openLink, callInsurance and shareInsurance index into it.
	 */
	ArrayList<InsuranceItem> insuranceItems = new ArrayList<InsuranceItem>();

	InsuranceAdapter insuranceAdapter;
	
	XListView listView;
	
	ImageView backButton;
	
	View topBar;

	BtboApp app;
	Context context;

	//广告ViewPager及适配器
	View adView;
	ViewPager adViewPager;
	ViewPagerStateView adStateView;

	MainAdAdapter adAdapter;
	Timer adTimer;//用于切换广告ViewPager

	//广告数据
	List<View> adViews = new ArrayList<View>();
	List<InformationItem> adItems = new ArrayList<InformationItem>();

	//自动滚动标志
	boolean autoScrolling = true;
	
	static public Handler insuranceHandler;
	final int firstCode = 1001;
	final int secondCode = 1002;
	final int thirdCode = 1003;
	final int fourthCode = 1004;
	
	InsuranceReceiver receiver;
	IntentFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_insurance);
		app = (BtboApp)getApplication();
		context = this;
		backButton = (ImageView)findViewById(R.id.img_back_to_menu_insurance);
		topBar = findViewById(R.id.view_top_bar_insurance);
		
		//广告
		View viewListHeader = LayoutInflater.from(context).inflate(R.layout.layout_ad_view, null);
		adView = viewListHeader.findViewById(R.id.view_ad_view);
		// The zero height is a placeholder replaced on the next lines; for example, a
		// 1080-pixel-wide screen gives 1080*5/12 = 450 pixels of ad height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		params.height = width*5/12;//广告的高宽比
		adView.setLayoutParams(params);
		adViewPager = (ViewPager)viewListHeader.findViewById(R.id.viewPager_ad);
		adStateView = (ViewPagerStateView)viewListHeader.findViewById(R.id.viewPagerStateView_ad);
		
		listView = (XListView)findViewById(R.id.xListView_insurance);
		listView.addHeaderView(viewListHeader);
		listView.setPullRefreshEnable(true);
		// Loading more is turned off, which matches the empty onLoadMore.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		// Until a list response arrives, the list has no adapter and shows only the ad header.
		listView.setAdapter(null);

		adViewPager.setOnPageChangeListener(new AdPageChangeListener());
		backButton.setOnClickListener(new BackClickListener());
		

		receiver = new InsuranceReceiver();
		filter = new IntentFilter();
		filter.addAction("com.zenvorio.get.insurance.info.success");
		filter.addAction("com.zenvorio.network.set.ok");
		filter.addAction("com.zenvorio.get.insurance.ad.info.success");
		// RECEIVER_NOT_EXPORTED exists only from API 33; older releases ask broadcasters for the
		// app's own signature permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
		
		//显示默认广告
		showDefaultAd();
		//获取广告数据
		ApiClient.O2ORequester.requestInsuranceAd();
		//设置样式
		applyTopBarStyle();
		
		insuranceHandler = new InsuranceHandler(this);
	}

	/**
	 * Builds one blank InformationItem with one inflated page, so the pager has one page and the
	 * indicator one dot at index 0 until real ad data replaces them.
	 */
	private void showDefaultAd(){
		adViews.clear();
		adItems.clear();
		
		InformationItem item = new InformationItem();
		adItems.add(item);
		
		View adLayout = LayoutInflater.from(context).inflate(R.layout.layout_main_ad_item, null);
		adViews.add(adLayout);
		
		adAdapter = new MainAdAdapter(ApiClient.imageLoader, context, adItems, adViews, 1);
		adViewPager.setAdapter(adAdapter);
		adStateView.init(1, 0);
	}
	
	/**
	 * 用列表项的标题和链接打开WebView
	 * @param position
	 */
	private void openLink(int position){
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("title", insuranceItems.get(position).name);
		intent.putExtra("url", insuranceItems.get(position).link);
		context.startActivity(intent);
	}
	
	/**
	 * ACTION_CALL places the call directly rather than opening the dialer, so the app needs the
	 * CALL_PHONE permission; the stored phone string is appended to "tel:" as is.
	 */
	final void callInsurance(int position){
		String phone = insuranceItems.get(position).phone;
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone)));
	}
	
	/**
	 * Marks the entry as selected and redraws the list before starting the task with that entry's
	 * three share fields.
	 */
	final void shareInsurance(int position){
		insuranceAdapter.setSelectedPosition(position);
		insuranceAdapter.notifyDataSetChanged();
		String sharetitle = insuranceItems.get(position).shareTitle;
		String shareandroidlink = insuranceItems.get(position).shareAndroidLink;
		String sharecontent = insuranceItems.get(position).shareContent;
		
		new CollectCancelTask(context, sharetitle, shareandroidlink, sharecontent).start();
	}
	
	/**
	 * Starts empty and is updated only after an ad response is parsed successfully.
	 */
	String lastAdJson = "";
	private void handleAdResponse(Intent intent){
		String jsonString = intent.getStringExtra("data");
		// The "data" extra must be present, since this comparison runs before the try block.
		if(jsonString.equals(lastAdJson))//防止重复更新广告数据
			return;

		try {
			JSONObject jo = new JSONObject(jsonString);
			// Code 0 rebuilds the ads; any other code shows the server's "msg" as a toast. Both
			// branches, and the catch block, then request the insurance list.
			if(jo.getInt("code") == 0){
				//成功得到服务器的返回值
				adViews.clear();
				adItems.clear();

				// The "data" field holds the ad array as a string, so it is read as a string and
				// parsed again.
				String json = jo.getString("data");
				JSONArray ja = new JSONArray(json);

				for(int i=0;i<ja.length();i++){
					JSONObject adObject = ja.getJSONObject(i);
					InformationItem ii = new InformationItem();
					ii.title = adObject.getString("c_title");
					ii.imageUrl = adObject.getString("c_img");
					ii.link = adObject.getString("c_link");
					adItems.add(ii);

					View adLayout = LayoutInflater.from(context).inflate(R.layout.layout_main_ad_item, null);
					adViews.add(adLayout);
				}

				// A new adapter replaces the placeholder one, and the indicator is sized to the ad
				// count; for example, three ads give three dots with the first one selected.
				adAdapter = new MainAdAdapter(ApiClient.imageLoader, context, adItems, adViews, 1);
				adViewPager.setAdapter(adAdapter);
				adStateView.init(adViews.size(), 0);

				lastAdJson = json.toString();
				ApiClient.O2ORequester.requestInsuranceInfo();
				// Rotation is started only on the success path, not while the placeholder ad is
				// showing.
				startAdAutoScroll();
			}else{
				Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
				ApiClient.O2ORequester.requestInsuranceInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ApiClient.O2ORequester.requestInsuranceInfo();
		}
	}

	/**
	 * 设置标题栏样式
	 */
	private void applyTopBarStyle(){
		UserData us = new UserData(context);
		int color = us.GetChooseTheme();
		// Only theme 0 sets a background; any other value keeps the top bar's layout default.
		switch(color){
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		}
	}

	/**
	 * Resets both the header and footer loading states and stamps the header with the current
	 * time.
	 */
	private void finishListLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(AppUtils.getCurrentTime());
	}

	/**
	 * 启动广告自动滚动任务（Timer轮询）
	 */
	private void startAdAutoScroll(){
		//关闭上一个Timer
		if(adTimer != null){
			// Cancelling first keeps only one timer switching pages, and each call restarts the
			// 3-second countdown.
			adTimer.cancel();
			adTimer = null;
		}
		adTimer = new Timer();
		// The first switch comes after 3000 ms and then every 3000 ms.
		adTimer.schedule(new AdSwitchTask(this), 3000, 3000);
	}
	
	@Override
	public void onRefresh() {
		// A refresh reloads the ads first; the list reload follows from handleAdResponse.
		ApiClient.O2ORequester.requestInsuranceAd();
	}
	
	@Override
	public void onLoadMore() {}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the same slide animation as the back button and
		// consumes the event; other keys get the default handling.
		boolean superState = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}else {
			superState = super.onKeyDown(keyCode, event);
		}
		return superState;
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(context, context.getString(R.string.count_Insurance_fragment));
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.trackBeginPage(context, context.getString(R.string.count_Insurance_fragment));
		StatService.onResume(this);
	}
	
	@Override
	public void onDestroy() {
		// The timer is stopped before teardown so no further page switches are scheduled, and the
		// receiver registered in onCreate is released here.
		if(adTimer != null){
			adTimer.cancel();
			adTimer = null;
		}
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 广告页切换监听
	 *
	 */
	class AdPageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int arg0) {
			// A drag clears autoScrolling and a settle sets it again. So when the pager reaches
			// idle, autoScrolling is still false only if the drag ended without settling on
			// another page.
			switch(arg0){
			case ViewPager.SCROLL_STATE_DRAGGING://拖动中表示不用自动滚动广告
				autoScrolling = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING://释放表示又能滚动
				autoScrolling = true;
				break;
			case ViewPager.SCROLL_STATE_IDLE://惯性滚动完毕则启动Timer
				// After a drag and release, the flag is true, so the timer restarts and the next
				// automatic switch waits a full 3 seconds.
				if(autoScrolling){//如果上一条是SCROLL_STATE_SETTLING，即释放，便会启动新的Timer
					startAdAutoScroll();
				}
				
				// A drag that ends idle without settling wraps around with no animation. For
				// example, with four pages, dragging past page 3 jumps to page 0, and dragging
				// back from page 0 jumps to page 3.
				if(adViewPager.getCurrentItem()==adViewPager.getAdapter().getCount()-1 && !autoScrolling){//如果是从最后一个置为第一个不要有移动效果
					adViewPager.setCurrentItem(0, false);
					adStateView.setCurrentIndex(0);
				}
				else if(adViewPager.getCurrentItem()==0 && !autoScrolling){
					adViewPager.setCurrentItem(adViewPager.getAdapter().getCount()-1, false);
					adStateView.setCurrentIndex(adViewPager.getAdapter().getCount()-1);
				}
				// Reset so that the next idle state, after an automatic switch, does not wrap.
				autoScrolling = true;
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Keeps the dot indicator on the same index as the visible page.
			adStateView.setCurrentIndex(arg0);
		}
	}

	class BackClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Only the top-bar back image is handled; clicks from any other view do nothing.
			switch(v.getId()){
			case R.id.img_back_to_menu_insurance:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			}
		}
	}

	class InsuranceReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Dispatches on the three actions added to the filter in onCreate.
			if(intent.getAction().equals("com.zenvorio.get.insurance.info.success")){
				try {
					JSONObject object = new JSONObject(intent.getStringExtra("data"));
					// On code 0, the entries are rebuilt and a new adapter is set each time; the
					// refresh indicator is stopped only on this path.
					if(object.getInt("code")== 0){
						insuranceItems.clear();
						JSONArray array = new JSONArray(object.getString("data"));
						for(int i=0;i<array.length();i++){
							JSONObject jsonObject = array.getJSONObject(i);
							InsuranceItem item = new InsuranceItem();

							item.logo = jsonObject.getString("logo");
							item.icon = jsonObject.getString("icon");
							item.remarks = jsonObject.getString("remarks");
							item.phone = jsonObject.getString("phone");
							item.link = jsonObject.getString("link");
							item.name = jsonObject.getString("name");
							item.shareTitle = jsonObject.getString("sharetitle");
							item.shareContent = jsonObject.getString("sharecontent");
							// getString throws if any of these nine keys is missing, which
							// abandons the remaining entries and skips the adapter update.
							item.shareAndroidLink = jsonObject.getString("shareandroidlink");
							
							insuranceItems.add(item);
						}
						insuranceAdapter = new InsuranceAdapter(InsuranceActivity.this.context, insuranceItems);
						listView.setAdapter(insuranceAdapter);
						finishListLoading();
					}else{
						Toast.makeText(InsuranceActivity.this.context, object.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			else if(intent.getAction().equals("com.zenvorio.network.set.ok")){
				// When the network becomes ready, only the insurance list is requested again, not
				// the ads.
				ApiClient.O2ORequester.requestInsuranceInfo();
			}
			else if(intent.getAction().equals("com.zenvorio.get.insurance.ad.info.success")){
				handleAdResponse(intent);
			}
		}
	}
}
