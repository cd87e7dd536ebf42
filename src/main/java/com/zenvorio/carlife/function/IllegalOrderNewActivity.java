/*
 * Shows the signed-in user's illegal-order list in four status tabs, with pull-to-refresh and an
 * empty or signed-out placeholder. On create it registers OrderReceiver and asks ApiClient for the
 * list; the list is rebuilt only when the list-success action reaches the receiver, which parses
 * the JSON into allOrders and calls loadOrders(0). applyFilter then copies into filteredOrders the
 * orders whose status matches currentTab and binds them to the list view. Login, logout, cancel,
 * delete, handle and refresh broadcasts each lead either to a new list request or to
 * refreshOrders. The receiver must be unregistered in onDestroy, and the static handler is valid
 * only between onCreate and onDestroy.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.IllegalOrderAdapter2;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.gson.IllegalOrderManagerBean1;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.OrderManagerButton;
import com.zenvorio.carlife.view.xlistview.MyXListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IllegalOrderNewActivity extends Activity implements MyXListView.IXListViewListener {
	
	/**
	 * The activity itself, kept so inner classes and dialogs can use it.
	 */
	Context context;
	View backButton, topBar, noLoginView, noMsgView;
	TextView loginText, illegalText;
	/**
	 * Indexes 0 to 3 match the values of currentTab and the filter branches in applyFilter.
	 */
	OrderManagerButton tabButtons[] = new OrderManagerButton[4];
	MyXListView listView;
	OrderReceiver receiver;
	UserData userSession;
	/**
	 * Holds every order from the last successful list response; filteredOrders is the subset shown
	 * for the current tab.
	 */
	ArrayList<IllegalOrderManagerBean1> allOrders = new ArrayList<IllegalOrderManagerBean1>();
	ArrayList<IllegalOrderManagerBean1> filteredOrders = new ArrayList<IllegalOrderManagerBean1>();
	LoadingDialog loadingDialog;
	
	/**
	 * Selected tab index, 0 to 3; any value other than 0, 1 or 2 falls into the last filter
	 * branch.
	 */
	int currentTab = 0 ;
	/**
	 * Set by a pull-to-refresh so the next list-success broadcast also stops the refresh header.
	 */
	boolean refreshing = false;
	
	/**
	 * Static so code outside this instance can reach the activity's handler; it is nulled in
	 * onDestroy.
	 */
	public static Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_order_manager);
		context = this;
		backButton = findViewById(R.id.view_back_to_menu_order_manager);
		topBar = findViewById(R.id.view_top_bar_order_manager);
		
		
		tabButtons[0] = (OrderManagerButton)findViewById(R.id.orderManagerButton1);
		tabButtons[1] = (OrderManagerButton)findViewById(R.id.orderManagerButton2);
		tabButtons[2] = (OrderManagerButton)findViewById(R.id.orderManagerButton3);
		tabButtons[3] = (OrderManagerButton)findViewById(R.id.orderManagerButton4);
		noLoginView = findViewById(R.id.view_order_manager_no_login);
		loginText =(TextView)findViewById(R.id.text_order_manager_login);
		
		noMsgView = findViewById(R.id.view_order_manager_no_msg);
		illegalText = (TextView)findViewById(R.id.text_order_manager_illegal);
		listView = (MyXListView)findViewById(R.id.listView_order_manager);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setLoadingText("载入中,请稍后......");
		tabButtons[0].SetText("全部");
		tabButtons[1].SetText("未完成");
		tabButtons[2].SetText("办理中");
		tabButtons[3].SetText("已完成");
		// Tab 0 starts selected, matching the default currentTab of 0.
		tabButtons[0].SetButtonSelected(true);
		
		receiver = new OrderReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("btbo.request.illgal.order.list.success");
		filter.addAction("com.zenvorio.login.success");
		filter.addAction("com.zenvorio.logout.success");
		filter.addAction("btbo.request.illgal.order.cancel.success");
		filter.addAction("btbo.request.illgal.order.delete.success");
		filter.addAction("btbo.request.illegal.order.handle.success");
		filter.addAction("btbo.request.illegal.order.lsit.refresh");
		// The three-argument registerReceiver with RECEIVER_NOT_EXPORTED exists only from API 33;
		// older versions ask broadcasters for the app's own signature permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
		
		userSession = new UserData(context);
		// Needs userSession and the registered receiver, so it must stay after both are set up.
		refreshOrders();
		
		backButton.setOnClickListener(new OrderClickListener());
		tabButtons[0].setOnClickListener(new OrderClickListener());
		tabButtons[1].setOnClickListener(new OrderClickListener());
		tabButtons[2].setOnClickListener(new OrderClickListener());
		tabButtons[3].setOnClickListener(new OrderClickListener());
		loginText.setOnClickListener(new OrderClickListener());
		illegalText.setOnClickListener(new OrderClickListener());
		
		handler = new OrderHandler(this);
	}
	
	/**
	 * If signed in, shows the loading dialog and requests the list, without touching the views;
	 * otherwise it shows only the no-login placeholder.
	 */
	private void refreshOrders()
	{
		if (userSession.GetIsAlreadyLogin()) 
		{
			loadingDialog.showLoading();
			ApiClient.O2ORequester.requestIllegalOrderList(userSession.GetPersonCenterInfo().UserID);
		}
		else 
		{
			listView.setVisibility(View.GONE);
			noMsgView.setVisibility(View.GONE);
			noLoginView.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Builds filteredOrders from allOrders for currentTab. An empty allOrders shows the no-message
	 * view if signed in, or the no-login view if not. OrderStatus is compared as a string, so with
	 * currentTab 2 an order whose status is "3" is shown, while on tab 1 it is skipped.
	 */
	final void applyFilter() {
		if(allOrders.size()==0){		
    		if (userSession.GetIsAlreadyLogin()) 
    		{
    			listView.setVisibility(View.GONE);
    			noMsgView.setVisibility(View.VISIBLE);
    			noLoginView.setVisibility(View.GONE);
    		}
    		else 
    		{
    			listView.setVisibility(View.GONE);
    			noMsgView.setVisibility(View.GONE);
    			noLoginView.setVisibility(View.VISIBLE);
    		}
    		
    	}else{
    		// The list is cleared and an adapter over it is bound before filling, so the view
    		// never holds the previous tab's rows.
    		filteredOrders.clear();
			final IllegalOrderAdapter2 adapter2 = new IllegalOrderAdapter2(context,
					filteredOrders);
			listView.setAdapter(adapter2);
			// Tab 0: all; tab 1: status 1; tab 2: status 2-4; tab 3: status 5, 6 or 0
			if(currentTab==0){
				for( IllegalOrderManagerBean1 od : allOrders){
					// An order with a nonzero completed value marks the fourth tab with a news
					// flag, but only if that order passes the current tab's filter.
					if(od.completed!=0)
						tabButtons[3].setNews(true);
					filteredOrders.add(od);
				}
			}else if (currentTab==1){
				for( IllegalOrderManagerBean1 od : allOrders){
					if(od.OrderStatus.equals("1")){
						if(od.completed!=0)
							tabButtons[3].setNews(true);
						filteredOrders.add(od);
					}		        						
				}
			}else if(currentTab==2){
				for( IllegalOrderManagerBean1 od : allOrders){
					if(od.OrderStatus.equals("2")||od.OrderStatus.equals("3")||od.OrderStatus.equals("4")){
						if(od.completed!=0)
							tabButtons[3].setNews(true);
						filteredOrders.add(od);
					}
						
				}
			}else{
				for( IllegalOrderManagerBean1 od : allOrders){
					if(od.OrderStatus.equals("5")||od.OrderStatus.equals("6")||od.OrderStatus.equals("0")){
						if(od.completed!=0)
							tabButtons[3].setNews(true);
						filteredOrders.add(od);
					}		        							
				}
			}
			
			// A non-empty allOrders can still give an empty filteredOrders, such as tab 1 when no
			// order has status "1", which shows the no-message view.
			if (filteredOrders.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				noMsgView.setVisibility(View.GONE);
				final IllegalOrderAdapter2 adapter = new IllegalOrderAdapter2(
						context, filteredOrders);
				listView.setAdapter(adapter);
			} else {
				listView.setVisibility(View.GONE);
				noMsgView.setVisibility(View.VISIBLE);
			}
			loadingDialog.hideLoading();
    	}
		
		
	}
	/**
	 * With block 0 the filter is applied at once on the current data; any other value empties the
	 * list, shows the loading dialog and hands the work to a LoadOrderTask on a new thread.
	 */
	private void loadOrders(int block)
	{
		if (block == 0) applyFilter();
		else
		{
			filteredOrders.clear();
			final IllegalOrderAdapter2 adapter2 = new IllegalOrderAdapter2(context,
					filteredOrders);
			listView.setAdapter(adapter2);
			loadingDialog.showLoading();
			new Thread(new LoadOrderTask(this)).start();
			
		}

	}
	/**
	 * Updates the selected state of all four buttons and currentTab, then calls loadOrders(1), so
	 * a tab switch always goes through LoadOrderTask rather than filtering on the spot.
	 */
	private void selectTab(int index)
	{
		for (int i = 0; i < 4; i++)
		{
			if (i == index) 
			{
				tabButtons[i].SetButtonSelected(true); 
				currentTab = i;
			}
			else tabButtons[i].SetButtonSelected(false);
		}
		loadOrders(1);
	}
	@Override
	public void onRefresh() {
		refreshing = true;
		ApiClient.O2ORequester.requestIllegalOrderList(userSession.GetPersonCenterInfo().UserID);
	}
	@Override
	public void onLoadMore() {
		
	}
	/**
	 * Resets the flag and stops both the refresh and load-more headers, then stamps the current
	 * time as the last refresh.
	 */
	private void finishRefresh()
	{
		refreshing = false;
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(AppUtils.getCurrentTime());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){	
			finish();
		    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		else
			return super.onKeyDown(keyCode, event);
		return true;
	}
	@Override
	protected void onPause() {
		super.onPause();

		com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_Order_List_Activity));
		com.tencent.stat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_Order_List_Activity));
		com.tencent.stat.StatService.onResume(this);

	}
	@Override 
	public void onDestroy(){
		// Cleared before unregistering so the static field no longer points at this activity's
		// handler once it is destroyed.
		handler = null;
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}
	class OrderClickListener implements View.OnClickListener 
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId())
			{
			case R.id.view_back_to_menu_order_manager:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.orderManagerButton1:
				selectTab(0);
				break;
			case R.id.orderManagerButton2:
				selectTab(1);
				break;
			case R.id.orderManagerButton3:
				selectTab(2);
				break;
			case R.id.orderManagerButton4:
				// Opening the fourth tab clears its news flag, although applyFilter sets it again
				// if a shown order is still marked completed.
				if(tabButtons[3].getNews()){
					tabButtons[3].setNews(false);
				}
				selectTab(3);
				break;
			case R.id.text_order_manager_login:
			{
				
				final Intent intentLogin = new Intent(context,
						LoginActivity.class);
				context.startActivity(intentLogin);
				break;
			}
			case R.id.text_order_manager_illegal:
			{
				
				final Intent intentLogin = new Intent(context,
						IllegalNewActivity.class);
				context.startActivity(intentLogin);
				break;
			}
				
			}
		
		}
	}
	
	class OrderReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Any JSON or parse error is printed and dropped, leaving allOrders as it was.
			try 
			{
				if (intent.getAction().equals("btbo.request.illgal.order.list.success")) 
				{
					final String data = intent.getStringExtra("data");
					JSONObject result = new JSONObject(data);
					// Result is compared as the string "1"; any other value keeps the old list and
					// shows the server message.
					if (result.getString("result").equals("1")) 
					{
						allOrders.clear();
						filteredOrders.clear();
						// The data field is read as a string and parsed again as a JSON array;
						// each element goes through Gson separately, so an empty array leaves
						// allOrders empty and applyFilter shows a placeholder.
						String orderList = result.getString("data");
						JSONArray jarray = new JSONArray(orderList);
						
						for(int i = 0; i < jarray.length(); i++) 
						{
							final String orderJson = jarray.getString(i);
							final IllegalOrderManagerBean1 order = new Gson().fromJson(orderJson, 
								new OrderBeanTypeToken(this).getType());
							allOrders.add(order);
						}
						loadOrders(0);
					}
					else Toast.makeText(IllegalOrderNewActivity.this.context, result.getString("message"), Toast.LENGTH_SHORT).show();
					if (refreshing) finishRefresh();
					loadingDialog.hideLoading();
				}
				else if(intent.getAction().equals("com.zenvorio.login.success"))
				{					
					// Requests a fresh list and shows the list view at once, before any data for
					// the new user has arrived.
					ApiClient.O2ORequester.requestIllegalOrderList(userSession.GetPersonCenterInfo().UserID);
					noLoginView.setVisibility(View.GONE);
	        		listView.setVisibility(View.VISIBLE);
	        		
				}
				else if(intent.getAction().equals("com.zenvorio.logout.success"))
				{
					// Both lists are emptied first so no earlier orders remain; refreshOrders then
					// shows the no-login view if the session no longer reports a login.
					allOrders.clear();
					filteredOrders.clear();
					refreshOrders();
				}
				else if (intent.getAction().equals("btbo.request.illgal.order.cancel.success"))
				{
					String data = intent.getStringExtra("data");
					JSONObject result = new JSONObject(data);
					// Unlike the list branch, result is read here as an int. A value of 1 requests
					// the list again, leaving the loading dialog to the list-success branch; any
					// other value hides the dialog.
					int resultCode = result.getInt("result");
					Toast.makeText(IllegalOrderNewActivity.this.context, result.getString("message"), Toast.LENGTH_SHORT).show();
					if (resultCode == 1) ApiClient.O2ORequester.requestIllegalOrderList(userSession.GetPersonCenterInfo().UserID);
					else loadingDialog.hideLoading();
				}
				else if (intent.getAction().equals("btbo.request.illgal.order.delete.success"))
				{
					String data = intent.getStringExtra("data");
					JSONObject result = new JSONObject(data);
					int resultCode = result.getInt("result");
					Toast.makeText(IllegalOrderNewActivity.this.context, result.getString("message"), Toast.LENGTH_SHORT).show();
					if (resultCode == 1) ApiClient.O2ORequester.requestIllegalOrderList(userSession.GetPersonCenterInfo().UserID);
					else loadingDialog.hideLoading();
				}
				else if (intent.getAction().equals("btbo.request.illegal.order.handle.success"))
				{
					// After an order is handled, and for the refresh action below, the list is
					// fetched again, or the no-login view is shown if signed out.
					refreshOrders();
				}
				else if (intent.getAction().equals("btbo.request.illegal.order.lsit.refresh"))
				{
					refreshOrders();
				}
			 }
			catch (Exception e) { e.printStackTrace(); }
		}
		
	}
}
