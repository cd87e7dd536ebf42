/*
 * Shows one merchant's detail page. onCreate registers a broadcast receiver, sizes the ad banner
 * and asks ApiClient.o2oRequester for the merchant. The JSON reply arrives later as a broadcast
 * handled by ServiceReceiver, which fills the name, phone, address and hours views, rebuilds the
 * ad pager from the store images, builds one CarTypeInfoView tab per service type and binds the
 * first type's services to the list. Tab clicks swap the list adapter, and the collect broadcasts
 * keep the collected flag and the button state in step. A Timer drives ad rotation and is
 * restarted whenever the pager goes idle; onDestroy cancels it and unregisters the receiver.
 */
package com.zenvorio.carlife.map;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.MainAdAdapter;
import com.zenvorio.carlife.adapter.ServiceListAdapter2;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.InformationItem;
import com.zenvorio.carlife.gson.O2OSellerTypeInfo;
import com.zenvorio.carlife.gson.O2OTypeDetailInfo;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.CarTypeInfoView;
import com.zenvorio.carlife.view.ViewPagerStateView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class O2OMerchantActivity extends Activity{

	Context context;
	private ServiceReceiver serviceReceiver;
	private IntentFilter receiverFilter;//广播
	LoadingDialog loadingDialog;
	
	/**
	 * One tab per service type, in the same order as sellerTypes, so a tab's index also indexes
	 * that list.
	 */
	CarTypeInfoView[] typeViews;
	
	TextView nameText;
	TextView addressText;
	TextView timeText;
	TextView logoText;
	
	ImageView routeButton;
	ImageView collectButton;
	ImageView phoneButton;
	
	ListView serviceListView;
	
	LinearLayout typeContainer;
	LinearLayout backLayout;
	LinearLayout scrollLayout;//商家服务布局
	LinearLayout addressLayout;
	
	/**
	 * Parsed from typeList in reply order; TypeClickListener relies on entry i matching
	 * typeViews[i].
	 */
	List<O2OSellerTypeInfo> sellerTypes = new ArrayList<O2OSellerTypeInfo>();
	List<O2OTypeDetailInfo> serviceList = new ArrayList<O2OTypeDetailInfo>();
	List<InformationItem> adItems = new ArrayList<InformationItem>();//ad
	List<View> adViews = new ArrayList<View>();//ad view
	
	Timer timer;
	
	ViewPager adPager;
	ViewPagerStateView adPagerState;
	MainAdAdapter adAdapter;
	View pagerView;
	

	
	/**
	 * False only between a drag starting and the pager going idle or settling; it tells
	 * onPageScrollStateChanged whether an idle state came straight from a user drag.
	 */
	boolean adIdle = true;
	boolean hasLoaded = false;
	/**
	 * Mirrors collectButton's selected state; it is set from the reply's state field and from the
	 * collect and cancel broadcasts.
	 */
	boolean collected = false;
	/**
	 * Set by the login broadcast; once it is true, later info replies skip building tabs and reuse
	 * the existing typeViews.
	 */
	boolean loggedIn = false;
	
	/**
	 * Collect state from the reply: 0 means not collected, and any other value means collected.
	 */
	int state;
	/**
	 * Length of the reply's typeList; it sizes typeViews.
	 */
	int typeCount;
	
	String merchantId;
	String storeAddress;
	String businessId;
	String businessHours;
	String phone;
	String storeName;
	String storeImage;
	
	double latitude;
	double longitude;
	
	UserData loginManager;
	
	public static Handler uiHandler;
	
	final int requestCode = 1001;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_merchant);
		context = this;
		loadingDialog = new LoadingDialog(context);
		merchantId = getIntent().getStringExtra("id");
		receiverFilter = new IntentFilter();
		// These four actions are the only broadcasts ServiceReceiver reacts to. The receiver is
		// registered before the request below is sent, so it is already listening when the reply
		// is broadcast.
		receiverFilter.addAction("btbo.request.o2o.merchant.info.success");
		receiverFilter.addAction("btbo.request.o2o.merchant.collect.success");
		receiverFilter.addAction("btbo.request.o2o.merchant.cancel.collect.success");
		receiverFilter.addAction("com.zenvorio.login.success");
		serviceReceiver = new ServiceReceiver();
		registerReceiver(serviceReceiver, receiverFilter);
		
		//初始化界面控件
		nameText = (TextView) findViewById(R.id.text_car_merchant_name);
		addressText = (TextView) findViewById(R.id.text_activity_car_merchant_address);
		serviceListView = (ListView) findViewById(R.id.listview_activity_car_merchant);
		phoneButton = (ImageView) findViewById(R.id.img_activity_car_merchant_phone);
		logoText = (TextView) findViewById(R.id.text_activity_car_merchant_logo);
		routeButton = (ImageView) findViewById(R.id.img_activity_car_merchant_route_plan);
		timeText = (TextView) findViewById(R.id.text_activity_car_merchant_time);
		collectButton = (ImageView) findViewById(R.id.img_activity_car_merchant_collect);
		backLayout = (LinearLayout) findViewById(R.id.view_activity_car_merchant_back);
		scrollLayout = (LinearLayout) findViewById(R.id.view_car_merchant_scrollview);
		addressLayout = (LinearLayout) findViewById(R.id.view_activity_car_merchant_address);
		
		adPager = (ViewPager) findViewById(R.id.view_car_merchant_viewPager_ad);
		pagerView = (View) findViewById(R.id.view_car_merhant_pager);
        ViewGroup.LayoutParams pagerParams = (ViewGroup.LayoutParams)pagerView.getLayoutParams();
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Banner height is 5/12 of the screen width minus AppUtils.dpToPx(context, 10). For
        // example, on a 1080px screen where that call returns 30, the width is 1050 and the height
        // is 1050 * 5 / 12 = 437px after integer division.
        int width = displayMetrics.widthPixels - AppUtils.dpToPx(context, 10.0F);
        int height = width * 5 / 12 ;
        pagerParams.height = height;
        pagerView.setLayoutParams(pagerParams);
		
		adPagerState = (ViewPagerStateView) findViewById(R.id.view_car_merchant_viewPagerStateView_ad);
		adPager.setOnPageChangeListener(new PageChangeListener());
		
		timer = new Timer();
		loginManager = new UserData(context);
		
		// A one-page placeholder is installed so the pager has an adapter before the reply
		// arrives.
		initAdPager();
		
		uiHandler = new UiHandler(this);
		
		initNavi();

		backLayout.setOnClickListener(new BackClickListener(this));
		collectButton.setOnClickListener(new CollectClickListener(this));
		phoneButton.setOnClickListener(new PhoneCallListener(this));
		routeButton.setOnClickListener(new RoutePlanListener(this));
		serviceListView.setOnItemClickListener(new ServiceItemClickListener(this));
		
		// 请求商家详细信息
		if(loginManager.GetIsAlreadyLogin())
		{
			ApiClient.o2oRequester.requestMerchantInfo(merchantId, loginManager.GetPersonCenterInfo().UserID);
		}else
		{
			ApiClient.o2oRequester.requestMerchantInfo(merchantId, "-1");
		}

		// Assigned after the request is sent. This works because the reply is handled by the
		// receiver on the main thread, which can only happen after onCreate returns.
		typeContainer = (LinearLayout) findViewById(R.id.view_activity_car_merchant_scrollview);
		
	}
	
	private void initAdPager()
	{
		// Clearing both lists keeps items and views one-to-one, since MainAdAdapter is handed both
		// lists together.
		adViews.clear();
		adItems.clear();
		// 初始化Pager
		InformationItem tmpItem = new InformationItem();
		adItems.add(tmpItem);
		View tmpView = LayoutInflater.from(context).inflate(R.layout.layout_main_ad_item, null);
		adViews.add(tmpView);
		adAdapter = new MainAdAdapter(ApiClient.requestQueue, context, adItems, adViews, -1);
		adPager.setAdapter(adAdapter);
		// The indicator shows one page, with page 0 current.
		adPagerState.setPageState(1, 0);
	}
	
	/**
	 * Called only when typeCount > 0, because typeViews[0] is selected unconditionally and an
	 * empty array would throw. Each tab is inflated from its own layout and appended to
	 * typeContainer in reply order.
	 */
	public  void  initTypeViews(){
		DisplayMetrics dm = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
    	
    	int screenWidth = dm.widthPixels;
		
		typeViews=new CarTypeInfoView[typeCount];

		for(int i=0;i<typeViews.length;i++){
			View view = LayoutInflater.from(context).inflate(R.layout.layout_car_merchant_scrollview, null);

			typeViews[i] = (CarTypeInfoView) view.findViewById(R.id.viewCarMerchant1);
			typeContainer.addView(view);
		}
		typeViews[0].setViewSelected(true);
		
		
		for(int i=0;i<typeViews.length;i++){
			typeViews[i].setOnClickListener(new TypeClickListener());
		}
		
		// One tab fills the screen width, two take half each, and three or more take a third each.
		// For example, on a 1080px screen four tabs are 360px each, 1440px in total, which is
		// wider than the screen.
		if (typeViews.length == 1)
		{
			typeViews[0].setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		else if(typeViews.length == 2)
		{
			for(int i = 0; i <typeViews.length; i++)
			{
				typeViews[i].setLayoutParams(new LinearLayout.LayoutParams(screenWidth/2, LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}else if(typeViews.length >= 3)
		{
			for(int i = 0; i <typeViews.length; i++)
			{
				typeViews[i].setLayoutParams(new LinearLayout.LayoutParams(screenWidth/3, LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}
		
	}
	
	/**
	 * 刷新广告Pager
	 */
	private void refreshAdPager()
	{
		// Expects adViews to be cleared by the caller. One view is inflated per item, so three
		// image URLs give three pages and an indicator of three pages with page 0 current. Any
		// exception is printed and swallowed.
		try {
			
			for(int i = 0; i < adItems.size(); i++)
			{
				View view = LayoutInflater.from(context).inflate(R.layout.layout_main_ad_item, null);
				adViews.add(view);
			}
			adAdapter = new MainAdAdapter(ApiClient.requestQueue, context, adItems, adViews, -1);
			adPager.setAdapter(adAdapter);
			adPagerState.setPageState(adViews.size(), 0);
			startAdTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startAdTimer()
	{
		// A cancelled Timer cannot take new tasks, so a fresh one is made each time. Cancelling
		// first keeps two rotation tasks from running at once. AdRotateTask first fires after 3 s
		// and then every 3 s, so each restart resets the countdown.
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new AdRotateTask(this), 3000, 3000);
	}
	
	/**
	 * Starts the navigation engine with the external storage path. The init and auth callbacks are
	 * empty, so their results are ignored here.
	 */
	private void initNavi() {
        BNaviEngineManager.NaviEngineInitListener engineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
            public void engineInitSuccess() {
            }
            
            public void engineInitStart() {
            }
            
            public void engineInitFail() {
            }
            
        };
        
        LBSAuthManagerListener mAuthListener = new LBSAuthManagerListener(){
            public void onAuthResult(int status, String msg){
            }
        };
        BaiduNaviManager.getInstance().initEngine(this, getSdcardPath(),
                engineInitListener, mAuthListener);
    }
	
	/**
	 * Returns null when external storage is not mounted, and that null is what initEngine
	 * receives.
	 */
	private String getSdcardPath() {
        String sdcardPath = null;

        boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
        
        if (sdcardExist) {
            sdcardPath = Environment.getExternalStorageDirectory().toString();
        }
        
        return sdcardPath;
    }

	
	class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int state)
		{
			// A drag that ends without settling, as when the user pulls past the first or last
			// page, reaches idle with adIdle still false. In that case the pager wraps to the
			// other end without animation and the timer is not restarted. After a normal swipe,
			// settling resets adIdle first, so the idle state only restarts the rotation timer.
			switch (state)
			{
			case ViewPager.SCROLL_STATE_IDLE:
				if (adIdle)
				{
					startAdTimer();
				}
				// With a single page, the count minus one is 0, so the first branch matches and
				// the pager stays on page 0.
				if (adPager.getCurrentItem() == adPager.getAdapter().getCount() - 1 && !adIdle)
				{
					adPager.setCurrentItem(0,false);
					adPagerState.setCurrentPage(0);
				} else if (adPager.getCurrentItem() == 0 && !adIdle)
				{
					adPager.setCurrentItem(adPager.getAdapter().getCount() - 1,false);
					adPagerState.setCurrentPage(adPager.getAdapter().getCount() - 1);
				}
				adIdle = true;
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				adIdle = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				adIdle = true;
				break;
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}
		
		@Override
		public void onPageSelected(int arg0)
		{
			// Keeps the indicator in step with every page change, whatever caused it.
			adPagerState.setCurrentPage(arg0);
		}
		
	}
	
	class ServiceReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every action's payload is a JSON string in the "data" extra with an integer "code",
			// where 0 means success. Any parse error or missing key is caught and silently ends
			// the handling, for example before loadingDialog is dismissed.
			if (intent.getAction().equals("btbo.request.o2o.merchant.info.success")) {
				String data = intent.getStringExtra("data");
				try {
					JSONObject jo = new JSONObject(data);
					int code = jo.getInt("code");
					if(code == 0)
					{
						// Cleared here so that refreshAdPager can append a fresh view for each
						// image.
						adViews.clear();
						adItems.clear();
						
						JSONObject data1 = jo.getJSONObject("data");
						storeName = data1.getString("storename");
						storeImage = data1.getString("storeimg");
						state = data1.getInt("state");
						if(state == 0)
						{
							collectButton.setSelected(false);
							collected = false;
						}
						else
						{
							collectButton.setSelected(true);
							collected = true;
						}
						// Images are joined by '|', so "a|b" yields two pager pages. An empty
						// storeimg still splits into one empty entry, so refreshAdPager runs
						// whenever the split gives at least one entry.
						String[] strImgs= storeImage.split("\\|");
						for(int i=0;i<strImgs.length;i++){
							InformationItem tempItem = new InformationItem();
							tempItem.imageUrl=strImgs[i];
							adItems.add(tempItem);
						}
						
						if (adItems.size() > 0)
						{
							refreshAdPager();
						}
						nameText.setText(storeName);
						phone = data1.getString("storephone");
						// The phone button and label stay as the layout left them unless a number
						// is present. The literal "null" is tested because getString renders a
						// JSON null as that text.
						if(!phone.equals("") 
						&& !phone.equals("null")
						&& phone != null)
						{
							phoneButton.setVisibility(View.VISIBLE);
							findViewById(R.id.text_activity_car_merchant_phone).setVisibility(View.VISIBLE);
						}
						storeAddress = data1.getString("storeaddress");
						// The address row and route button are shown only for a real address; an
						// empty or "null" value leaves them as laid out.
						if(storeAddress.equals("null") 
								|| storeAddress.equals("") || storeAddress == null)
						{
							
						}else
						{
							addressLayout.setVisibility(View.VISIBLE);
							routeButton.setVisibility(View.VISIBLE);
							addressText.setText(storeAddress);
						}
						storeAddress = data1.getString("storeaddress");
						if(storeAddress != null || storeAddress != "")
						{
							addressText.setText(storeAddress);
						}
						
						businessHours = data1.getString("businesshours");
						if(businessHours.equals("") 
						|| businessHours.equals("null"))
						{
							// Empty or "null" hours fall back to this fixed text.
							timeText.setText("9:00~22:00");
						}else
						{
							timeText.setText(businessHours);
						}
						
						// Coordinates come as strings. A non-numeric value throws, and the catch
						// below skips everything after it, including the tabs and the service
						// list.
						latitude = Double.parseDouble(data1.getString("latitude"));
						longitude = Double.parseDouble(data1.getString("longitude"));
						
						businessId = data1.getString("businessid");
						JSONArray carTypes = data1.getJSONArray("typeList");
						typeCount = carTypes.length();
						// Tabs are built only on the first reply. After the login broadcast
						// triggers a second request, loggedIn is true and the existing typeViews
						// are relabelled instead.
						if(!loggedIn)
						{
							if(typeCount>0)
							{
								initTypeViews();
								scrollLayout.setVisibility(View.VISIBLE);
							}
						}
						
						
						for(int i=0;i<carTypes.length();i++){
							String typeTemp=carTypes.getString(i);
							// Each type entry is parsed by Gson through the type from
							// ServiceTypeToken.
							O2OSellerTypeInfo tstype = new Gson().fromJson(typeTemp, new ServiceTypeToken(this).getType());
							sellerTypes.add(tstype);
						}
						
						// Labels each tab from its parsed type. The list always shows type 0's
						// services, which matches the tab that initTypeViews selects.
						for(int i=0;i<carTypes.length();i++){
							typeViews[i].setViewText(sellerTypes.get(i).typename);
							serviceList=sellerTypes.get(0).serviceList;
							serviceListView.setAdapter(new ServiceListAdapter2(serviceList,O2OMerchantActivity.this.context));	

						}
						loadingDialog.dismiss();
					}
				} catch (Exception e) {
				}
			} else if (intent.getAction().equals("btbo.request.o2o.merchant.collect.success")) {
				String data = intent.getStringExtra("data");
				try {
					JSONObject jo = new JSONObject(data);
					int code = jo.getInt("code");
					if(code == 0)
					{
						Toast.makeText(O2OMerchantActivity.this.context, "收藏成功", Toast.LENGTH_SHORT).show();
						collected = true;
						collectButton.setSelected(true);
					}else
					{
						Toast.makeText(O2OMerchantActivity.this.context, "收藏失败", Toast.LENGTH_SHORT).show();		
					}
				} catch (Exception e) {
				}
			}else if (intent.getAction().equals("btbo.request.o2o.merchant.cancel.collect.success")) {
				String data = intent.getStringExtra("data");
				try {
					JSONObject jo = new JSONObject(data);
					int code = jo.getInt("code");
					if(code == 0)
					{
						collected = false;
						collectButton.setSelected(false);
						Toast.makeText(O2OMerchantActivity.this.context, "解除收藏成功", Toast.LENGTH_SHORT).show();
					}else
					{
						Toast.makeText(O2OMerchantActivity.this.context, "解除收藏失败", Toast.LENGTH_SHORT).show();		
					}
				} catch (Exception e) {
				}
			}else if (intent.getAction().equals("com.zenvorio.login.success")) {
				// Re-requesting with the logged-in user's id refreshes the collect state for that
				// user.
				loggedIn = true;
				ApiClient.o2oRequester.requestMerchantInfo(merchantId, loginManager.GetPersonCenterInfo().UserID);
			}
		}
	}
	
	
	
	
	class TypeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// The clicked tab is found by reference, and its index picks the matching entry of
			// sellerTypes. Every other tab is deselected, so exactly one stays selected.
			for(int i=0;i<typeViews.length;i++){
				if(typeViews[i]==arg0){
					serviceList=null;
					typeViews[i].setViewSelected(true);
					serviceList=sellerTypes.get(i).serviceList;
					serviceListView.setAdapter(new ServiceListAdapter2(serviceList,context));	
				}else{
					typeViews[i].setViewSelected(false);
				}
			}
			
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Page end is tracked under the same string resource that onResume begins with, so each
		// visit is counted as one span.
		com.tencent.stat.StatService.trackEndPage(
        		context,
        		context.getString(R.string.count_Car_Merchant_Activity));
		com.tencent.stat.StatService.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(
        		context,
        		context.getString(R.string.count_Car_Merchant_Activity));
		com.tencent.stat.StatService.onResume(this);
	}
	
	@Override
	public void onDestroy() {
		// Stops ad rotation and unregisters the receiver registered in onCreate, so no broadcast
		// reaches the finished activity.
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		context.unregisterReceiver(serviceReceiver);
		super.onDestroy();
		
	}

}
