/*
 * Shows the user's saved items in three tabbed pull-to-refresh lists (car-life articles, O2O
 * merchants and second-hand cars), each with its own backing list, adapter, page counter and
 * still-needs-loading flag. Tab clicks go through setClickTextStyle, which shows one list and
 * fetches its first page only while that tab's flag is still true. onRefresh and onLoadMore then
 * reset or advance the page counter of the tab named by mTabState. Articles and cars are fetched
 * and deleted through HttpHandler callbacks, while O2O deletions and O2O pages can also arrive as
 * broadcasts handled by MyReceiver. The O2O tab needs a stored location first, obtained through
 * the Baidu location client when none is held.
 */
package com.zenvorio.carlife.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.O2OCollectListAdapter;
import com.zenvorio.carlife.adapter.SencondHandCarAuthenticationAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.O2OCollectInfo;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newinformation.InformationNewWebViewAcrivity;
import com.zenvorio.carlife.newinformation.InformationSecondSpecialActivity;
import com.zenvorio.carlife.newinformation.SecondInformationAdapter;
import com.zenvorio.carlife.newsecondhand.SecondHandCarInfoActivity;
import com.zenvorio.carlife.object.InformationNewObjectInfo;
import com.zenvorio.carlife.object.SencondHandCarAuthenticationInfo;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.vehicles.O2OStoreDetailActivity;
import com.zenvorio.carlife.view.xlistview.MyXListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏列表页面
 */
public class CollectNewActivity extends BaseActivity implements MyXListView.IXListViewListener{

	Context mContext;
	MyReceiver mReceiver;
	BtboApp mApp;
	UserData mUserData;
	LoadingDialog mDialog;
	/**
	 * Holder reassigned to a fresh object for each article row parsed in getBookMarkListInfo, so
	 * each list entry is a distinct instance.
	 */
	InformationNewObjectInfo info;
	/** 返回按钮 */
	View mBack;
	/**
	 * Indexes 0, 1 and 2 match the values of mTabState and the order of mLists.
	 */
	TextView[] mTabViews = new TextView[3];
	int mTabState = 0; //mTabState:0,1,2,车生活,O2O,二手车
	boolean IsFirstRequest = true;
	// 需要刷新的ListView
	MyXListView[] mLists = new MyXListView[3];
	MyXListView mListInformation;//车生活
	MyXListView mListSeller;//O2O
	MyXListView mListSecondCar;//二手车
	String mSearchKey = "";
	/**
	 * PageCount is both the page size sent for O2O and cars and the threshold below which a page
	 * counts as the last; PageIndex1 (O2O) and PageIndex2 (cars) are 1-based page numbers.
	 */
	int PageCount = 10,PageIndex1 = 1,PageIndex2 = 1,countlist = 0;
	
	/**
	 * These positions are list-view positions, one more than the backing list index, and
	 * MyReceiver reads them back with "- 1" when a cancel broadcast arrives.
	 */
	int informationPosition;//车生活中将要删除的item的位置
	int sellerPosition;//O2O中将要删除的item的位置
	int secondCarPosition;//二手车中将要删除的item的位置
	
	//车生活
	SecondInformationAdapter mInformationAdapter;
	List<InformationNewObjectInfo> mInformationInfos = new ArrayList<InformationNewObjectInfo>();
	/**
	 * Article page number; unlike the O2O and car counters it starts at 0.
	 */
	int pageIndex = 0;
	
	//O2O
	O2OCollectListAdapter mO2OAdapter;
	
	ArrayList<O2OCollectInfo> mO2OInfos = new ArrayList<O2OCollectInfo>();
	
	//二手车
	SencondHandCarAuthenticationAdapter secondAdapter;
	List<SencondHandCarAuthenticationInfo> secondlist1 = new ArrayList<SencondHandCarAuthenticationInfo>();
	/**
	 * Holder reassigned to a fresh object for each car row parsed in getSecondCarBookMarkListInfo.
	 */
	SencondHandCarAuthenticationInfo sencondHandCarAuthenticationInfo;
	
