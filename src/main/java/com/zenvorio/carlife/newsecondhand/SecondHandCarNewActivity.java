/*
 * Shows the used-car home screen: a pull-to-refresh list whose header holds an auto-rotating
 * banner pager and two horizontal rows of cars, certified and ordinary, each with up to four tag
 * labels. onCreate wires the views, fills the pager with one built-in banner, then fires the
 * banner, certified and ordinary requests. Their callbacks parse the JSON into the list fields and
 * rebuild the matching header section. The banner rotates through a Timer that posts BANNER
 * messages to mHandler, and AdPagerListener pauses and restarts that rotation around user swipes.
 * The current city is kept in city and copied to AppData.SECONDCITY, and a city chosen in
 * SelectCityNewActivity reloads both car rows.
 */
package com.zenvorio.carlife.newsecondhand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.SencondHandCarViewPagerAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.function.SelectCityNewActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.SecondHandCarBanner;
import com.zenvorio.carlife.object.SencondHandCarNewCarInfo;
import com.zenvorio.carlife.object.SencondHandTagInfo;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.CarInfoNewViewPagerStateView;
import com.zenvorio.carlife.view.SencondHandCarView;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondHandCarNewActivity extends BaseActivity implements InformationXListView.IXListViewListener{
	View mFind;
	View mCity;
	View mBack;
	TextView mTextcity;
	Context mContext;
	String city;
	View activityView;
	private InformationXListView xlistview;
	ViewPager mViewPager;
	CarInfoNewViewPagerStateView stateView;
	/**
	 * Banner models handed to the pager adapter; index i pairs with the view at the same index in
	 * mAdViews, and both lists are cleared and refilled together whenever the banners are rebuilt.
	 */
	List<SecondHandCarBanner> list = new ArrayList<SecondHandCarBanner>();
	/**
	 * Certified cars in response order; carView is rebuilt with the same length and order so
	 * MyClick can map a tapped view back to its entry by index.
	 */
	List<SencondHandCarNewCarInfo> listCarInfo = new ArrayList<SencondHandCarNewCarInfo>();
	List<SencondHandTagInfo> tagList = new ArrayList<SencondHandTagInfo>();
	/**
	 * Ordinary-car counterpart of listCarInfo, paired with carView2 and read by MyClick2.
	 */
	List<SencondHandCarNewCarInfo> listCarInfo2 = new ArrayList<SencondHandCarNewCarInfo>();
	List<SencondHandTagInfo> tagList2 = new ArrayList<SencondHandTagInfo>();
	List<View> mAdViews = new ArrayList<View>();
	SencondHandCarViewPagerAdapter adapter;
	Timer mAdTimer;
	/**
	 * Created on the main thread in onCreate, so messages posted from the Timer thread are handled
	 * there; it is null until onCreate reaches that point, which the timer task checks before
	 * posting.
	 */
	public static Handler mHandler;
	SecondHandCarBanner secondHandCarBanner;
	SencondHandCarNewCarInfo mSencondHandCarNewCarInfo;
	SencondHandCarNewCarInfo mSencondHandCarNewCarInfo2;
	SencondHandTagInfo mSencondHandTagInfo;
	SencondHandTagInfo mSencondHandTagInfo2;
	 private LayoutInflater   mInflater;
	 View mView;
	 SencondHandCarView [] carView;
	 SencondHandCarView [] carView2;
	 TextView tag1;
	 TextView tag2;
	 TextView tag3;
	 TextView tag4;
	 TextView more1;
	 TextView more2;
	 TextView tagOrdinary1;
	 TextView tagOrdinary2;
	 TextView tagOrdinary3;
	 TextView tagOrdinary4;
	 LinearLayout viewPic1;
	 LinearLayout viewPic2;
	 View view1;
	 View view2;
	/**
	 * The what code of the rotate-banner message, sent by the timer task and handled in mHandler.
	 */
	final int BANNER = 0x3e9;
	/**
	 * False while the user drags the pager; the timer task posts nothing while it is false, and
	 * AdPagerListener uses it to spot an idle state reached straight from a drag.
	 */
	boolean misScrolled = true;
	boolean first1 = true;
	boolean first2 = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_second_hand_car_new);
		Utils.initStatusBar(SecondHandCarNewActivity.this);
		mFind = findViewById(R.id.view_activity_second_car_find);
		mCity = findViewById(R.id.view_city);
		mTextcity = (TextView) findViewById(R.id.textview_city);
		mInflater=LayoutInflater.from(this);
		mContext=this;
		// A null value, the literal string "null" and the '未选择' placeholder all mean no city: city
		// becomes empty, that empty value is sent as the city parameter, and the header shows the
		// nationwide title.
		city = new UserData(mContext).GetLocaitonCityName();
		if(null==city||city.equals("null")||"未选择".equals(city)){
			city="";
			mTextcity.setText("全国二手车");
		}else {
			mTextcity.setText(city+"二手车");
		}
		// Shared copy of the current city, updated again in onActivityResult.
		AppData.SECONDCITY=city;
		System.out.println("AppData.SECONDCITY>>"+AppData.SECONDCITY);
		mBack = findViewById(R.id.linearLayout_second_car_back);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header content is inflated on its own and added as the list header, so every header
		// view below is looked up in activityView rather than in the activity layout.
		activityView = inflater.inflate(R.layout.activity_sencond_hand_car_new, null);
		xlistview = (InformationXListView) findViewById(R.id.xListView_sencond_hand_car_new_newcar);
		xlistview.addHeaderView(activityView);
		xlistview.setPullRefreshEnable(true);
		// The list has no adapter of its own; it serves only as the pull-to-refresh frame around
		// the header, and load-more is off.
		xlistview.setAdapter(null);
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
		mView=activityView.findViewById(R.id.view_sencond_new_car_new_pager);
		mViewPager=(ViewPager)activityView.findViewById(R.id.view_sencond_car_new_viewPager_ad);
		stateView=(CarInfoNewViewPagerStateView)activityView.findViewById(R.id.sencond_car_new_viewPagerStateView_ad);
		view1=activityView.findViewById(R.id.view1);
		view2=activityView.findViewById(R.id.view2);
		tag1=(TextView) activityView.findViewById(R.id.text_tag1);
		tag2=(TextView) activityView.findViewById(R.id.text_tag2);
		tag3=(TextView) activityView.findViewById(R.id.text_tag3);
		tag4=(TextView) activityView.findViewById(R.id.text_tag4);
		tagOrdinary1=(TextView) activityView.findViewById(R.id.tagOrdinary1);
		tagOrdinary2=(TextView) activityView.findViewById(R.id.tagOrdinary2);
		tagOrdinary3=(TextView) activityView.findViewById(R.id.tagOrdinary3);
		tagOrdinary4=(TextView) activityView.findViewById(R.id.tagOrdinary4); 
		more2=(TextView) activityView.findViewById(R.id.text_more2);
		more1=(TextView) activityView.findViewById(R.id.text_more1);
		ViewGroup.LayoutParams lp = mView.getLayoutParams();
		// The pager height is five twelfths of the screen width less a 10dp margin; for example, a
		// 1080-pixel width and a 30-pixel margin give 1050 * 5 / 12 = 437 after integer division.
		lp.height = (mContext.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(mContext, 10)) * 5 / 12;
		mView.setLayoutParams(lp);
		// Placeholder timer; AdTimerInit cancels and replaces it before any task is scheduled.
		mAdTimer=new Timer();
		mViewPager.setOnPageChangeListener(new AdPagerListener());
		//默认的广告信息
		AdInfoInit();
		//请求广告
		getBanner();
		//请求认证车和普通车
    	getCertifiedCar();
    	getOrdinaryCar();
    	//调度器
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Advances one page and wraps around. With 3 banners, item 2 becomes 3, which
				// equals the size, so it goes back to 0. The jump is not animated, and the
				// indicator is moved to match.
				switch (msg.what) {
				case BANNER://轮播
					int p= mViewPager.getCurrentItem();
					p=++p;
					if(p == mAdViews.size()){
						p=0;
					}
					mViewPager.setCurrentItem(p,false);
					stateView.setCurState(p);
					break;
				}
			}
		};
		//点击二手车更多品牌
		more1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two "more" links and search all pass the current city, which is empty when
				// no city is chosen.
				Intent i = new Intent(mContext,SecondHandCarNewOrdinaryActivity.class);
				i.putExtra("city", city);
				startActivity(i);
			}
		});
		//点击二手车更多品牌1
		more2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext,SecondHandCarNewAuthenticationActivity.class);
				i.putExtra("city", city);
				startActivity(i);
			}
		});
		//点击搜索
		mFind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, SecondHandCarNewSearchActivity.class);
				i.putExtra("city", city);
				startActivity(i);
			}
		});
		
		// 点击选择城市事件
		mCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, SelectCityNewActivity.class);
				intent.putExtra("flag", 120);
				// Request code 15 is the one onActivityResult checks before it reads the chosen
				// city.
				startActivityForResult(intent, 15);
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	// 获取广告
	public void getBanner() {
		// Sends an empty parameter map; every successful response is stored through UserData.
		Map<String, String> map = new HashMap<String, String>();
		HttpHandler.getInstance(mContext).GetSecondCarBanner(map, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object object) {
				try {
					// The cache comes first. When a stored response exists, setSecondHandCarBanner
					// below builds the banners from it, and this fresh response is only saved for
					// a later call. Only when the cache is empty is the fresh response parsed and
					// shown at once.
					String name =  new UserData(mContext).getSecondCarIcon();
	        		//先判断是否是空的，如果是空在重新请求最新的，否则就用本地存的轮询
	        		if("".equals(name)){
	        			try {
	        				System.out.print("没存入");
							String ss = object.toString();
							JSONObject json = new JSONObject(ss);
							String success = json.getString("success");
							if(success.equals("true")){
								JSONArray jsonarray = json.getJSONArray("data");
								// An empty data array keeps the current banners, yet AdInfoHandler
								// still runs and rebuilds views for them.
								if(jsonarray.length() > 0){
									list.clear();
									mAdViews.clear();
									for(int i = 0; i < jsonarray.length(); i ++){
										secondHandCarBanner = new SecondHandCarBanner();
										//循环这个我们的数组index代表下标  广告模块
										JSONObject jsonBanner = (JSONObject) jsonarray.get(i);
										secondHandCarBanner.c_article_url = jsonBanner.getString("c_article_url");
										secondHandCarBanner.c_digest = jsonBanner.getString("c_digest");
										secondHandCarBanner.c_cover_img = jsonBanner.getString("c_cover_img");
										secondHandCarBanner.c_id = jsonBanner.getString("c_id");
										secondHandCarBanner.c_order_number = jsonBanner.getString("c_order_number");
										secondHandCarBanner.c_coop_code = jsonBanner.getString("c_coop_code");
										secondHandCarBanner.c_type = jsonBanner.getString("c_type");
										list.add(secondHandCarBanner);
									}
								}
							}
							AdInfoHandler();
	        			} catch (Exception e) {
	        			}
					}
	        		// Stored whatever its success flag, replacing the cached response.
	        		new UserData(mContext).saveSecondCarIcon(object.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFilare(Exception e) {
				
			}
		});
		//先判断一下是否为空字符串,如果存在设置一次
		if (!"".equals(new UserData(mContext).getSecondCarIcon())) {
			setSecondHandCarBanner();
		}
	}
	
	//设置用户存储的广告
	public void setSecondHandCarBanner() {
		//提出json格式res转化成我们想要的结果
		try {
			// Same parsing as the empty-cache branch of getBanner, applied to the stored response;
			// any parse error is swallowed here.
			String ss =  new UserData(mContext).getSecondCarIcon();
			//本地没有存储时不做处理
			if("".equals(ss)){
			}else{
				JSONObject json = new JSONObject(ss);
				String success = json.getString("success");
				if(success.equals("true")){
					JSONArray jsonarray = json.getJSONArray("data");
					if(jsonarray.length() > 0){
						list.clear();
						mAdViews.clear();
						for(int i = 0; i < jsonarray.length(); i ++){
							secondHandCarBanner = new SecondHandCarBanner();
							//循环这个我们的数组index代表下标  广告模块
							JSONObject jsonBanner = (JSONObject) jsonarray.get(i);
							secondHandCarBanner.c_article_url = jsonBanner.getString("c_article_url");
							secondHandCarBanner.c_digest = jsonBanner.getString("c_digest");
							secondHandCarBanner.c_cover_img = jsonBanner.getString("c_cover_img");
							secondHandCarBanner.c_id = jsonBanner.getString("c_id");
							secondHandCarBanner.c_order_number = jsonBanner.getString("c_order_number");
							secondHandCarBanner.c_coop_code = jsonBanner.getString("c_coop_code");
							secondHandCarBanner.c_type = jsonBanner.getString("c_type");
							list.add(secondHandCarBanner);
						}
					}
				}
				AdInfoHandler();
			}
		} catch (Exception e) {
		} 
	}
	//获取认证车
	public void getCertifiedCar() {
		Map<String, String> maps = new HashMap<String, String>();
		// An empty city asks for all cities.
		maps.put("city", city);
		HttpHandler.getInstance(mContext).GetSecondCarCertifiedCar(maps, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object object) {
				try {
					// Cleared first, so each response replaces the list instead of extending it.
					listCarInfo.clear();
					String ss = object.toString();
					JSONObject json = new JSONObject(ss);
					String success = json.getString("success");
					if(success.equals("true")){
						JSONArray jsonarray = json.getJSONArray("data");
						// Both the data and tag arrays must be present; a missing one throws
						// JSONException, which is caught, and the row views stay as they were.
						JSONArray jsontag = json.getJSONArray("tag");
						tagList.clear();
						for(int i = 0; i < jsontag.length(); i ++){
							JSONObject jsontags = (JSONObject) jsontag.get(i);
							mSencondHandTagInfo = new SencondHandTagInfo();
							mSencondHandTagInfo.tag1 = jsontags.getString("tag");
							tagList.add(mSencondHandTagInfo);
						}
						for (int i = 0; i < tagList.size(); i++) {
							// Only the first four tags are displayed. A missing tag leaves its
							// label empty, and any extra tags are
							// ignored.
							tag1.setText(tagList.get(0).tag1);
							tag2.setText(tagList.size() > 1 ? tagList.get(1).tag1 : "");
							tag3.setText(tagList.size() > 2 ? tagList.get(2).tag1 : "");
							tag4.setText(tagList.size() > 3 ? tagList.get(3).tag1 : "");
						}
						for(int i = 0; i < jsonarray.length(); i ++){
							mSencondHandCarNewCarInfo = new SencondHandCarNewCarInfo();
							JSONObject jsonBanner = (JSONObject) jsonarray.get(i);
							mSencondHandCarNewCarInfo.c_id = jsonBanner.getString("c_id");
							mSencondHandCarNewCarInfo.c_coop_code = jsonBanner.getString("c_coop_code");
							mSencondHandCarNewCarInfo.c_tableName = jsonBanner.getString("c_tableName");
							mSencondHandCarNewCarInfo.c_title = jsonBanner.getString("c_title");
							mSencondHandCarNewCarInfo.c_price = jsonBanner.getString("c_price");
							mSencondHandCarNewCarInfo.c_img = jsonBanner.getString("c_img");
							mSencondHandCarNewCarInfo.c_roadhaul = jsonBanner.getString("c_roadhaul");
							mSencondHandCarNewCarInfo.c_labels = jsonBanner.getString("c_labels");
							mSencondHandCarNewCarInfo.c_license_time = jsonBanner.getString("c_license_time");
							mSencondHandCarNewCarInfo.c_issued_time = jsonBanner.getString("c_issued_time");
							mSencondHandCarNewCarInfo.c_source_type = jsonBanner.getString("c_source_type");
							mSencondHandCarNewCarInfo.detailsUrl = jsonBanner.getString("detailsUrl");
							listCarInfo.add(mSencondHandCarNewCarInfo);
						}
						// The certified row is rebuilt only after both the tags and the cars have
						// been parsed.
						getCertifiedCarHorizontal();
					} else {
						// On a failure with code "1000", the same request is sent again through a
						// fresh call; other codes are ignored.
						String code2 = json.getString("code");
						if ("1000".equals(code2)) {
							getCertifiedCar();
						}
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
	//获取普通车
		public void getOrdinaryCar() {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("city", city);
			HttpHandler.getInstance(mContext).GetSecondCarOrdinaryCar(maps, new HttpCallBackInterface() {
				
				@Override
				public void onSuccess(int code, Object object) {
					try {
						listCarInfo2.clear();
						String ss = object.toString();
						JSONObject json = new JSONObject(ss);
						String success = json.getString("success");
						if(success.equals("true")){
							JSONArray jsonarray = json.getJSONArray("data");
							JSONArray jsontag = json.getJSONArray("tag");
							tagList2.clear();
							for(int i = 0; i < jsontag.length(); i ++){
								JSONObject jsontags = (JSONObject) jsontag.get(i);
								mSencondHandTagInfo2 = new SencondHandTagInfo();
								mSencondHandTagInfo2.tag1 = jsontags.getString("tag");
								tagList2.add(mSencondHandTagInfo2);
							}
							// Same four-tag rule as the certified-car header: up to four
							// entries are read and the rest are ignored.
							for (int i = 0; i < tagList2.size(); i++) {
								tagOrdinary1.setText(tagList2.get(0).tag1);
								tagOrdinary2.setText(tagList2.size() > 1 ? tagList2.get(1).tag1 : "");
								tagOrdinary3.setText(tagList2.size() > 2 ? tagList2.get(2).tag1 : "");
								tagOrdinary4.setText(tagList2.size() > 3 ? tagList2.get(3).tag1 : "");
							}
							// An empty data array still rebuilds the row, leaving it with no car
							// views.
							if(jsonarray.length() > 0){
								for(int i = 0; i < jsonarray.length(); i ++){
									mSencondHandCarNewCarInfo2 = new SencondHandCarNewCarInfo();
									JSONObject jsonBanner = (JSONObject) jsonarray.get(i);
									mSencondHandCarNewCarInfo2.c_id = jsonBanner.getString("c_id");
									mSencondHandCarNewCarInfo2.c_coop_code = jsonBanner.getString("c_coop_code");
									mSencondHandCarNewCarInfo2.c_tableName = jsonBanner.getString("c_tableName");
									mSencondHandCarNewCarInfo2.c_title = jsonBanner.getString("c_title");
									mSencondHandCarNewCarInfo2.c_price = jsonBanner.getString("c_price");
									mSencondHandCarNewCarInfo2.c_img = jsonBanner.getString("c_img");
									mSencondHandCarNewCarInfo2.c_roadhaul = jsonBanner.getString("c_roadhaul");
									mSencondHandCarNewCarInfo2.c_labels = jsonBanner.getString("c_labels");
									mSencondHandCarNewCarInfo2.c_license_time = jsonBanner.getString("c_license_time");
									mSencondHandCarNewCarInfo2.c_issued_time = jsonBanner.getString("c_issued_time");
									mSencondHandCarNewCarInfo2.c_source_type = jsonBanner.getString("c_source_type");
									mSencondHandCarNewCarInfo2.detailsUrl = jsonBanner.getString("detailsUrl");
									listCarInfo2.add(mSencondHandCarNewCarInfo2);
								}
							}
							// Unlike the certified path, this rebuild also ends the
							// pull-to-refresh state.
							getOrdinaryCarHorizontal();
						} else {
							String code2 = json.getString("code");
							if ("1000".equals(code2)) {
								getOrdinaryCar();
							}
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
		//认证车设置值
		public void getCertifiedCarHorizontal(){
			// carView is reallocated to the list size and filled in list order, keeping carView[i]
			// paired with listCarInfo.get(i).
			carView = new SencondHandCarView[listCarInfo.size()];
			viewPic1= (LinearLayout) activityView.findViewById(R.id.view_pic);
			// Clearing first keeps a refresh or city change from appending a second copy of the
			// row.
			viewPic1.removeAllViews();
			for (int i = 0; i < listCarInfo.size(); i++) {
				View view =LayoutInflater.from(mContext).inflate(R.layout.layout_sencond_hand_car_view, null);
				carView[i] = (SencondHandCarView) view.findViewById(R.id.sencondhandcarview);
                viewPic1.addView(view);
                carView[i].setView(listCarInfo.get(i).c_title, listCarInfo.get(i).c_img);
    			carView[i].setOnClickListener(new MyClick());
			}
			// The section becomes visible once it has been built at least once.
			view1.setVisibility(View.VISIBLE);
			first1=false;
		}
		//普通车设置值
		public void getOrdinaryCarHorizontal(){	
			carView2 = new SencondHandCarView[listCarInfo2.size()];
			viewPic2= (LinearLayout) activityView.findViewById(R.id.view_pic2);
			viewPic2.removeAllViews();
			for (int i = 0; i < listCarInfo2.size(); i++) {
				View view =LayoutInflater.from(mContext).inflate(R.layout.layout_sencond_hand_car_view, null);
				carView2[i] = (SencondHandCarView) view.findViewById(R.id.sencondhandcarview);
                viewPic2.addView(view);
                carView2[i].setView(listCarInfo2.get(i).c_title, listCarInfo2.get(i).c_img);
    			carView2[i].setOnClickListener(new MyClick2());
			}
			// Pull-to-refresh is stopped here, so the indicator ends when the ordinary row is
			// rebuilt, whatever the banner and certified requests do.
			ListViewRefreshSuccess();
			view2.setVisibility(View.VISIBLE);
			first2=false;
		}
		 class MyClick implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				// Finds the tapped view by identity in carView and opens the details screen with
				// that entry's table name, id and details URL; a view not in the array opens
				// nothing.
				for(int i = 0 ; i < listCarInfo.size() ; i++) {
					if(carView[i] == v) {
						Intent intent1 = new Intent(mContext, SecondHandCarInfoActivity.class);
						intent1.putExtra("c_tableName", listCarInfo.get(i).c_tableName);
						intent1.putExtra("c_id", listCarInfo.get(i).c_id);
						intent1.putExtra("detailsUrl", listCarInfo.get(i).detailsUrl);
						startActivity(intent1);
					}
				}
			}
		 }
		 
		 class MyClick2 implements View.OnClickListener{
				@Override
				public void onClick(View v) {
					// Same lookup as MyClick, run over carView2 and listCarInfo2.
					for(int i = 0 ; i < listCarInfo2.size() ; i++) {
						if(carView2[i] == v) {
							Intent intent2 = new Intent(mContext, SecondHandCarInfoActivity.class);
							intent2.putExtra("c_tableName", listCarInfo2.get(i).c_tableName);
							intent2.putExtra("c_id", listCarInfo2.get(i).c_id);
							intent2.putExtra("detailsUrl", listCarInfo2.get(i).detailsUrl);
							startActivity(intent2);
						}
					}
				}
			 }
	 //广告默认信息
	private void AdInfoInit(){
		// Puts one built-in banner in the pager so it is not blank before any response arrives; no
		// timer is started for it, so it does not rotate.
		mAdViews.clear();
		list.clear();
		secondHandCarBanner = new SecondHandCarBanner();
		secondHandCarBanner.c_article_url = "http://loans.example/activity/fastCarLoans/index.html";
		secondHandCarBanner.c_digest = "示例金融，低息贷款";
		secondHandCarBanner.c_cover_img = "http://cdn.example/img/BannerImg/1a0b67c2-1881-4160-afb8-f0bf5ad5e418.jpg";
		secondHandCarBanner.c_id = "";
		secondHandCarBanner.c_order_number = "1";
		secondHandCarBanner.c_coop_code = "";
		secondHandCarBanner.c_type = "活动";
		list.add(secondHandCarBanner);
		View v=LayoutInflater.from(mContext).inflate(R.layout.layout_infomation_viewpage_item, null);
		mAdViews.add(v);
		adapter=new SencondHandCarViewPagerAdapter(mContext, list, mAdViews);
		mViewPager.setAdapter(adapter);
		stateView.SetViewNum(1,0);
	}
	//广告信息
	private void AdInfoHandler(){
		//view的集合
		System.out.println("长度"+list.size());
		try{
			// Creates one page view per banner so the adapter gets lists of equal length; the
			// timer is restarted only after the new adapter is set.
			mAdViews.clear();
			for(int i=0;i<list.size();i++){
				View v=LayoutInflater.from(mContext).inflate(R.layout.layout_infomation_viewpage_item, null);
				mAdViews.add(v);
			}
			adapter=new SencondHandCarViewPagerAdapter(mContext, list, mAdViews);
			mViewPager.setAdapter(adapter);
			stateView.SetViewNum(list.size(),0);
			AdTimerInit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	//广告定时轮播
	private void AdTimerInit(){
		// Cancelling the previous Timer first keeps a single rotation schedule; each call restarts
		// the 5-second countdown.
		if(mAdTimer!=null){
			mAdTimer.cancel();
			mAdTimer=null;
		}
		mAdTimer=new Timer();
		TimerTask mAdTimerTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread, so it only posts a message; the page change itself
				// happens in mHandler on the main thread.
				if (mHandler != null&&misScrolled) {
					Message msg = new Message();
					msg.what = BANNER;
					mHandler.sendMessage(msg);
				}
				
			}
		};
		// The first rotation comes after 5000 ms, then one follows every 5000 ms.
		mAdTimer.schedule(mAdTimerTask, 5000,5000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 15 matches the request sent from the city-selector click.
		if(requestCode==15&&resultCode==RESULT_OK){
			city=data.getExtras().getString("city");
			// The placeholder is shown as '全国' in the title, and '全国' is then turned into the
			// empty city the requests use. Only the two car rows are reloaded, not the banner.
			if("未选择".equals(city)){
				city="全国";
			}
			mTextcity.setText(city + "二手车");
			if(city.equals("全国")){
				city="";
			}
			AppData.SECONDCITY=city;
			getOrdinaryCar();
			getCertifiedCar();
		}
	}
	class AdPagerListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {
			// 0, 1 and 2 are ViewPager's idle, dragging and settling states.
			switch (arg0) {
				case 0://正常情况下
					// An idle state reached after settling restarts the rotation countdown.
					if(misScrolled){
						AdTimerInit();
					}
					// An idle state reached straight from a drag, with no settling phase, wraps
					// around at an edge. With 4 pages, a drag on page 3 jumps to page 0, and a
					// drag on page 0 jumps to page 3.
					if(mViewPager.getCurrentItem() ==mViewPager.getAdapter().getCount() - 1 && !misScrolled){
						mViewPager.setCurrentItem(0,false);
						stateView.setCurState(0);
					}else if(mViewPager.getCurrentItem() ==0 && !misScrolled){
						mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1,false);
						stateView.setCurState(mViewPager.getAdapter().getCount() - 1);
					}
					misScrolled = true;
					break;
				case 1://正在滚动
					misScrolled = false;
					break;
				case 2:
					misScrolled = true;
					break;
			}
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		@Override
		public void onPageSelected(int arg0) {
			// Keeps the indicator in step with every page selection, whether from a swipe or from
			// the timer.
			stateView.setCurState(arg0);
		}
	}
	//刷新回调函数
	@Override
	public void onRefresh() {
		// Sends all three requests again; the refresh indicator is stopped from
		// getOrdinaryCarHorizontal.
		getBanner();
    	getCertifiedCar();
    	getOrdinaryCar();

	}
	//加载更多回调函数
	@Override
	public void onLoadMore() {

	}
		private void ListViewRefreshSuccess() {
			// Stops both the refresh and load-more states and sets the displayed refresh time to
			// the '刚刚' label.
			xlistview.stopRefresh();
			xlistview.stopLoadMore();
			// 设置Xlistview刷新时间
			xlistview.setRefreshTime("刚刚");
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Cancelling the timer stops any further BANNER messages once the activity is
			// destroyed.
			if(mAdTimer!=null){
				mAdTimer.cancel();
				mAdTimer=null;
			}
		}
}
