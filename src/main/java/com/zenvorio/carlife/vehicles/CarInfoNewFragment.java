/*
 * Shows the logged-in user's saved vehicles as a horizontal strip of plate-number tabs above a
 * ViewPager with one page per car, plus an underline indicator that follows swipes and taps.
 * onCreateView registers a broadcast receiver, builds the views, then initeData either shows the
 * add-car placeholder or requests the car list. CheckSavedCarInfo parses the server JSON into
 * mCarInfoList, and setCarInfoData rebuilds the tab views and CarNewItemFragment pages together,
 * so index i in mCarInfoList, mFragments and mTitleContainer's children all refer to the same car.
 * The selected car id lives in the static AppData.CARID, which page selection, setTopCarInfo,
 * logout and onDestroy all write. Login, add, edit, network and refresh broadcasts reload the
 * list; logout empties it.
 */
package com.zenvorio.carlife.vehicles;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CarFragmentNewAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteeHomeActivity;
import com.zenvorio.carlife.object.CarInfoNew;
import com.zenvorio.carlife.scrollaview.ObsevableHorizontalScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息列表
 */
public class CarInfoNewFragment extends Fragment implements View.OnClickListener{
	ViewPager mViewPager;
	LinearLayout mTitleContainer;
	BtboApp mApp;
	/**
	 * Handed to the adapter in initView; CheckSavedCarInfo clears and refills this same list
	 * object, and setCarInfoData then calls notifyDataSetChanged.
	 */
	private ArrayList<CarInfoNew> mCarInfoList = new ArrayList<CarInfoNew>();
	private UserData mUserData;
	protected final static int SUCCESS = 1;
	/**
	 * Static, so one loader is shared by every instance of this fragment for both the header image
	 * and brand logos.
	 */
	private static ImageLoader imageloader = new ImageLoader();
	CarFragmentNewAdapter mAdapter;
	ImageView mBrandImg;
	TextView mCarPaiText;
	private TextView mCarBrandText;
	ObsevableHorizontalScrollView mCarPaiScrollView;
	View mDefaultView,mHavedCarView;
	ImageView ImgTitle;
	View img_top;
	private Context mContext;
	private View mNoAddCarContainer,mSaveCarContainer;
	View mTabLine;
	/**
	 * Index of the selected tab and page; setCarInfoData resets it to 0 when it is not below the
	 * tab count.
	 */
	int mCurPositons;//当前选中车辆标签
	private LayoutInflater mInflater;
	/**
	 * Horizontal scroll offset of the tab strip, updated by the scroll callback; it is subtracted
	 * from tab left edges so the underline lines up with the tab as it appears on screen.
	 */
	private int mScrollDistance;//ScrollView滚动的距离
	/**
	 * The message code for the delayed underline repositioning queued by sendMessage and handled
	 * in mHandler.
	 */
	private static final int REFSH_UI = 0x4BC;
	View mTopAddView,mTopEditView;
	private MyReceiver mReceiver;// 广播
	private IntentFilter mFilter;
	/**
	 * Snapshot of mCurPositons taken at each scroll-state change, used while the pager settles
	 * after release.
	 */
	int preSelectedPage;
	private View mMainView;
	Gson gson = new Gson ();
	//当前选中标签相对第一个标签的左侧位置
	float currentPositionPix;
	/**
	 * Holds the last ViewPager scroll state; the values 1 and 2 below match ViewPager's dragging
	 * and settling states.
	 */
	private int scrollState;//当前滑动状态,用于区分滑动中的方向
	private static final int SCROLL_STATE_PRESS = 1;//手势滑动
	private static final int SCROLL_STATE_UP = 2; //手势松开滑动
	/**
	 * One page fragment per car, rebuilt in step with the tab views in setCarInfoData.
	 */
	List<CarNewItemFragment> mFragments = new ArrayList<CarNewItemFragment>();
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The receiver registered here is unregistered in onDestroy.
		mContext = getActivity();
		mUserData = new UserData(mContext);
		mReceiver = new MyReceiver();
		mFilter = new IntentFilter();
		mFilter.addAction("com.zenvorio.login.success");
		mFilter.addAction("com.zenvorio.logout.success");
		mFilter.addAction("btbo.request.add.car.info.success");
		mFilter.addAction("btbo.car.new.info.vehice.change");
		mFilter.addAction("com.zenvorio.network.set.ok");
		mFilter.addAction("btbo.car.new.info");
		mContext.registerReceiver(mReceiver, mFilter);
		mApp = (BtboApp) getActivity().getApplication();
		mMainView = inflater.inflate(R.layout.fragment_new_car, null);
		mInflater = inflater;