	/**
	 * Stays null until RequestLocation is first needed, which is why onDestroy checks it before
	 * stopping.
	 */
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();
	
	//各标签是否仍需加载数据
	boolean information = true;
	/**
	 * Each flag clears only after a non-empty page arrives, so a tab whose first load returned
	 * nothing fetches again the next time it is selected.
	 */
	boolean O2O = true;
	boolean second = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform rejects the
		// request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collect);
		mContext = CollectNewActivity.this;
		mApp = (BtboApp)this.getApplication();
		mUserData = new UserData(this);
		mDialog = new LoadingDialog(mContext);
		
		mBack = this.findViewById(R.id.view_back_collect);
		mTabViews[0] = (TextView)findViewById(R.id.collectTabView1);
		mTabViews[1] = (TextView)findViewById(R.id.collectTabView2);
		mTabViews[2] = (TextView)findViewById(R.id.collectTabView3);
		
		mListInformation = (MyXListView) findViewById(R.id.xListView_collect_information);
		mListSeller = (MyXListView) findViewById(R.id.xListView_collect_seller);
		mListSecondCar = (MyXListView) findViewById(R.id.xListView_collect_second_car);
		// Stored in tab order so mLists[mTabState] always reaches the visible list.
		mLists[0] = mListInformation;
		mLists[1] = mListSeller;
		mLists[2] = mListSecondCar;
		
		mBack.setOnClickListener(new MyClick());
		mTabViews[0].setOnClickListener(new MyClick());
		mTabViews[1].setOnClickListener(new MyClick());
		mTabViews[2].setOnClickListener(new MyClick());
		
		//车生活
		mInformationAdapter = new SecondInformationAdapter(mInformationInfos,mContext);
		mListInformation.setAdapter(mInformationAdapter);
		// Load-more starts off for all three lists and is switched on only after a page with rows
		// arrives.
		mListInformation.setPullLoadEnable(false);
		mListInformation.setPullRefreshEnable(true);
		mListInformation.setXListViewListener(this);
		
		//O2O
		mO2OAdapter = new O2OCollectListAdapter(mContext, mO2OInfos);
		mListSeller.setAdapter(mO2OAdapter);
		mListSeller.setPullLoadEnable(false);
		mListSeller.setPullRefreshEnable(true);
		mListSeller.setXListViewListener(this);
		
		//二手车
		secondAdapter = new SencondHandCarAuthenticationAdapter(secondlist1, mContext);
		mListSecondCar.setAdapter(secondAdapter);
		mListSecondCar.setPullLoadEnable(false);
		mListSecondCar.setPullRefreshEnable(true);
		mListSecondCar.setXListViewListener(this);
		
