/*
 * Shows a car-finance home screen: three auto-rotating banner pagers, a car-owner loan list,
 * credit cards, buy-car loan slots with an overflow grid, and a money-management list, all inside
 * one pull-to-refresh list's header. On creation it renders any cached JSON response at once, then
 * asks the server for the selected city's page. A successful response is parsed by
 * setCFHomePageData, which fills the shared bean lists and adapters and saves the raw text as the
 * new cache. Each banner pager auto-advances through mHandler every five seconds; a drag cancels
 * that timer and restarts it once the pager settles. Picking a new city refetches the page, and
 * taps open item URLs in WebViewHomeActivity.
 */
package com.zenvorio.carlife.carfinance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.adapter.FinanceLayoutAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.function.SelectCityNewActivity;
import com.zenvorio.carlife.gson.BuycarLoadBean;
import com.zenvorio.carlife.gson.CarCreditCardBean;
import com.zenvorio.carlife.gson.CarownerLoad;
import com.zenvorio.carlife.gson.ManageMoneyBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.CarInfoNewViewPagerStateView;
import com.zenvorio.carlife.view.LoopRecyclerViewPager;
import com.zenvorio.carlife.view.RecyclerViewPager;
import com.zenvorio.carlife.view.xlistview.InformationXListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarFinanceHomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate; used as the context for intents, adapters, layout managers
	 * and UserData.
	 */
	Context mContext;
	ImageLoader mLoader;

	 View mRootView;
	 InformationXListView mListView;

	 LinearLayout mCardContainer;

	 LoopRecyclerViewPager mTopViewPager;
	 LoopRecyclerViewPager mMiddleViewPager;
	 LoopRecyclerViewPager mButtonViewPager;

	 CarInfoNewViewPagerStateView mTopPagerState;
	 CarInfoNewViewPagerStateView mMiddlePagerState;
	 CarInfoNewViewPagerStateView mButtonPagerState;

	 JSONArray mClBannerarray;
	 JSONArray mCCBannerarray;
	 JSONArray mMMBannerarray;
	 JSONArray mBuycarLoadarray;
	 JSONArray mCarownerCreditcardarray;

	/**
	 * Message "what" codes for mHandler, one per banner pager, so each pager's auto-advance timer
	 * can be posted and cancelled on its own.
	 */
	private static final int SCROLL_AD_BAR_BUTTON = 110;
	private static final int SCROLL_AD_BAR_TOP = 111;
	private static final int SCROLL_AD_BAR_MIDDLE = 112;

	/**
	 * Backing list shared with mCarOwnerAdapter; it is cleared and refilled in place, so the
	 * adapter keeps the same reference.
	 */
	List<CarownerLoad> mCarownerLoadList;
	 CarOwnerLoanItemAdapter mCarOwnerAdapter;

	 /**
	  * Selected city name, sent as the "city" request parameter and passed on to the loan list
	  * screen; replaced after a city is picked.
	  */
	 String mCity;

	/**
	 * Every buy-car loan item from the last response in server order; startBuyCar indexes it for
	 * the three fixed slots.
	 */
	List<BuycarLoadBean> mBuyCarLoadBeanList = new ArrayList<>();

	 TextView mFinanceBuyCarTitle1;
	 TextView mFinanceBuyCardescribe1;
	 ImageView mFinanceBuyCarImage1;

	 ImageView mFinanceBuyCarImage2;
	 ImageView mFinanceBuyCarImage3;

	 TextView mFinanceBuyCarTitle2;
	 TextView mFinanceBuyCarTitle3;

	 TextView mFinanceBuyCardescribe2;
	 TextView mFinanceBuyCardescribe3;

	 BuyCarGridViewAdapter mBuyCarAdapter;
	 FinancingAdapter mFinancingAdapter;
    TextView mCityView;
	Gson gson;
	private UserData mUserData;
	/**
	 * Key under which the raw home-page response is stored in and read from UserData's cache.
	 */
	private String CAR_FINANCE_HOME = "car_finance_home";

	@Override protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since window features can't be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_finance_home);
		mContext = this;

		Utils.initStatusBar(this);

		mLoader = new ImageLoader();

		mUserData = new UserData(mContext);
		gson = new Gson();
		mCity = new UserData(mContext).GetChooseCityName();

		// Views and adapters must exist before the cached data is rendered, as setCFHomePageData
		// writes into them.
		initView();

		// Cached response from an earlier successful load, so the screen has content before the
		// network call returns; when nothing is cached, nothing is rendered here.
		String finance_home = mUserData.getCacheData(CAR_FINANCE_HOME);
		if (!TextUtils.isEmpty(finance_home)){
			setCFHomePageData(finance_home);
		}

		// Always asks the server as well, replacing the cached view when the response arrives.
		getCFHomePageData();
	}

	private void initView() {
		findViewById(R.id.view_main_choose_city).setOnClickListener(this);
		mCityView = (TextView) findViewById(R.id.text_main_city);

		mListView = (InformationXListView) findViewById(R.id.car_finance_listview);
		// The whole finance layout is a header of the pull-to-refresh list; the list has no
		// adapter of its own, so pull-to-refresh is its only job.
		mRootView = LayoutInflater.from(CarFinanceHomeActivity.this).inflate(R.layout.item_finance_main,null);
		// Header is added before setAdapter, the order older ListView versions require.
		mListView.addHeaderView(mRootView);
		mListView.setAdapter(null);
		mListView.setPullLoadEnable(false);

		findViewById(R.id.view_back).setOnClickListener(this);

		mRootView.findViewById(R.id.loan_more).setOnClickListener(this);
		mRootView.findViewById(R.id.card_more).setOnClickListener(this);
		mRootView.findViewById(R.id.financial_more).setOnClickListener(this);

		// Banner pagers are set up before the adapters so their sizes and listeners are in place
		// when data arrives.
		initViewPagerData();

		mCardContainer= (LinearLayout) mRootView.findViewById(R.id.finance_home_container);
		initListView();


		mFinanceBuyCarTitle1 = (TextView) mRootView.findViewById(R.id.home_finance_title);
		mFinanceBuyCardescribe1 = (TextView) mRootView.findViewById(R.id.home_finance_content);
		mFinanceBuyCarImage1 = (ImageView) mRootView.findViewById(R.id.home_finance_image);

		// The second and third buy-car slots reuse one item layout, so their child views are
		// looked up inside each container by the same ids.
		View home_finance_container2 = mRootView.findViewById(R.id.home_finance_container2);
		View home_finance_container3 = mRootView.findViewById(R.id.home_finance_container3);

		home_finance_container2.setOnClickListener(this);
		home_finance_container3.setOnClickListener(this);

		mRootView.findViewById(R.id.home_finance_container1).setOnClickListener(this);

		mFinanceBuyCarTitle2 = (TextView) home_finance_container2.findViewById(R.id.home_finance_text_title);
		mFinanceBuyCarTitle3 = (TextView) home_finance_container3.findViewById(R.id.home_finance_text_title);

		mFinanceBuyCardescribe2 = (TextView) home_finance_container2.findViewById(R.id.home_finance_text_des);
		mFinanceBuyCardescribe3 = (TextView) home_finance_container3.findViewById(R.id.home_finance_text_des);

		mFinanceBuyCarImage2 = (ImageView) home_finance_container2.findViewById(R.id.home_finance_image);
		mFinanceBuyCarImage3 = (ImageView) home_finance_container3.findViewById(R.id.home_finance_image);

		mListView.setXListViewListener(new InformationXListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Waits one second before refetching; onDestroy clears this pending callback with
				// the rest of mHandler's queue.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getCFHomePageData();
					}
				},1000);
			}

			@Override public void onLoadMore() {

			}
		});

		mCityView.setText(new UserData(mContext).GetChooseCityName());
	}

	/**
	 * Creates the three adapters over the field lists that setCFHomePageData and setBuyCarData
	 * later refill in place, so no adapter is swapped after setup.
	 */
	private void initListView() {
		mCarownerLoadList = new ArrayList<>();
		ListView mCarOwnerListView = (ListView) findViewById(R.id.car_owner_listView);
		mCarOwnerAdapter = new CarOwnerLoanItemAdapter(mContext,mCarownerLoadList);
		mCarOwnerListView.setAdapter(mCarOwnerAdapter);

		ListView mFinancinglistView = (ListView) findViewById(R.id.financing_listView);
		mFinancingAdapter = new FinancingAdapter(mManageMoneyBeanList);
		mFinancinglistView.setAdapter(mFinancingAdapter);

		GridView mGridView = (GridView) mRootView.findViewById(R.id.gridView);
		mBuyCarAdapter = new BuyCarGridViewAdapter(mBuyCarGridList);
		mGridView.setAdapter(mBuyCarAdapter);

		mFinancinglistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The click position indexes the same list the adapter shows, so list and adapter
				// must stay in step.
				jumpHomeActivity(mManageMoneyBeanList.get(i).mm_link_url);
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Grid position i maps to mBuyCarGridList, which holds buy-car items from index 3
				// onward; grid position 0 is overall item 3.
				jumpHomeActivity(mBuyCarGridList.get(i).bl_link_url);
			}
		});

		mCarOwnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				jumpHomeActivity(mCarownerLoadList.get(i).cl_url);
			}
		});


	}

	/**
	 * Rebuilds the credit-card rows from mCarownerCreditcardarray, so that field must be set
	 * first; any JSON or parse error is thrown to setCFHomePageData.
	 */
	private void setCreditCard() throws Exception {
		// Clears the previous rows so a refresh or the cache-then-network pair doesn't stack
		// duplicate cards.
		mCardContainer.removeAllViews();

		for (int i = 0; i < mCarownerCreditcardarray.length(); i++){
			// Final so the click listener below keeps this row's own bean and not the last one in
			// the loop.
			final CarCreditCardBean cardBean = gson.fromJson(mCarownerCreditcardarray.getJSONObject(i).toString(),CarCreditCardBean.class);
			View cardView = LayoutInflater.from(CarFinanceHomeActivity.this).inflate(R.layout.item_credit_card,null);
			TextView card_name = (TextView) cardView.findViewById(R.id.card_name);
			TextView cardgrade_annualfee = (TextView) cardView.findViewById(R.id.cardgrade_annualfee);
			TextView creditcard_privilege = (TextView) cardView.findViewById(R.id.creditcard_privilege);
			ImageView card_img = (ImageView) cardView.findViewById(R.id.card_img);

			card_name.setText(cardBean.cc_creditcard_name);
			cardgrade_annualfee.setText(cardBean.cc_cardgrade_annualfee);
			creditcard_privilege.setText(cardBean.cc_creditcard_privilege);

			// An empty image URL leaves the card image as inflated.
			if (!TextUtils.isEmpty(cardBean.cc_creditcard_frontimg_url)){
				mLoader.loadImage(cardBean.cc_creditcard_frontimg_url,card_img);
			}
			cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					jumpHomeActivity(cardBean.cc_link_url);
				}
			});
			mCardContainer.addView(cardView);
		}
	}

	/**
	 * Opens a URL in the in-app web screen with sharing off; a null or empty URL is ignored, so
	 * items without links do nothing on tap.
	 */
	private void jumpHomeActivity(String url) {
		if (!TextUtils.isEmpty(url)){
			Intent i = new Intent(mContext, WebViewHomeActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("share", false);
			i.putExtra("url", url);
			mContext.startActivity(i);
		}

	}

	/**
	 * Sizes the three banner pagers from screen width and wires their page indicators and
	 * auto-scroll timers.
	 */
	private void initViewPagerData() {
		mTopViewPager = (LoopRecyclerViewPager) mRootView.findViewById(R.id.top_viewpager);
		mMiddleViewPager = (LoopRecyclerViewPager) mRootView.findViewById(R.id.middle_viewpager);
		mButtonViewPager = (LoopRecyclerViewPager) mRootView.findViewById(R.id.button_viewpager);

		mTopPagerState = (CarInfoNewViewPagerStateView) mRootView.findViewById(R.id.viewPagerStateView_top);
		mMiddlePagerState = (CarInfoNewViewPagerStateView) mRootView.findViewById(R.id.viewPagerStateView_middle);
		mButtonPagerState = (CarInfoNewViewPagerStateView) mRootView.findViewById(R.id.viewPagerStateView_button);

		int width = getResources().getDisplayMetrics().widthPixels;//实际宽度
		// Top banner spans the full width at a 75:22 ratio, e.g. 1080 px wide gives 1080*22/75 =
		// 316 px (integer division).
		int height1 = width*22/75;

		int width_1 = getResources().getDisplayMetrics().widthPixels - Utils.dip2px(mContext,30);//实际宽度
		// Middle and bottom banners lose 30 dp of width and use a 69:18 ratio; if width_1 were 990
		// px, the height is 990*18/69 = 258 px.
		int height2 = width_1*18/69;

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height1);
		FrameLayout.LayoutParams layoutParams_1 = new FrameLayout.LayoutParams(width_1,height2);

		mTopViewPager.setLayoutParams(layoutParams);
		mMiddleViewPager.setLayoutParams(layoutParams_1);
		mButtonViewPager.setLayoutParams(layoutParams_1);

		setViewPageParams(mTopViewPager);
		setViewPageParams(mMiddleViewPager);
		setViewPageParams(mButtonViewPager);

		mTopViewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
			@Override public void OnPageChanged(int oldPosition, int newPosition) {
				// Uses the pager's actual position so the indicator matches the real item and not
				// the looped adapter index.
				mTopPagerState.setCurState(mTopViewPager.getActualCurrentPosition());
			}
		});

		mTopViewPager.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

				// A drag sets the flag and cancels the pending advance; only the idle state after
				// a drag restarts the five-second timer, so the pager doesn't move while the user
				// holds it.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && misScrolledTop){
					sendDelayMessage(SCROLL_AD_BAR_TOP);
					misScrolledTop = false;
				}else if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
					misScrolledTop = true;
					mHandler.removeMessages(SCROLL_AD_BAR_TOP);
				}
			}
		});

		mMiddleViewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
			@Override public void OnPageChanged(int oldPosition, int newPosition) {
				mMiddlePagerState.setCurState(mMiddleViewPager.getActualCurrentPosition());
			}
		});

		mMiddleViewPager.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

				if (newState == RecyclerView.SCROLL_STATE_IDLE && misScrolledMiddle){
					sendDelayMessage(SCROLL_AD_BAR_MIDDLE);
					misScrolledMiddle = false;
				}else if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
					misScrolledMiddle = true;
					mHandler.removeMessages(SCROLL_AD_BAR_MIDDLE);
				}
			}
		});

		mButtonViewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
			@Override public void OnPageChanged(int oldPosition, int newPosition) {
				mButtonPagerState.setCurState(mButtonViewPager.getActualCurrentPosition());
			}
		});

		mButtonViewPager.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

				if (newState == RecyclerView.SCROLL_STATE_IDLE && misScrolledButton){
					sendDelayMessage(SCROLL_AD_BAR_BUTTON);
					misScrolledButton = false;
				}else if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
					misScrolledButton = true;
					mHandler.removeMessages(SCROLL_AD_BAR_BUTTON);
				}
			}
		});
	}
	/**
	 * Shared horizontal paging setup: a swipe past 15% of a page triggers a page change, and fling
	 * speed is scaled by 0.1.
	 */
	private void setViewPageParams(RecyclerViewPager viewPager) {
		LinearLayoutManager layout = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		viewPager.setTriggerOffset(0.15f);
		viewPager.setFlingFactor(0.1f);
		viewPager.setLayoutManager(layout);
		viewPager.setHasFixedSize(true);
		viewPager.setLongClickable(true);
	}

	/**
	 * Shows one banner pager for the given array: an empty array makes the pager invisible while
	 * keeping its space, one item shows it with no indicator and no auto-scroll, and two or more
	 * show the indicator and start the timer given by what.
	 */
	private void setHomeBannerData(LoopRecyclerViewPager viewPager,CarInfoNewViewPagerStateView pagerStateView,JSONArray array,int what) throws Exception {

		if (array.length() == 0){

			viewPager.setVisibility(View.INVISIBLE);
		}else{
			viewPager.setVisibility(View.VISIBLE);

			FinanceLayoutAdapter adapter = new FinanceLayoutAdapter(mContext,array);
			viewPager.setAdapter(adapter);
			// Sets the indicator to array.length() entries with the first selected; the handler
			// later takes this view's child count as the page total when it wraps.
			pagerStateView.SetViewNum(array.length(),0);
			if (array.length() <= 1){
				pagerStateView.setVisibility(View.GONE);
			}else{
				pagerStateView.setVisibility(View.VISIBLE);
				sendDelayMessage(what);
			}
		}


	}

	@Override public void onClick(View view) {
		switch (view.getId()) {

			case R.id.view_back:
				finish();
				break;
			case R.id.view_main_choose_city:
				// Request code 10 is matched in onActivityResult; the flag extra 110 goes to the
				// city picker.
				startActivityForResult(
						new Intent(mContext, SelectCityNewActivity.class).putExtra("flag", 110),
						10);
				break;
			case R.id.loan_more:
				// Only the loan list is given the current city; the card and financial lists get
				// just their type.
				mContext.startActivity(new Intent(mContext,CarOwnerLoanActivity.class).putExtra("type","loan").putExtra("city",mCity));
				break;
			case R.id.home_finance_container1:
				startBuyCar(0);
				break;
			case R.id.home_finance_container2:
				startBuyCar(1);
				break;
			case R.id.home_finance_container3:
				startBuyCar(2);
				break;
			case R.id.card_more:
				mContext.startActivity(new Intent(mContext,CarOwnerLoanActivity.class).putExtra("type","card"));
				break;
			case R.id.financial_more:
				mContext.startActivity(new Intent(mContext,CarOwnerLoanActivity.class).putExtra("type","financial"));
				break;
		}
	}

	/**
	 * Opens the buy-car item at the given slot (0 to 2 from the fixed containers); if the data has
	 * not loaded or has fewer items, the tap does nothing.
	 */
	public void startBuyCar(int position){
		if (mBuyCarLoadBeanList.size() > position ){
			jumpHomeActivity(mBuyCarLoadBeanList.get(position).bl_link_url);
		}

	}

	/**
	 * Requests the home page for mCity; on success it renders and caches the response, and refresh
	 * stops on both success and failure.
	 */
	public void getCFHomePageData(){
		Map<String,String> params = new HashMap<>();
		params.put("city",mCity);

		HttpHandler.getInstance(mContext)
				.getRequestDataNew(getString(R.string.CarFinancial_GetCFHomePage),
						params, new HttpCallBackInterface() {
							@Override
							public void onSuccess(int self, Object o) {
								// A result code of 1000 means a usable response: it is rendered
								// first, then saved as the cache read on the next launch.
								if (self == 1000) {
									setCFHomePageData(o.toString());
									mUserData.saveCacheData(o.toString(),CAR_FINANCE_HOME);
								} else {
									// On any other result code, a body whose own "code" is "1000"
									// triggers a fresh request; unparsable bodies are ignored.
									try {
										JSONObject object = new JSONObject(o.toString());
										String code = object.optString("code");
										if ("1000".equals(code)){
											getCFHomePageData();
										}

									}catch (Exception e){

									}
								}
								mListView.stopRefresh();
							}

							@Override
							public void onFilare(Exception o) {

								mListView.stopRefresh();
							}
						});
	}

	/**
	 * Parses the response and fills every section in a fixed order; a missing key or parse error
	 * jumps to the catch, so sections after the failure keep their previous content.
	 */
	private void setCFHomePageData(String data) {

		try {
			JSONObject object = new JSONObject(data);
			// Every section's data lives under the top-level "data" object.
			JSONObject jsonObject = object.getJSONObject("data");

			mClBannerarray = jsonObject.getJSONArray("CLbanner");
			mCCBannerarray = jsonObject.getJSONArray("CCbanner");
			mMMBannerarray = jsonObject.getJSONArray("MMbanner");

			setHomeBannerData(mTopViewPager,mTopPagerState,mClBannerarray,SCROLL_AD_BAR_TOP);

			// The middle and bottom banners are filled one and two seconds later through mHandler,
			// so onDestroy drops them if the screen closes first.
			mHandler.postDelayed(new Runnable() {
				@Override public void run() {
					try {
						setHomeBannerData(mMiddleViewPager,mMiddlePagerState,mCCBannerarray,SCROLL_AD_BAR_MIDDLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			},1000);

			mHandler.postDelayed(new Runnable() {
				@Override public void run() {
					try {
						setHomeBannerData(mButtonViewPager,mButtonPagerState,mMMBannerarray,SCROLL_AD_BAR_BUTTON);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			},2000);

			// Cleared before parsing; if parsing then fails, the catch's notify shows the list
			// empty or partly filled.
			mCarownerLoadList.clear();
			JSONArray CarownerLoan = jsonObject.getJSONArray("CarownerLoan");
			for (int i = 0; i < CarownerLoan.length(); i++){
				CarownerLoad bean = gson.fromJson(CarownerLoan.get(i).toString(),CarownerLoad.class);
				mCarownerLoadList.add(bean);
			}

			mCarOwnerAdapter.notifyDataSetChanged();

			// Both arrays are stored in fields before setCreditCard and setBuyCarData run, because
			// those methods read the fields.
			mCarownerCreditcardarray = jsonObject.getJSONArray("CarownerCreditcard");

			mBuycarLoadarray = jsonObject.getJSONArray("BuycarLoan");

			setCreditCard();
			setBuyCarData();
			mManageMoneyBeanList.clear();

			JSONArray ManageMoney_array = jsonObject.getJSONArray("ManageMoney");
			for (int i = 0; i < ManageMoney_array.length(); i++){
				ManageMoneyBean bean = gson.fromJson(ManageMoney_array.getJSONObject(i).toString(),ManageMoneyBean.class);
				mManageMoneyBeanList.add(bean);

			}
			mFinancingAdapter.notifyDataSetChanged();

		}catch (Exception e){
			e.printStackTrace();
			// Notifies the adapters so lists already cleared or partly refilled above are redrawn
			// as they now stand.
			mCarOwnerAdapter.notifyDataSetChanged();
			mBuyCarAdapter.notifyDataSetChanged();
			mFinancingAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Buy-car items from index 3 onward, backing the grid adapter.
	 */
	List<BuycarLoadBean> mBuyCarGridList = new ArrayList<>();
	/**
	 * Splits mBuycarLoadarray: items 0, 1 and 2 fill the three fixed slots and the rest go to the
	 * grid, e.g. five items fill three slots and two grid cells.
	 */
	private void setBuyCarData() throws Exception {
		mBuyCarLoadBeanList.clear();
		mBuyCarGridList.clear();

		for (int i = 0; i < mBuycarLoadarray.length(); i++){
			BuycarLoadBean bean =  gson.fromJson(mBuycarLoadarray.get(i).toString(),BuycarLoadBean.class);
			mBuyCarLoadBeanList.add(bean);
			if (i == 0){
				setBuyCarUI(mFinanceBuyCarTitle1,mFinanceBuyCardescribe1,mFinanceBuyCarImage1,bean.bl_title,bean.bl_describe,bean.bl_img_url,bean.bl_title_color,bean.bl_describe_color);
			}else if (i == 1){
				setBuyCarUI(mFinanceBuyCarTitle2,mFinanceBuyCardescribe2,mFinanceBuyCarImage2,bean.bl_title,bean.bl_describe,bean.bl_img_url,bean.bl_title_color,bean.bl_describe_color);
			}else if (i == 2) {
				setBuyCarUI(mFinanceBuyCarTitle3,mFinanceBuyCardescribe3,mFinanceBuyCarImage3,bean.bl_title,bean.bl_describe,bean.bl_img_url,bean.bl_title_color,bean.bl_describe_color);
			}else{
				mBuyCarGridList.add(bean);
			}

		}
		mBuyCarAdapter.notifyDataSetChanged();

	}

	/**
	 * Applies one buy-car item's title, description, colours and image to a fixed slot; an empty
	 * image URL leaves the slot's image as it was.
	 */
	private void setBuyCarUI(TextView title, TextView describe, ImageView img, String mTitle, String mdescribe,
			String mImgUrl,String mTitleColor,String mDescribeColor) {
		setText(title,mTitle,mTitleColor);
		setText(describe,mdescribe,mDescribeColor);
		if (!TextUtils.isEmpty(mImgUrl)){
			mLoader.loadImage(mImgUrl,img);
		}

	}

	/**
	 * Sets text and colour independently: empty text keeps the current text, and a blank colour
	 * keeps the current colour.
	 */
	private void setText(TextView title, String mTitle,String mTitleColor) {

		if (!TextUtils.isEmpty(mTitle)){
			title.setText(mTitle);
		}

		if (!TextUtils.isEmpty(mTitleColor) && mTitleColor.trim().length() > 0){
			String color = mTitleColor.trim();
			// Colours may come without a leading '#', e.g. "FF6600" becomes "#FF6600" before
			// parsing.
			if (!color.contains("#")){
				color = "#" + color;
			}
			title.setTextColor(Color.parseColor(color));
		}



	}

	/**
	 * Set when the user starts dragging the matching pager, and cleared once it goes idle and the
	 * timer restarts.
	 */
	boolean misScrolledTop;
	boolean misScrolledMiddle;
	boolean misScrolledButton;
	/**
	 * Keeps at most one pending advance per pager by dropping any queued message with the same
	 * code before posting a new one five seconds out.
	 */
	private void sendDelayMessage(int what) {
		if (mHandler != null) {
			mHandler.removeMessages(what);
			Message scrollMsg = Message.obtain();
			scrollMsg.what = what;
			mHandler.sendMessageDelayed(scrollMsg, 5 * 1000);
		}

	}

	@Override protected void onDestroy() {
		// Drops pending banner advances, the delayed banner fills and the refresh callback so none
		// of them touch views after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Built with the no-argument constructor while the activity is being created, so messages run
	 * on that thread's looper; each handled advance schedules the next one.
	 */
	Handler mHandler = new Handler(){
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
				case SCROLL_AD_BAR_TOP:

					int curPosition1 = mTopViewPager.getActualCurrentPosition();
					// Wraps to the first page after the last, e.g. with 3 pages and current page
					// 2, the incremented 3 equals the count and becomes 0.
					if (++curPosition1 == mTopPagerState.getChildCount()) {
						curPosition1 = 0;
					}
					mTopViewPager.smoothScrollToPosition(curPosition1);
					sendDelayMessage(SCROLL_AD_BAR_TOP);
					break;
				case SCROLL_AD_BAR_MIDDLE:

					int curPosition2 = mMiddleViewPager.getActualCurrentPosition();
					if (++curPosition2 == mMiddlePagerState.getChildCount()) {
						curPosition2 = 0;
					}
					mMiddleViewPager.smoothScrollToPosition(curPosition2);
					sendDelayMessage(SCROLL_AD_BAR_MIDDLE);
					break;
				case SCROLL_AD_BAR_BUTTON:

					int curPosition3 = mButtonViewPager.getActualCurrentPosition();
					if (++curPosition3 == mButtonPagerState.getChildCount()) {
						curPosition3 = 0;
					}
					mButtonViewPager.smoothScrollToPosition(curPosition3);
					sendDelayMessage(SCROLL_AD_BAR_BUTTON);
					break;
			}
		}
	};


	/**
	 * Backing list for mFinancingAdapter; it is initialised here so it already exists when
	 * initListView builds the adapter.
	 */
	List<ManageMoneyBean> mManageMoneyBeanList = new ArrayList<>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed pick from the request started in onClick with code 10 changes the city;
		// the label and the data are then refreshed for it.
		if(requestCode == 10 && resultCode == RESULT_OK){
			mCity = data.getStringExtra("city");
			mCityView.setText(mCity);
			getCFHomePageData();
		}
	}
}