		// initView must run first: initeData and the network callback it starts read the view
		// fields that initView assigns.
		initView();
		initeData();
		
		return mMainView;
	}

	private void initView() {
		mTabLine = mMainView.findViewById(R.id.car_button_line);
		mCarPaiScrollView = (ObsevableHorizontalScrollView) mMainView
				.findViewById(R.id.car_pai_scrollView);
		ImgTitle = (ImageView) mMainView.findViewById(R.id.new_carinfo_title_bg);
		mNoAddCarContainer = mMainView.findViewById(R.id.no_add_car_container);
		mSaveCarContainer = mMainView.findViewById(R.id.car_saved_container);
		// 点击 添加车辆
		mMainView.findViewById(R.id.add_car_new_bt_big).setOnClickListener(this);
		mTopAddView = mMainView.findViewById(R.id.car_new_add_bt);
		mTopEditView = mMainView.findViewById(R.id.car_new_edit_bt);
		//查看车辆详情新手引导
		img_top = mMainView.findViewById(R.id.img_top);
		img_top.setOnClickListener(this);
		//注册事件
		mTopAddView.setOnClickListener(this);
		mTopEditView.setOnClickListener(this);
		mTitleContainer = (LinearLayout) mMainView
				.findViewById(R.id.title_container);
		mViewPager = (ViewPager) mMainView
				.findViewById(R.id.car_content_viewPager);
		mDefaultView = mMainView.findViewById(R.id.default_view);
		mHavedCarView = mMainView.findViewById(R.id.haved_car_view);
		mBrandImg = (ImageView) mMainView.findViewById(R.id.car_new_logo);
		mCarPaiText = (TextView) mMainView.findViewById(R.id.car_pai_text);
		mCarBrandText = (TextView) mMainView.findViewById(R.id.car_brand_text);
		
		mAdapter = new CarFragmentNewAdapter(getChildFragmentManager(),
				mCarInfoList,mFragments);
		mSaveCarContainer.setOnClickListener(this);//点击车辆信息（跳转到车辆详情）
		mViewPager.setAdapter(mAdapter);
		// Six matches the car cap in addCarBt, so with up to six cars every page stays loaded.
		mViewPager.setOffscreenPageLimit(6);//设置离屏加载个数
		mCarPaiScrollView
				.setOnScrollChangedCallback(new OnScrollChangedCallback() {

					@Override
					public void onScroll(int l, int t) {
						// Keeps the underline under the selected tab while the strip is scrolled
						// by hand.
						mScrollDistance = l;// 计算当前标签栏的偏移量 
						setTabLinePosition(mCurPositons);
					}
				});
		//ViewPager滑动监听器
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				//ViewPager的三个参数：position: 显示的页面的位置 
				//positionOffset: [0, 1] 偏移量 无滑动为0
				//positionOffsetPixels: 偏移的像素
				
				if(positionOffsetPixels != 0){
					// While dragging, the underline moves by positionOffsetPixels / scale, where
					// scale = screen width / tab width, so one full-screen swipe moves it by one
					// tab width. Example: screen 1080, tab 270, scale 4; an offset of 540 moves it
					// 135 px past currentPositionPix.
					if(scrollState == SCROLL_STATE_PRESS ){//手势滑动
						// onPageScrolled reports the left page of the two visible, so position ==
						// mCurPositons means the next page is coming in from the right.
						if(mCurPositons == position ){//左边页面为当前选中页面
							int currentItemWidth = 0;
							// For the first tab the width of the following tab is used as the
							// step.
							if(mCurPositons == 0){
								if(mCurPositons+1 < mTitleContainer.getChildCount()){
									currentItemWidth = mTitleContainer.getChildAt(mCurPositons+1).getWidth();
								}
							}
							else{
								if(mCurPositons < mTitleContainer.getChildCount()){
									currentItemWidth = mTitleContainer.getChildAt(mCurPositons).getWidth();
								}
								
							}
							// If the width stays 0, float division gives an infinite scale, the
							// offset term becomes 0, and the underline holds at currentPositionPix
							// minus the scroll distance.
							float scale = mContext.getResources().getDisplayMetrics().widthPixels * 1.0f / currentItemWidth;
							mTabLine.setTranslationX(currentPositionPix
									+ positionOffsetPixels / scale
									- mScrollDistance );	
						}
						else{//向左滑动
							// Here the previous page is on the left, so the underline starts one
							// tab width left of the current tab and moves right as the offset
							// grows; at index 1, tab 0's width is used.
							int currentItemWidth;
							if( mCurPositons == 1){
								currentItemWidth = mTitleContainer.getChildAt(mCurPositons-1).getWidth();
							}
							else{
								currentItemWidth = mTitleContainer.getChildAt(mCurPositons).getWidth();
							}
							
							float scale = mContext.getResources().getDisplayMetrics().widthPixels * 1.0f / currentItemWidth;
							mTabLine.setTranslationX(currentPositionPix-currentItemWidth
									+ positionOffsetPixels / scale
									- mScrollDistance );	
						}
					}
					else if(scrollState == SCROLL_STATE_UP){//手势松开
						if(preSelectedPage == position ){//松手时左边页面为当前选中页面,用于区分向左和向右滑动的页面宽度差
							int currentItemWidth = 0;
							if(preSelectedPage == 0){
								if(preSelectedPage+1 < mTitleContainer.getChildCount()){
									currentItemWidth = mTitleContainer.getChildAt(preSelectedPage+1).getWidth();
								}
								
							}
							else{
								if(preSelectedPage < mTitleContainer.getChildCount()){
									currentItemWidth = mTitleContainer.getChildAt(preSelectedPage).getWidth();
								}
								
							}
							float scale = mContext.getResources().getDisplayMetrics().widthPixels * 1.0f / currentItemWidth;
							mTabLine.setTranslationX(currentPositionPix
									+ positionOffsetPixels / scale
									- mScrollDistance );		
						}
						else{
							int currentItemWidth=0;
							if(mCurPositons == 1){
								if(mCurPositons-1 < mTitleContainer.getChildCount()){
									currentItemWidth = mTitleContainer.getChildAt(mCurPositons-1).getWidth();
								}
							}
							else{
								if(mCurPositons < mTitleContainer.getChildCount()){
									currentItemWidth = mTitleContainer.getChildAt(mCurPositons).getWidth();
								}
								
							}
							float scale = mContext.getResources().getDisplayMetrics().widthPixels * 1.0f / currentItemWidth;
							mTabLine.setTranslationX(currentPositionPix-currentItemWidth
									+ positionOffsetPixels / scale
									- mScrollDistance );	
						}
					}
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Selecting a page updates the shared car id, the header, and the page's entry
				// animation.
				AppData.CARID = mCarInfoList.get(position).CarId;
				setTopCarInfo(mCarInfoList.get(position));//设置顶部车辆信息
				mFragments.get(position).setSelectAnimation();//执行动画
				//设置是否消息提醒
				if(mCarInfoList.get(position).reddotIs.equals("true")){
					// Tells the server the car's notice was seen, then clears the local flag and
					// hides the dot without waiting for the reply.
					getCheckReddot(mCarInfoList.get(position).CarId); //消除小红点的接口
					mCarInfoList.get(position).reddotIs="false";
					redDot(position); //更新小红点显示
				}
				// Scrolls the strip only when the selection changes. From index 3 on, the strip is
				// scrolled so the selected tab sits where the third tab would be: for index 4 it
				// scrolls to left(4) - left(2); indexes 0 to 2 scroll it back to the start.
				if (mCurPositons != position) {
					if (position > 2) {
						mCarPaiScrollView.scrollTo(mTitleContainer.getChildAt(position)
								.getLeft() - mTitleContainer.getChildAt(2).getLeft(), 0);
					} else {
						mCarPaiScrollView.scrollTo(0, 0);
					}
					
					//用于切换页面滑动时将上一页面的ScrollView滑动位置置顶
					if (mCurPositons < mFragments.size())
						mFragments.get(mCurPositons).scroll2Top();

					// 修改当前选中的车辆和颜色标签
					((TextView)mTitleContainer.getChildAt(position).findViewById(R.id.car_pai_number_text)).setTextColor(Color.WHITE);
					// Dims the tab being left to translucent white after the new tab is set to
					// solid white.
					if (mTitleContainer != null && mCurPositons < mTitleContainer.getChildCount())
						((TextView)mTitleContainer.getChildAt(mCurPositons).findViewById(R.id.car_pai_number_text)).setTextColor(0x80ffffff);
				}
				// The index must be updated before setTabLinePosition, which reads the tab at that
				// index.
				mCurPositons = position;
				setTabLinePosition(mCurPositons);
			}

			// Runs on each scroll-state change and records the state and starting tab, which
			// onPageScrolled reads to choose its branch.
			@TargetApi(11)
			@Override
			//监听ViewPager滑动状态
			public void onPageScrollStateChanged(int state) {
				//记录当前滑动状态,用于区分滑动中的方向
				scrollState = state;
				//记录滑动前选中的车辆标签位置
				preSelectedPage = mCurPositons;
				
				// currentPositionPix is the selected tab's left edge relative to the first tab
				// plus Utils.dip2px(mContext, 7); the strip's scroll distance is subtracted later
				// in onPageScrolled.
				if(mCurPositons < mTitleContainer.getChildCount()){
					currentPositionPix = mTitleContainer.getChildAt(mCurPositons).getLeft()
							- mTitleContainer.getChildAt(0).getLeft()  + Utils.dip2px(mContext, 7);
				}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing AppData.CARID leaves no car selected once this fragment is gone.
		mContext.unregisterReceiver(mReceiver);
		AppData.CARID = "";

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_top:
			img_top.setVisibility(View.GONE);
			break;
		case R.id.car_saved_container://点击跳转车辆详情
			 CarInfoNew mCarInfo = mCarInfoList.get ( mCurPositons );
			 // A car with no brand opens the vehicle chooser, passing change and type as 0,
			 // instead of the detail screen.
			 if(TextUtils.isEmpty ( mCarInfo.brand ))
			 {
				 Intent i =  new Intent ( mContext,CarInfoVehicleChoose.class );
				 i.putExtra("CarId", mCarInfo.CarId );
				 i.putExtra("carNumbe", mCarInfo.CarPlateNum );
				 i.putExtra("change", 0 );
				 i.putExtra("type", 0 );
				 startActivity ( i );
			     break;
			 }
			// This is the same list element as mCarInfo, so the model id and car id come from one
			// car.
			CarInfoNew mCarInfo1 = mCarInfoList.get ( mCurPositons );
			Intent intent = new Intent(mContext,
					CarinfoDetailActivity.class);
			intent.putExtra("ModelID",mCarInfo.modelId); //车型ID
			intent.putExtra("carID",mCarInfo1.CarId);
			startActivity(intent);
			((Activity) mContext).overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.add_car_new_bt_big://添加车辆
		case R.id.car_new_add_bt:
			addCarBt();
			break;
		case R.id.car_new_edit_bt:
			// Edits the selected car with isconfirmation set to 0.
			editCarBt(0,mCarInfoList.get(mCurPositons));
			break;
		default:
			break;
		}
	}
	
	/**
	 * A blurred capture from Utils.applyBlur is written to carinfo.png before the edit screen
	 * opens; if writing fails, the error is printed and the screen still opens. REORDER_TO_FRONT
	 * brings an existing instance of that activity forward instead of stacking a new one.
	 */
	private void editCarBt(int isconfirmation,CarInfoNew mCarInfo){ // 编辑 车辆信息
		Bitmap bitmap = Utils.applyBlur ( mContext );
		try {
			Utils.saveFile(bitmap, "carinfo.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent i = new Intent(mContext , CarInfoEditionNewActivity.class);
		i.putExtra("isconfirmation", isconfirmation);
		Bundle bundle = new Bundle ();
		bundle.putSerializable("carinfo", mCarInfo);
		i.putExtras(bundle);
		i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(i);
	}

	//页面创建，未登录时显示添加车辆界面，已经登陆时获取车辆信息
	private void initeData() {
		// Logged out: show only the add-car prompt and make no network calls.
		if (!mUserData.GetIsAlreadyLogin()) {
			mNoAddCarContainer.setVisibility(View.VISIBLE);
			mSaveCarContainer.setVisibility(View.GONE);
		}
		else{
			//加载顶部图片
	   		 try {
				// The header image loads only when a non-empty address is stored; any exception is
				// printed and ignored.
				if(!TextUtils.isEmpty(UserData.GetMainImage ( "carInfoNavigation", mContext ))){
				   imageloader.loadImage(UserData.GetMainImage ( "carInfoNavigation", mContext ) , ImgTitle);
				 }
			} catch (Exception e) {
				e.printStackTrace();
			}
			//判断是否开启 代办
			isActivity ();
			//获取已保存的车辆信息列表
			CheckSavedCarInfo();
            //创建Token
			if (AppData.TOKEN == null)
				HttpHandler.CreateToken(mContext);
		}
	}
	//获取已保存的车辆信息
	public void CheckSavedCarInfo() {
		// Does nothing while logged out; each broadcast that reloads the list comes through here.
		if (mUserData.GetIsAlreadyLogin()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userID", mUserData.GetPersonCenterInfo().UserID);
			params.put("channelid", "2");
			params.put("channels", Utils.GetChannelVersion(mContext));
			params.put("user_tel", mUserData.GetPersonCenterInfo().Phone);
			HttpHandler.getInstance(mContext).getRequestDataNew ( mContext.getString ( R.string.s_http_new_car_info_cheak_save_car_info ), params, new HttpCallBackInterface() {
				
				@Override
				public void onSuccess(int code, Object object) {
					System.out.println("车辆>>"+object.toString());
					try {
						JSONObject jsonobject = new JSONObject(object.toString());
						// The raw response is stored before success is checked, so failed
						// responses are stored too.
						new UserData(mContext).saveAppraisementCar(object.toString());//存储车辆信息
						if (jsonobject.optBoolean("success")) {
							JSONArray jsonarray = jsonobject.getJSONArray("data");
							// Clearing first keeps repeated broadcasts from duplicating cars.
							mCarInfoList.clear();
							if (jsonarray.length() > 0) {
								mNoAddCarContainer.setVisibility(View.GONE);
								mSaveCarContainer.setVisibility(View.VISIBLE);
								for (int i = 0; i < jsonarray.length(); i++) {// 循环车辆数据集合
									JSONObject jsonobject2 = jsonarray.getJSONObject(i);
									CarInfoNew car = new CarInfoNew();
									// getString throws on a missing key, which jumps to the catch
									// below, so the tabs are not rebuilt for that response.
									car.CarId = jsonobject2.getString("carID");//车辆ID
									car.CarCity = jsonobject2.getString("cityName");//城市
									car.CarPlateNum = jsonobject2.getString("plateNum");//车牌
									car.CarPrePlateNum = jsonobject2.getString("prePlateNum");
									car.CarEngineNum = jsonobject2.getString("engineNum");
									car.CarEngineLen = jsonobject2.getString("engineLen");
									car.CarFrameNum = jsonobject2.getString("frameNum");
									car.CarFrameLen = jsonobject2.getString("frameLen");
									car.logourl = jsonobject2.getString("logourl");//logo
									car.brand = jsonobject2.getString("brand");//车型名称
									car.modelId = jsonobject2.getString("modelId");//车型号
									//车辆详情消息提醒
									if(i==mCurPositons){   //判断当前选中车辆
										car.reddotIs="false";
									}else {
										car.reddotIs = jsonobject2.getString("reddotIs");
									}
									//车辆信息设置保养时间和公里
									car.mTime = jsonobject2.getString("upbrandTime");
									car.mile = jsonobject2.getString("t_current_mile");
									car.guzhi_CityName = jsonobject2.getString("guzhi_CityName");
									if (AppData.CARID.equals(car.CarId)) {
										Intent intentscar = new Intent();
										intentscar.putExtra("date", car);
									}
									mCarInfoList.add(car);
								}
								mHavedCarView.setVisibility(View.VISIBLE);
								mDefaultView.setVisibility(View.GONE);
								mTabLine.setVisibility(View.VISIBLE);
								mTopAddView.setVisibility(View.VISIBLE);
								mTopEditView.setVisibility(View.VISIBLE);
								mTitleContainer.setVisibility(View.VISIBLE);
								//新手引导
								SharedPreferences share=mContext.getSharedPreferences ( "CARINFOTOP" ,Context.MODE_PRIVATE);
								Boolean showTop= share.getBoolean ( "carinfo", true );
								if(showTop){
									img_top.setVisibility(View.VISIBLE);
									SharedPreferences.Editor editor = share.edit();
									editor.putBoolean("carinfo", false);
									editor.commit();
								}else{
									img_top.setVisibility(View.GONE);
								}

								// Builds the tabs and pages from the freshly filled list.
								setCarInfoData();
							} else {
								// An empty list switches to the default view with the add prompt
								// and hides the tabs, underline and top buttons.
								mTitleContainer.setVisibility(View.GONE);
								mTabLine.setVisibility(View.GONE);
								mHavedCarView.setVisibility(View.GONE);
								mDefaultView.setVisibility(View.VISIBLE);
								mNoAddCarContainer.setVisibility(View.VISIBLE);
								mSaveCarContainer.setVisibility(View.GONE);
								mTopAddView.setVisibility(View.GONE);
								mTopEditView.setVisibility(View.GONE);

							}
						} else {
							String code2 = jsonobject.optString("code");
							// A failure with code "1000" requests the list again straight away;
							// each further 1000 reply repeats the request.
							if ("1000".equals(code2)) {
								CheckSavedCarInfo();
								
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();

					}
				}
				
				@Override
				public void onFilare(Exception e) {
					e.printStackTrace();
				}
			} );

		}

	}

	// 小红点显示
	public void redDot(int position){

		// Shows or hides the dot on one tab from that car's reddotIs flag; the position must be a
		// valid tab index.
		if(mCarInfoList.get(position).reddotIs.equals("true"))
				mTitleContainer.getChildAt(position).findViewById(R.id.view_img).setVisibility(View.VISIBLE);
		else
			mTitleContainer.getChildAt(position).findViewById(R.id.view_img).setVisibility(View.INVISIBLE);
	}

	//设置多个车辆时的tab标签
	private void setCarInfoData() {
		// Drops the old page fragments and tab views so both are rebuilt in step with
		// mCarInfoList.
		mFragments.clear();
		// Ends as the index of the last car whose id equals AppData.CARID, or 0 if none does.
		int position = 0;

		mTitleContainer.removeAllViews();// 清除之前的数据
		View carPaiContainer;
		TextView carPaiTitle;
		View view_img;
		for (int i = 0; i < mCarInfoList.size(); i++) {
			carPaiContainer = mInflater.inflate(R.layout.item_car_pai_title, null);
			carPaiTitle = (TextView) carPaiContainer.findViewById(R.id.car_pai_number_text);
			//添加小红点view
			view_img = carPaiContainer.findViewById(R.id.view_img);
			carPaiTitle.setText(mCarInfoList.get(i).CarPlateNum);
			//显示小红点view
			if(mCarInfoList.get(i).reddotIs.equals("true"))
				view_img.setVisibility(View.VISIBLE);
			else
				view_img.setVisibility(View.INVISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// An 18-unit left margin from Utils.dip2px separates the plate text from the tab edge.
			int marginLeft = Utils.dip2px(mContext, 18);//文字与下划线的间隔
			// The last tab hides its right-hand divider line.
			if (i == mCarInfoList.size() - 1)//最后一个标签右侧间隔线隐藏
				carPaiContainer.findViewById(R.id.car_pai_right_line).setVisibility(View.INVISIBLE);
			params.setMargins(marginLeft, 0, 0, 0);
			carPaiTitle.setLayoutParams(params);//设置标签Text距离下划线左边距
			if (mCarInfoList.get(i).CarId.equals(AppData.CARID))
				position = i;

			// The tag carries the tab's index so the shared click logic knows which page to open.
			carPaiTitle.setTag(i);//设置标签Text的角标

			carPaiTitle.setOnClickListener(new View.OnClickListener() {

				@TargetApi(11)
				@Override
				public void onClick(View view) {
					// Switches without animation; onPageSelected then does the header, colour and
					// dot updates.
					final int position = (Integer) view.getTag();
					mViewPager.setCurrentItem(position, false);//切换页面
					setTabLinePosition(position);//设置标签栏距离
				}
			});

			// A fresh fragment for every car; the adapter receives mFragments by reference in
			// initView.
			CarNewItemFragment fragment = new CarNewItemFragment();
			mFragments.add(fragment);

			mTitleContainer.addView(carPaiContainer);
		}
		// Must follow the rebuild so the pager sees the new page count.
		mAdapter.notifyDataSetChanged();

		// Keeps the selection valid after the list shrinks, for example after a car is removed.
		if (mCurPositons >= mTitleContainer.getChildCount())
			mCurPositons = 0;
		((TextView)mTitleContainer.getChildAt(mCurPositons).findViewById(R.id.car_pai_number_text)).setTextColor(Color.WHITE);
		setTopCarInfo(mCarInfoList.get(position));

		//切换车辆信息列表时，或者直接打开车辆列表
		if (position == 0)
			sendMessage(position);//延时定位到mCurPositon
		else if(mCurPositons != position)
			sendMessage(position);//延时定位到position
		// Newly added tab views have no layout positions until the next layout pass, so when
		// position is 0 or differs from mCurPositons, sendMessage places the underline and strip
		// 250 ms later.
		mViewPager.setCurrentItem(position, false);//切换页面
	}

	//延时定位到当前标签
	private void sendMessage(int position){
		// Passes the tab index as the message object so the handler can place the underline later.
		Message msg = Message.obtain();
		msg.what = REFSH_UI;
		msg.obj = position;
		mHandler.sendMessageDelayed(msg, 250);

	}

	/**
	 * Runs on the thread that created the fragment, normally the main thread, and repeats
	 * onPageSelected's strip scrolling, third-slot rule included, for the delayed placement.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFSH_UI:
				int position = (Integer) msg.obj;
				setTabLinePosition(position);
				if (position > 2) {
					mCarPaiScrollView.scrollTo(mTitleContainer.getChildAt(position)
							.getLeft() - mTitleContainer.getChildAt(2).getLeft(), 0);
				} else {
					mCarPaiScrollView.scrollTo(0, 0);
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 设置标签栏距离左边位置
	 */
	@TargetApi(11)
	public void setTabLinePosition(int position) {
		// Underline offset = left of tab minus left of first tab minus strip scroll plus
		// Utils.dip2px(mContext, 7). Example: tab left 300, first left 0, scroll 100, fixed term
		// 21 gives 221.
		float scalex = 0;
		// An index past the last tab leaves the offset at 0, putting the underline at the start.
		if(position < mTitleContainer.getChildCount()){
			scalex = mTitleContainer.getChildAt(position).getLeft()
					- mTitleContainer.getChildAt(0).getLeft()
					- mScrollDistance
					+ Utils.dip2px(mContext, 7);
		}
		// Logs the computed offset and scroll distance on each call.
		Log.e("Error", "scalex=" + scalex + "  mScrollDistance =" + mScrollDistance);
		mTabLine.setTranslationX(scalex);
	}

	
	/**
	 * 设置顶部车辆信息
	 * @param carInfo 车辆信息
	 */

	private void setTopCarInfo(CarInfoNew carInfo) {
		// Writes the shared car id too, so whichever car is shown in the header is the selected
		// one.
		AppData.CARID = carInfo.CarId;
		if (TextUtils.isEmpty(carInfo.logourl)) {
			mBrandImg.setVisibility(View.GONE);
		} else {
			mBrandImg.setVisibility(View.VISIBLE);
			imageloader.loadImage(carInfo.logourl, mBrandImg);
		}
		mCarBrandText.setText(carInfo.brand);
		mCarPaiText.setText(carInfo.CarPlateNum);
	}

	private void addCarBt() {
		// The list may hold at most six cars; a seventh add attempt only shows a toast.
		if (mCarInfoList.size() >= 6) {
			Toast.makeText(mContext, "您已经保存满6辆车啦！",
					Toast.LENGTH_LONG).show();
		} else {
			try {
				// Saves a blurred capture before the add screen opens, as editCarBt does; a write
				// failure is printed and ignored.
				Utils.saveFile ( Utils.applyBlur ( mContext ), "carinfo.png" );
			} catch (IOException e) {
				e.printStackTrace ();
			}
			Intent i = new Intent(mContext, CarInfoAddNewActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			mContext.startActivity(i);
			((Activity) mContext).overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			// Reports the add-car tap under the event name "my_car_add_car".
			Utils.OnTencentCheck("my_car_add_car", null);
		}

	}
	
	@Override
	public void setTargetFragment(Fragment fragment, int requestCode) {
		// Only delegates to the superclass.
		super.setTargetFragment(fragment, requestCode);
	}
	@Override
	public void onResume() {
		super.onResume();
		// When AppData.IsCarParClick has been set, jumps to the car whose id matches AppData.CARID
		// and then clears the flag so the jump runs once.
		if(AppData.IsCarParClick) {
			if (mCarInfoList.size() > 0) {
				for (int i = 0; i < mCarInfoList.size(); i++) {
					CarInfoNew carInfo = mCarInfoList.get(i);
					if (AppData.CARID.equals(carInfo.CarId)) {
						setTabLinePosition(i);
						mViewPager.setCurrentItem(i, false);
					}
				}
			}
			AppData.IsCarParClick = false;
		}
	}
	//消除小红点的接口
	public void getCheckReddot(String carid){
		// The request is sent without waiting for a result; both callbacks are empty, and the
		// caller clears the local flag whatever happens.
		Map<String, String> map = new HashMap<String, String>();
		map.put("carid",carid);
		map.put("userID", mUserData.GetPersonCenterInfo().UserID);
		HttpHandler.getInstance(mContext).getRequestDataNew(mContext.getString(R.string.s_http_new_car_info_get_check_reddot), map,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {

					}
					@Override
					public void onFilare(Exception e) {

					}
				});
	}


	/**
	 * 广播接受者
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public IBinder peekService(Context myContext,
				Intent service) {
			return super.peekService(myContext, service);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Login, car added, car changed, network ready and list refresh all reload the list;
			// only logout takes a different path.
			if (intent.getAction().equals("com.zenvorio.login.success")) {
				CheckSavedCarInfo();
			}
			else if (intent.getAction().equals(
					"com.zenvorio.logout.success")) {
				// Logout returns the screen to its empty state: clears the shared car id, the
				// list, the tab views and the page fragments, and hides the top buttons.
				mDefaultView.setVisibility(View.VISIBLE);
				mHavedCarView.setVisibility(View.GONE);
				AppData.CARID = "";
				mCarInfoList.clear();
				mTabLine.setVisibility(View.GONE);
				mSaveCarContainer.setVisibility(View.GONE);
				mNoAddCarContainer.setVisibility(View.VISIBLE);
				mTitleContainer.removeAllViews();
				//注销时，车辆详情与编辑也隐藏
				mTopAddView.setVisibility(View.GONE);
				mTopEditView.setVisibility(View.GONE);
				mFragments.clear();

			} else if (intent.getAction().equals(
					"btbo.request.add.car.info.success")) {// 添加车辆成功
				CheckSavedCarInfo();
			} else if (intent.getAction().equals(
					 "btbo.car.new.info.vehice.change")) { //车辆信息修改后接受通知刷新列表
				CheckSavedCarInfo();
			}
			else if(intent.getAction().equals(
					"com.zenvorio.network.set.ok")){
				CheckSavedCarInfo();
			}
			else if(intent.getAction().equals(
					"btbo.car.new.info")){//刷新车辆列表
				CheckSavedCarInfo();
			}

		}
	}
	//判断 是否开启 代办
	private void isActivity(){
		// Sends no parameters. On code 1000, IllegalGuaranteeHomeActivity.IllgalAcitityIsOpen is
		// set to the negation of the response's "data" boolean; a missing or malformed field is
		// printed and leaves the flag unchanged.
		Map<String, String> params = new HashMap<String, String>();
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.s_http_new_car_info_get_IsActivity), params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				if(code==1000){
					try {
						JSONObject json = new JSONObject(object.toString());
						IllegalGuaranteeHomeActivity.IllgalAcitityIsOpen=!json.getBoolean("data");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFilare(Exception e) {
			}
		});
	}
}