		IntentFilter mf = new IntentFilter();
		mf.addAction("btbo.request.information.collect.success");
		mf.addAction("btbo.request.seller.collect.success");
		mf.addAction("btbo.request.o2o.merchant.cancel.collect.success");
		mf.addAction("btbo.request.illegal.information.cancel");
		mf.addAction("btbo.request.second.hand.car.cancel");
		mReceiver = new MyReceiver();
		// From API 33 a runtime receiver must state whether it is exported; older versions instead
		// require senders to hold the app permission passed here.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mReceiver, mf, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, mf, Manifest.permission.APP_BROADCAST, null);
		}
		
		/**
		 * 车生活列表添加点击事件
		 */
		mListInformation.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				informationPosition = position;
				// Guards only against an empty list; the position is still mapped as position - 1,
				// so the row at position 1 reads element 0.
				if(mInformationInfos.size() > 0){
				if(!mInformationInfos.get(position -1).n_tag.equals("专题")){
					//普通车生活进入车生活浏览器
					Intent i = new Intent(mContext,InformationNewWebViewAcrivity.class);
					i.putExtra("title", "车生活");
					i.putExtra("text", mInformationInfos.get(position - 1).n_title);
					i.putExtra("url", mInformationInfos.get(position-1).n_url);
					i.putExtra("digest", mInformationInfos.get(position-1).n_digest);
					i.putExtra("pic", mInformationInfos.get(position-1).n_cover_img);
									
					i.putExtra("n_news_id", mInformationInfos.get(position-1).n_news_id);
					i.putExtra("n_coop_code",mInformationInfos.get(position-1).n_coop_code);
					i.putExtra("n_tag", mInformationInfos.get(position-1).n_tag);
					mContext.startActivity(i);
				}else{
					//专题则进入一个原生界面
			    	Intent i = new Intent(mContext,InformationSecondSpecialActivity.class);
			    	i.putExtra("topic_id", mInformationInfos.get(position-1).n_news_id);
			    	mContext.startActivity(i);
			    }
			  }
			}
		});
		
		/**
		 * 商家列表添加点击事件
		 */
		mListSeller.setOnItemClickListener(new OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				sellerPosition = position;
				Intent i = new Intent();
		    	i.setClass(mContext, O2OStoreDetailActivity.class);
		    	
				// The store id and type are turned into strings by concatenation before being
				// passed as extras.
				i.putExtra("distance",mO2OInfos.get(position-1).distance);
				i.putExtra("id", ""+mO2OInfos.get(position-1).storeid);
				i.putExtra("type", ""+mO2OInfos.get(position-1).type);
	

		    	mContext.startActivity(i);
				// The slide animation is applied after startActivity so it covers this transition.
				CollectNewActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

			}
		});
		
		/**
		 * 二手车列表添加点击事件
		 */
		mListSecondCar.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				secondCarPosition = position;
				Intent i = new Intent(mContext,SecondHandCarInfoActivity.class);
				i.putExtra("c_tableName", secondlist1.get(position -1).c_tableName);
				i.putExtra("c_id", secondlist1.get(position -1).c_id);
				i.putExtra("detailsUrl", secondlist1.get(position -1).detailsUrl);
				startActivity(i);
			}
		});
		
		/**
		 * 长按车生活弹出删除
		 */
		mListInformation.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenuInfo contextMenuInfo) {
				// The item id given to menu.add is what onContextItemSelected switches on: 1
				// selects article deletion.
				AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo)contextMenuInfo;
				int position = menuInfo.position;
				mInformationAdapter.notifyDataSetChanged();
	            menu.setHeaderTitle("操作");
	            menu.add(1, 1, 0, "删除");
			}
		});
		
		/**
		 * 长按O2O弹出删除
		 */
		mListSeller.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenuInfo contextMenuInfo) {
				AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo)contextMenuInfo;
				int position = menuInfo.position;
	            menu.setHeaderTitle("操作");
	            // Item id 0 routes to O2O deletion in onContextItemSelected.
	            menu.add(0, 0, 0, "删除");
			}
		});
		
		/**
		 * 长按二手车弹出删除
		 */
		mListSecondCar.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenuInfo contextMenuInfo) {
				AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo)contextMenuInfo;
				int position = menuInfo.position;
	            menu.setHeaderTitle("操作");
	            // Item id 2 routes to car deletion in onContextItemSelected.
	            menu.add(2, 2, 0, "删除");
			}
		});
			
		//车生活
		getBookMarkListInfo();
	}
	
	/**
	 * 车生活请求
	 */
	public void getBookMarkListInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", mUserData.GetPersonCenterInfo().UserID);
		map.put("pageIndex", "" + pageIndex);
		HttpHandler.getInstance(mContext).GetBookMarkList(map, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object)  {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());

					// The success field is compared as text, so only the exact string "true"
					// counts.
					if(jsonobject.getString("success").equals("true")){
						JSONArray jsonarray = jsonobject.getJSONArray("data");

						// An empty page ends paging for this tab and leaves the information flag
						// set, so reselecting the tab asks again.
						if(jsonarray.length() == 0){
							mListInformation.setPullLoadEnable(false);
							Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_LONG).show();
							mDialog.dismiss();
						}else{
							mListInformation.setPullLoadEnable(true);
							for(int i=0;i<jsonarray.length();i++){
								info = new InformationNewObjectInfo();
								JSONObject jsonInformation = (JSONObject) jsonarray.get(i);
								info.n_title = jsonInformation.getString("n_title");
								info.n_url = jsonInformation.getString("n_url");
								info.n_tag = jsonInformation.getString("n_tag");
								info.n_news_id = jsonInformation.getString("n_news_id");
								info.n_digest = jsonInformation.getString("n_digest");
								info.n_cover_img = jsonInformation.getString("n_cover_img");
								info.n_source = jsonInformation.getString("n_source");
								info.n_img_count_type = jsonInformation.getString("n_img_count_type");
								info.n_coop_code = jsonInformation.getString("n_coop_code");
								mInformationInfos.add(info);
							}
							mInformationAdapter.notifyDataSetChanged();
							ListViewRefreshSuccess();
							// A page shorter than 10 rows is treated as the last one; for example
							// 6 rows switches load-more off.
							if(jsonarray.length()<10){
								mListInformation.setPullLoadEnable(false);
							}
							information = false;
							mDialog.dismiss();
						}	
					}else {
						mInformationAdapter.notifyDataSetChanged();
						 mDialog.dismiss();
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFilare(Exception e) {
				
			}
		});
	}
	
	/**
	 * 二手车请求
	 */
	public void getSecondCarBookMarkListInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", mUserData.GetPersonCenterInfo().UserID);
		// Sending PageCount lets the same value decide the last page below: 7 rows returned with
		// PageCount 10 disables load-more.
		map.put("PageCount", "" + PageCount);
		map.put("PageIndex", ""+PageIndex2);
		// The endpoint address comes from string resources rather than being built here.
		String url = mContext.getString(R.string.s_http_request_url_request_sencond_hand_car_query_get_book_mark_list);
        System.out.println("二手车url>>"+url);
		HttpHandler.getInstance(mContext).GetSecondCarModel(map,url,new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());
					if (jsonobject.getString("success").equals("true")) {	
						JSONArray jsonarray = jsonobject.getJSONArray("data");

						if(jsonarray.length() > 0){
							mListSecondCar.setPullLoadEnable(true);
							for(int i=0;i<jsonarray.length();i++){
								sencondHandCarAuthenticationInfo = new SencondHandCarAuthenticationInfo();
								JSONObject jsonAuthentication = (JSONObject) jsonarray.get(i);
								sencondHandCarAuthenticationInfo.c_img = jsonAuthentication.getString("c_img");
								sencondHandCarAuthenticationInfo.c_title = jsonAuthentication.getString("c_title");
								sencondHandCarAuthenticationInfo.c_name = jsonAuthentication.getString("c_name");
								sencondHandCarAuthenticationInfo.detailsUrl = jsonAuthentication.getString("detailsUrl");
								sencondHandCarAuthenticationInfo.c_source_type = jsonAuthentication.getString("c_source_type");
								sencondHandCarAuthenticationInfo.c_roadhaul = jsonAuthentication.getString("c_roadhaul");
								sencondHandCarAuthenticationInfo.c_price = jsonAuthentication.getString("c_price");
								sencondHandCarAuthenticationInfo.c_license_time = jsonAuthentication.getString("c_license_time");
								sencondHandCarAuthenticationInfo.c_id = jsonAuthentication.getString("c_id");
								sencondHandCarAuthenticationInfo.c_is_certification = jsonAuthentication.getString("c_is_certification");
								sencondHandCarAuthenticationInfo.c_issued_time = jsonAuthentication.getString("c_issued_time");
								sencondHandCarAuthenticationInfo.c_labels = jsonAuthentication.getString("c_labels");
								sencondHandCarAuthenticationInfo.c_tableName = jsonAuthentication.getString("c_tableName");
								secondlist1.add(sencondHandCarAuthenticationInfo);
							}
							if(jsonarray.length()<PageCount){
								mListSecondCar.setPullLoadEnable(false);
							}
							secondAdapter.notifyDataSetChanged();
							second = false;
							ListViewRefreshSuccess();
						}else{
							mListSecondCar.setPullLoadEnable(false);
							secondAdapter.notifyDataSetChanged();
							ListViewRefreshSuccess();
						}
					}
					
				} catch (Exception e) {
				}
			}

			@Override
			public void onFilare(Exception e) {
				
			}
			});
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)  {

		// The menu position comes from the long-pressed list, and the item id tells which list
		// that was.
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo)item.getMenuInfo(); 
		int position = menuInfo.position;  

		switch (item.getItemId()) {
		case 0:
			// The O2O request has no callback; its result arrives as a cancel broadcast, and
			// MyReceiver removes sellerPosition - 1, so the position recorded here must belong to
			// the long-pressed row.
			DeleteSellerCollectInfo(mO2OInfos.get(position - 1).storeid);
			sellerPosition = position;
			break;
		case 1:
			DeleteInformationCollectInfo(position);
			break;
		case 2:
			// Passes "0", the only type value whose success response removes the row in
			// getBookMark's callback.
			getBookMark("0", position);
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	/**
	 * 删除车生活收藏
	 */
	private void DeleteInformationCollectInfo(final int position){
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", mUserData.GetPersonCenterInfo().UserID);
		map.put("news_id", mInformationInfos.get(position -1).n_news_id);
		map.put("coop_code", mInformationInfos.get(position -1).n_coop_code);
		map.put("type", "0");
		HttpHandler.getInstance(mContext).GetBookMark(map,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						String suc;
						try {
							JSONObject json = new JSONObject(object.toString());
							suc = json.getString("success");
							json.getString("msg");
							if(suc.equals("true")){
								// A duration of 0 equals Toast.LENGTH_SHORT.
								Toast.makeText(mContext, "删除成功", 0).show();
								mInformationInfos.remove(position-1);
								mInformationAdapter.notifyDataSetChanged();
							}else{
								Toast.makeText(mContext, "删除失败", 0).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFilare(Exception e) {
						
					}
				});
	}
	
	/**
	 * 删除O2O收藏
	 */
	private void DeleteSellerCollectInfo(int id)
	{
		// The dialog opened here is dismissed by MyReceiver when the cancel broadcast arrives.
		mDialog.show();
		HttpHandler.getInstance(mContext).RequestO2OMerchantCancelCollect(mUserData.GetPersonCenterInfo().UserID, "" + id);
	}
	
	/**
	 * 删除二手车收藏
	 */
	public void getBookMark(String type,final int position) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", mUserData.GetPersonCenterInfo().UserID);
		map.put("coop_code", secondlist1.get(position -1).c_tableName);
		map.put("c_id", secondlist1.get(position -1).c_id);
		map.put("type", type);
		String url = mContext.getString(R.string.s_http_request_url_request_sencond_hand_car_query_used_car_book_mark);
		HttpHandler.getInstance(mContext).GetSecondCarModel(map,url,new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject json = new JSONObject(object.toString());
					String suc = json.getString("success");
					json.getString("msg");
					if(suc.equals("true")){ 
						// With type "1" a successful response still shows the failure toast and
						// leaves the list unchanged.
						if(type.equals("1")){
							Toast.makeText(mContext, "删除失败", 0).show();
						}else{
							Toast.makeText(mContext, "删除成功", 0).show();
							secondlist1.remove(position-1);
							secondAdapter.notifyDataSetChanged();
						}
					}else{
						Toast.makeText(mContext, "删除失败", 0).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {
				
			}
			});
	}
	
	/**
	 * One handler for the back view and all three tabs; each tab click switches the tab and
	 * records a named count event through Utils.
	 */
	class MyClick implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
			case R.id.view_back_collect:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.collectTabView1:
				setClickTextStyle(0);
				Utils.OnTencentCheck("count_collect_news", null);
				break;
			case R.id.collectTabView2:
				setClickTextStyle(1);
				Utils.OnTencentCheck("count_collect_o2o", null);
				break;	
			case R.id.collectTabView3:
				setClickTextStyle(2);
				Utils.OnTencentCheck("count_collect_sencond_car", null);
				break;	
			}
		}
	}
	
	/**
	 * 切换标签显示 0代车生活,1代O2O,2代二手车
	 * @param mode
	 */
	private void setClickTextStyle(int mode) {
		// All tabs are reset first so exactly one is highlighted, and mTabState is set before any
		// fetch so later ListViewRefreshSuccess calls target the newly shown list.
		initClickTextStyle();
		switch (mode) {
		case 0:
			mTabState = 0;
			mListInformation.setVisibility(View.VISIBLE);
			mListSeller.setVisibility(View.GONE);
			mListSecondCar.setVisibility(View.GONE);
			mTabViews[0].setBackgroundResource(R.drawable.bg_selected_totle);
			mTabViews[0].setTextColor(Color.WHITE);
			if(information){
				getBookMarkListInfo();
			}
			break;
		case 1:
			mTabViews[1].setBackgroundResource(R.drawable.bg_selected_totle);
			mTabViews[1].setTextColor(Color.WHITE);
			mTabState = 1;
			mListInformation.setVisibility(View.GONE);
			mListSeller.setVisibility(View.VISIBLE);
			mListSecondCar.setVisibility(View.GONE);
			if(O2O){
				// RequestO2OCollectInfo reads the stored location, so when none is held the
				// location is fetched first and the listener issues the request.
				if(mApp.GetBDLocation() != null)
				{
					RequestO2OCollectInfo();
				}
				else
				{
					RequestLocation();
				}
			}
			break;
		case 2:
			mTabState = 2;
			mListInformation.setVisibility(View.GONE);
			mListSeller.setVisibility(View.GONE);
			mListSecondCar.setVisibility(View.VISIBLE);
			mTabViews[2].setBackgroundResource(R.drawable.bg_selected_totle);
			mTabViews[2].setTextColor(Color.WHITE);
			if(second){
				getSecondCarBookMarkListInfo();
			}
			break;
		}
	}
	
	/**
	 * 初始化使各页面的按钮恢复背景颜色和字体颜色
	 */
	private void initClickTextStyle() {
		mTabViews[0].setBackgroundColor(Color.WHITE);
		mTabViews[1].setBackgroundColor(Color.WHITE);
		mTabViews[2].setBackgroundColor(Color.WHITE);
		mTabViews[0].setTextColor(Color.parseColor("#7a7e83"));
		mTabViews[1].setTextColor(Color.parseColor("#7a7e83"));
		mTabViews[2].setTextColor(Color.parseColor("#7a7e83"));
	}
	
	private void RequestLocation()
	{
		// The dialog shown here stays up until MyLocationListener receives a location with a city.
		mDialog.setText("正在获取位置,请稍候...");
		mDialog.show();
		LocationInit();
	}
	
	private void LocationInit()
	{
		//调用百度定位
		mLocationClient = new LocationClient(mContext);
		
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
		option.setCoorType("bd09ll");//坐标类型为百度经纬度
		// With a scan span the client keeps reporting every 900 ms until MyLocationListener stops
		// it.
		option.setScanSpan(900);//设置发起定位请求的间隔时间为900ms
		option.setIsNeedAddress(true);  
		mLocationClient.setLocOption(option);
		
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the screen with the reverse slide and consumes the key by returning true;
		// other keys go to the superclass.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	/*
	 * 监听百度定位定位回调结果
	 */
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Locations without a city are ignored, so the client keeps scanning and the
				// dialog stays up.
				String city = location.getCity();
				
				if(city!=null)
				{
					// Drops the final character before saving; a five-character name is stored as
					// its first four.
					city = city.substring(0,city.length()-1);
					
					new UserData(mContext).SaveLocationCityName(city);
					
					// Announces the first location to any receiver registered for that action.
					mContext.sendBroadcast(new Intent("com.first.get.location.success"));
					
					mApp.SetBDLocation(location);
					// Stopping after the first usable result prevents further 900 ms callbacks
					// from issuing repeat O2O requests.
					mLocationClient.stop();
					mDialog.dismiss();
					// The same dialog is relabelled and shown again so it covers the O2O request
					// that follows.
					mDialog.setText("载入中,请稍候...");
					mDialog.show();
					
					// The location was stored just above, so this branch is the one taken and the
					// O2O request runs.
					if(mApp.GetBDLocation()!=null){							
						mDialog.setText("载入中,请稍候...");
						mDialog.show();
						
						RequestO2OCollectInfo();
					}
					else
					{
						RequestLocation();
					}
				}
			}
		}
	}
	/**
	 * Runs on the main thread for the actions registered in onCreate and shares the lists and
	 * stored positions with the activity.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			try
			{
				// O2O pages delivered as a broadcast are parsed the same way as in
				// RequestO2OCollectInfo, each array element being a JSON string mapped by Gson.
				if(arg1.getAction().equals("btbo.request.seller.collect.success")) //O2O
				{
					String ret = arg1.getStringExtra("data");
					JSONObject js = new JSONObject(ret);
					boolean bl = js.getBoolean("success");
					if(bl)
					{
						JSONArray array = js.getJSONArray("data");
						if(array.length()>0)
						{
							mListSeller.setPullLoadEnable(true);
							for(int i=0;i<array.length();i++){									
								String da = array.getString(i);
								Gson gson = new Gson();
								Type type = new TypeToken<O2OCollectInfo>(){}.getType();
								O2OCollectInfo bean = gson.fromJson(da, type);
								mO2OInfos.add(bean);
							}
							// A page shorter than PageCount turns load-more off, as in the direct
							// request.
							if(array.length() < PageCount)
							mListSeller.setPullLoadEnable(false);
							
							mO2OAdapter.notifyDataSetChanged();
							ListViewRefreshSuccess();
							OnPullLoaded();
							mDialog.dismiss();
							O2O = false;
						}
						else
						{
							mListSeller.setPullLoadEnable(false);
						}
					}
					else
					{
						mDialog.dismiss();
						Toast.makeText(mContext, "已超出预知未来的范围", Toast.LENGTH_SHORT).show();
						ListViewRefreshSuccess();
						OnPullLoaded();
					}
				}
				else if(arg1.getAction().equals("btbo.request.illegal.information.cancel"))
				{
					// informationPosition is set by an article row click, so the row removed is
					// the last one clicked.
					mInformationInfos.remove(informationPosition-1);
					mInformationAdapter.notifyDataSetChanged();
					mDialog.dismiss();
				}
				else if(arg1.getAction().equals("btbo.request.o2o.merchant.cancel.collect.success"))
				{
					// sellerPosition is set in onContextItemSelected just after the cancel request
					// is sent.
					mO2OInfos.remove(sellerPosition-1);
					mO2OAdapter.notifyDataSetChanged();
					mDialog.dismiss();
				}
				else if(arg1.getAction().equals("btbo.request.second.hand.car.cancel")){ 
					// secondCarPosition is set by a car row click, so the row removed is the last
					// one clicked.
					secondlist1.remove(secondCarPosition-1);
					secondAdapter.notifyDataSetChanged();
					mDialog.dismiss();
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/** 刷新当前标签的列表 */
	@Override
	public void onRefresh() {
		// Each branch resets the page counter and clears the list before fetching, so the first
		// page replaces the old rows rather than appending to them.
		if(mTabState == 0){
			pageIndex = 0;
			mInformationInfos.clear();
			getBookMarkListInfo();
		}else if(mTabState == 1){
			PageIndex1 = 1;
			mO2OInfos.clear();
			// Needs a stored location, which is present once the O2O tab has loaded through
			// setClickTextStyle.
			RequestO2OCollectInfo();
		}else if(mTabState == 2){
			secondlist1.clear();
			PageIndex2 = 1;
			getSecondCarBookMarkListInfo();
		}
	}

	/** 当前标签的列表加载更多 */
	@Override
	public void onLoadMore() {
		if(mTabState == 0){
			// Articles start at page 0, so the first load-more asks for page 1; O2O and cars start
			// at 1, so theirs asks for page 2.
			pageIndex++;
			getBookMarkListInfo();
		}else if(mTabState == 1){
			PageIndex1++;
			RequestO2OCollectInfo();
		}else if(mTabState == 2){
			PageIndex2++;
			getSecondCarBookMarkListInfo();
		}
	}
	
	/**
	 * 根据当前的指针 停止刷新 并 更新时间
	 */
	private void ListViewRefreshSuccess() {
		// Uses mTabState at the time the response arrives, so it acts on the visible list even if
		// another tab issued the request.
		mLists[mTabState].stopRefresh();
		mLists[mTabState].stopLoadMore();
		mLists[mTabState].setRefreshTime(Utils.GetCurHour());
	}
	
	private void OnPullLoaded()
	{
		// Stops the spinners on indexes 0 and 1, the article and O2O lists.
		for(int i=0;i<2;i++)
		{
			mLists[i].stopRefresh();
			mLists[i].stopLoadMore();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate; the location client is stopped only if
		// RequestLocation created one.
		unregisterReceiver(mReceiver);
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * O2O请求
	 */
	public void RequestO2OCollectInfo( )
	{
		String url = "http://cm.carlife.example/s/CarInfor/GetCustomerList?";
		// Sends the user id, the 1-based O2O page, the page size and the stored longitude and
		// latitude; the stored location must be non-null before this is called.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userID", mUserData.GetPersonCenterInfo().UserID);
		map.put("pIndex", ""+PageIndex1);
		map.put("pCount", ""+PageCount);
		map.put("longitude", ""+mApp.GetBDLocation().getLongitude());
		map.put("latitude", ""+mApp.GetBDLocation().getLatitude());
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				try
				{
					JSONObject js = new JSONObject(object.toString());
					boolean bl = js.getBoolean("success");
					if(bl)
					{
						JSONArray array = js.getJSONArray("data");
						if(array.length()>0)
						{
							// Load-more is switched on for a page with rows and turned off again
							// below when that page is shorter than PageCount.
							mListSeller.setPullLoadEnable(true);
							for(int i=0;i<array.length();i++){									
								String da = array.getString(i);
								Gson gson = new Gson();
								Type type = new TypeToken<O2OCollectInfo>(){}.getType();
								O2OCollectInfo bean = gson.fromJson(da, type);
								mO2OInfos.add(bean);
							}
							if(array.length() < PageCount)
							mListSeller.setPullLoadEnable(false);
							
							mO2OAdapter.notifyDataSetChanged();
							ListViewRefreshSuccess();
							OnPullLoaded();
							mDialog.dismiss();
							// Clearing the flag stops setClickTextStyle from refetching when the
							// user returns to this tab.
							O2O = false;
						}
						else
						{
							mListSeller.setPullLoadEnable(false);
						}
					}
					else
					{
						// A false success flag dismisses the dialog, shows a network-error toast
						// and stops the spinners so the user can pull to retry.
						mDialog.dismiss();
						Toast.makeText(mContext, "网络错误，请重试", Toast.LENGTH_SHORT).show();
						ListViewRefreshSuccess();
						OnPullLoaded();
					}
				}catch(Exception ex)
				{
					
				}
			}

			@Override
			public void onFilare(Exception e) {
				
			}
			
			
		}
		);
	}
}
