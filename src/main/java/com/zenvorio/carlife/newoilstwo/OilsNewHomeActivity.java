/*
 * Runs the fuel-card recharge home screen, which has two modes held in mType: instant recharge
 * ("即时充值") and package recharge ("套餐充值"). onCreate builds the views, applies the mode with
 * setTypeStyle, shows banner and service-promise JSON cached in SharedPreferences, and registers a
 * receiver. That receiver's login, card-added and connectivity broadcasts trigger getDiscountData,
 * getOilCards and getLatestVersionInfo. Server replies refill shared lists that back the price
 * grid, the service grid, the banner pager and the package ViewPager, while mHandler drives banner
 * auto-scroll and fades out the coupon notice. The recharge button checks the amount, resolves the
 * user's card, then fetches coupon and balance data before opening the order confirmation screen.
 */
package com.zenvorio.carlife.newoilstwo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OilsAdvanceDiscountAdapter;
import com.zenvorio.carlife.adapter.OilsHomeBannerAdapter;
import com.zenvorio.carlife.adapter.OilsHomePriceAdapter;
import com.zenvorio.carlife.adapter.OilsHomeServiceAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.OlisHomeDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newoils.ExplainDetailActivity;
import com.zenvorio.carlife.newoils.OilExplainActivity;
import com.zenvorio.carlife.newoils.OlisOwnerNewActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.CarInfoNewViewPagerStateView;
import com.zenvorio.carlife.view.LoopRecyclerViewPager;
import com.zenvorio.carlife.view.RecyclerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every button registered in initView; onClick dispatches on the
 * view id.
 */
@SuppressLint("ShowToast")
public class OilsNewHomeActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	// 滚动消息
	private static final int SCROLL_AD_BAR = 120;

	/**
	 * Banner entries built by paserBannerData. The list is cleared and refilled in place on each
	 * parse, then handed to a new banner adapter.
	 */
	private List<Map<String, String>> mData;
	private OilsHomeBannerAdapter adapter;

	private Context mContext;
	private ImageLoader imageLoader;

	/**
	 * Subset of mDiscountData whose oilCompany equals mCompany. The price grid adapter holds this
	 * same list object, so each update clears and refills it and then calls notifyDataSetChanged
	 * instead of assigning a new list.
	 */
	private List<Map<String, String>> mPriceData = new ArrayList<Map<String, String>>();// 定额数据源
	private Bitmap bmp2;
	/**
	 * Stays empty until setServicePromiseListData reads serviceAgreementUrl; while it is empty,
	 * tapping the protocol link does nothing.
	 */
	private String mAgreementUrl = "";

	/**
	 * Name of the private SharedPreferences file that holds, per mode, the last version string and
	 * the raw JSON responses cached for the banner and the service promises.
	 */
	public static final String OILS_VERSION = "oils_version";

	/**
	 * Popup that shows one service-promise item's image URL, title and content when its cell in
	 * the service grid is tapped.
	 */
	private OlisHomeDialog mDalog;
	AlertDialog dialog; // 提示弹出框
	/**
	 * Registered at the end of onCreate and unregistered in onDestroy, so broadcasts reach the
	 * activity only while it exists.
	 */
	private MyBroadCastReceiver mReciever;

	/**
	 * Looping banner pager. mHandler advances it by actual (non-looped) position, and its
	 * page-change listener copies that position into mPagerStateView.
	 */
	private LoopRecyclerViewPager mViewPager;// 轮播的viewPager
	private CarInfoNewViewPagerStateView mPagerStateView;// 滑动提示
	/**
	 * True from the start of a drag until the next idle state. It starts true, so the first idle
	 * state also restarts the auto-advance timer.
	 */
	private boolean misScrolled = true;
	List<View> mAdViews = new ArrayList<View>();

	private TextView mUpView, mDownView;

	/**
	 * Side cards beside the package pager. The plain left and right views rest at 274x141dp next
	 * to the screen edges. The views ending in 1 are copies that are resized and slid toward the
	 * centre during a swipe. setButtonViewData fills the left pair with the previous package and
	 * the right pair with the next one.
	 */
	private View mLeftRootView, mRightRootView, mRightRootView1, mLeftRootView1;
	private GridView mPriceGrideView;
	private OilsHomePriceAdapter mPriceAdapter;
	private TextView mTypeView1, mTypeView2;
	private ImageView mOilCompanyImg;
	private TextView mOilCardNumText;// 加油卡号
	private TextView mTypeViewGift1, mTypeViewGift2;// 充值送

	private View mTypeViewLine2; // 套餐下的下划线

	private View mTypeViewLine1; // 即时下的下划线

	/**
	 * Opened in onCreate on the OILS_VERSION file; it must exist before setTypeStyle calls
	 * setDefaultData.
	 */
	private SharedPreferences mPreferences;

	/** 提示对话框 */
	CarLifeDialog mDialog;

	/**
	 * Company filter for the price grid. setOilCardData and machingAllData overwrite it with the
	 * user's card company, and it is also sent to the coupon and card-verification requests.
	 */
	private String mCompany = "中国石化";

	/**
	 * Runs on the main thread and handles two codes: the banner step and message 38, which fades
	 * the coupon notice.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Each step moves one real page forward and wraps at the indicator's child count,
			// which paserBannerData sets to the banner count. With 3 banners, position 2 becomes
			// 3, equals the count, and wraps to 0.
			if (msg.what == SCROLL_AD_BAR) {
				int p = mViewPager.getActualCurrentPosition();
				p++;
				if (p == mPagerStateView.getChildCount()) {
					p = 0;
				}
				mViewPager.smoothScrollToPosition(p);
				sendDelayMessage(SCROLL_AD_BAR);
			} else if (msg.what == 38) {
				// Message 38 is posted by WarmShow 2 seconds after the notice appears. It fades
				// mViewWarm from full to zero alpha over 300 ms and marks it invisible right away,
				// so the animation plays on a view that is already hidden for layout purposes.
				AlphaAnimation aAnima = new AlphaAnimation(1.0f, 0.0f);
				aAnima.setDuration(300);
				mViewWarm.startAnimation(aAnima);
				mViewWarm.setVisibility(View.INVISIBLE);

			}
		}
	};

	/**
	 * One fragment per package entry, rebuilt by setAdvanceDiscountData. Index i matches index i
	 * of mAdvanceDisCountData, and the swipe code and setButtonViewData rely on that match.
	 */
	List<OilsAdvanceDiscountFragment> mFragments = new ArrayList<OilsAdvanceDiscountFragment>();
	private ViewPager mAdvancePager;
	private OilsAdvanceDiscountAdapter mAdvanceDiscountAdapter;
	/**
	 * Package and instant content containers; setTypeStyle shows exactly one of them.
	 */
	private View mAdvanceView, mDirectView;

	private View mViewWarm, mViewWarm1;// 返回的提示
	private TextView mWarmTv, mWarmTv1;
	/**
	 * Last page reported by onPageSelected. It is copied into mCurrentSelectPosition only when the
	 * pager goes idle, so during a swipe the animation code still compares against the page where
	 * the swipe began.
	 */
	int scrollPosition;
	/**
	 * Mirrors the agreement checkbox. The recharge button is enabled only while this is true; the
	 * checkbox listener, the amount watcher and setTypeStyle all read it.
	 */
	boolean isSelectRule = true;

	// 加油卡的相关按钮
	private View mOilCardContainer, mNoCardView, mNoCardView1, mRechargeView;

	// 一下是具体业务数据的定义
	String mStrEditCarPai = "";// 车牌号
	GridView mServiceGridView;
	OilsHomeServiceAdapter mSerciveAdapter;
	/**
	 * Current mode, which is also sent to the server as the type parameter. It defaults to instant
	 * recharge and is replaced by a non-empty "type" intent extra in onCreate.
	 */
	private String mType = "即时充值";
	private List<Map<String, String>> mServicePromiseData;// 服务承诺数据源
	/**
	 * Every instant-recharge price row from the last discount reply, for all companies; mPriceData
	 * is filtered from it.
	 */
	private ArrayList<Map<String, String>> mDiscountData;// 直充折扣数据源
	/**
	 * Package rows from the last package discount reply; mFragments and the side cards index into
	 * this list.
	 */
	private List<Map<String, String>> mAdvanceDisCountData = new ArrayList<Map<String, String>>();// 预付折扣数据源
	/**
	 * Per-month package amount. The steppers keep it between 100 and 10000 in steps of 100, the
	 * text watcher accepts only such values, and setFragmentData pushes it to the fragments and
	 * side cards.
	 */
	private int mBaseChargeMoney = 500;// 初始充值金额
	private ScrollView mScrollView;

	/**
	 * Created on the first startComfireActivity call and reused afterwards.
	 */
	private LoadingDialog mLoadingDialog;// 正在加载dialog

	/**
	 * The user's default card as filled by setOilCardData. With no oilCardNumber key,
	 * machingAllData treats the user as having no card and calls judyOilsCard.
	 */
	private Map<String, String> mOilCardMap = new HashMap<String, String>();// 加油卡Map

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the window feature cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oils_home_new);
		Utils.initStatusBar(this);
		// Screen width in pixels, used by the package swipe layout math.
		screenwidth = getResources().getDisplayMetrics().widthPixels;
		mContext = OilsNewHomeActivity.this;

		imageLoader = new ImageLoader();
		mData = new ArrayList<Map<String, String>>();
		mDalog = new OlisHomeDialog(OilsNewHomeActivity.this);
		mServicePromiseData = new ArrayList<Map<String, String>>();
		mDiscountData = new ArrayList<Map<String, String>>();

		// Created before initView and the network calls, because they read login state and UserID
		// from it.
		mUserData = new UserData(OilsNewHomeActivity.this);

		mPreferences = getSharedPreferences(OILS_VERSION, Context.MODE_PRIVATE);
		// Both buttons only dismiss the dialog; judyOilsCard uses it to ask the user to add a
		// card.
		mDialog = new CarLifeDialog(mContext);
		mDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {

			@Override
			public void onButton1Click(View v) {
				mDialog.dismiss();
			}

			@Override
			public void onButton2Click(View v) {
				mDialog.dismiss();
			}

		});
		// Lets the caller open the screen directly in package mode by passing the mode string as
		// the "type" extra.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
			mType = getIntent().getStringExtra("type");
		}
        // Views must exist before setTypeStyle, setDefaultData and the receiver touch them.
        initView();
		// Requests a token only when none is held; the other requests in this class rely on it.
		if (AppData.TOKEN == null) {
			HttpHandler.CreateToken(mContext);
		}
		// setTypeStyle also loads the cached banner and promise data for the current mode through
		// setDefaultData.
		setTypeStyle();
		setDefaultData();
		// Reports device, channel and app version for this user; the reply is ignored.
		addOilsUserData();
		// Registered once the views exist: the sticky connectivity broadcast can arrive at once.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenvorio.login.success");
		filter.addAction("com.zenvorio.oils.add_card");
		// onCreate does not start the discount, card or version requests itself. They start when
		// this receiver reports connectivity, a login or an added card.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		mReciever = new MyBroadCastReceiver();
		OilsNewHomeActivity.this.registerReceiver(mReciever, filter);
	}

	/**
	 * Clears any pending message with the same code first, so at most one is queued, then posts it
	 * with a 5 second delay.
	 */
	private void sendDelayMessage(int what) {
		if (mHandler != null) {
			mHandler.removeMessages(what);
			Message msg = Message.obtain();
			msg.what = what;
			mHandler.sendMessageDelayed(msg, 5000);
		}
	}

	/**
	 * Finds every view, wires the click and input listeners, and binds the adapters to the shared
	 * lists. Later updates change those lists in place, so the adapters must be bound to these
	 * same list objects.
	 */
	private void initView() {
		setErrorNetNotice();
		mServiceGridView = (GridView) findViewById(R.id.service_data_gridView);
		// Bound to mServicePromiseData; setServicePromiseListData refills that list and notifies
		// this adapter.
		mSerciveAdapter = new OilsHomeServiceAdapter(mServicePromiseData);
		mServiceGridView.setAdapter(mSerciveAdapter);

		mOilCompanyImg = (ImageView) findViewById(R.id.oils_home_card_company);
		mOilCardNumText = (TextView) findViewById(R.id.oils_home_card_num);
		mNoCardView = findViewById(R.id.oils_home_no_car_text);
		mNoCardView1 = findViewById(R.id.oils_home_no_car);
		mOilCardContainer = findViewById(R.id.oils_home_card_container);

		mAdvanceView = findViewById(R.id.advance_container);
		mDirectView = findViewById(R.id.direct_container);

		// Per-month amount for package recharge; the text watcher, the steppers and the recharge
		// button all parse it as an integer.
		mMoneyEdit = (EditText) findViewById(R.id.advance_per_money_edit);

		mScrollView = (ScrollView) findViewById(R.id.oils_scollView);

		mOilCardContainer.setOnClickListener(this);
		mViewWarm = findViewById(R.id.add_car_new_warm);
		mWarmTv = (TextView) findViewById(R.id.add_car_new_warm_tv);

		mViewWarm1 = findViewById(R.id.add_car_new_warm1);
		mWarmTv1 = (TextView) findViewById(R.id.add_car_new_warm_tv1);

		mViewWarm1.setOnClickListener(this);
		mViewWarm.setOnClickListener(this);

		mAdvanceContainer = findViewById(R.id.advance_discontainer_container);

		findViewById(R.id.oils_home_myoil).setOnClickListener(this);
		findViewById(R.id.oils_home_back).setOnClickListener(this);
		findViewById(R.id.oils_home_recharge_help).setOnClickListener(this);

		mRechargeView = findViewById(R.id.oils_home_button_recharge);
		mRechargeView.setOnClickListener(this);

		mDownView = (TextView) findViewById(R.id.down_per_100);
		mUpView = (TextView) findViewById(R.id.up_per_100);
		mDownView.setOnClickListener(this);
		mUpView.setOnClickListener(this);

		mLeftRootView = findViewById(R.id.left_container);
		mRightRootView = findViewById(R.id.right_container);

		mRightRootView1 = findViewById(R.id.right_container1);
		mLeftRootView1 = findViewById(R.id.left_container1);

		mPriceGrideView = (GridView) findViewById(R.id.oils_home_price_grideView);

		mTypeView2 = (TextView) findViewById(R.id.text_taocan);
		mTypeView1 = (TextView) findViewById(R.id.text_jishi);
		mTypeViewGift1 = (TextView) findViewById(R.id.text_jishi_gift);
		mTypeViewGift2 = (TextView) findViewById(R.id.text_taocan_gift);
		mTypeViewLine2 = findViewById(R.id.text_taocan_line);
		mTypeViewLine1 = findViewById(R.id.text_jishi_line);

		findViewById(R.id.text_jishi_container).setOnClickListener(this);
		findViewById(R.id.text_taocan_container).setOnClickListener(this);
		mPriceAdapter = new OilsHomePriceAdapter(mPriceData,
				OilsNewHomeActivity.this);
		// The adapter also remembers the chosen price row; startComfireActivity reads it back with
		// getDiscountInfoMap.
		mPriceGrideView.setAdapter(mPriceAdapter);
		// 套餐
		mAdvancePager = (ViewPager) findViewById(R.id.oils_home_viewpager);
		mAdvanceDiscountAdapter = new OilsAdvanceDiscountAdapter(mFragments,
				getSupportFragmentManager());
		// Fragments are created by setAdvanceDiscountData, so the pager is empty until the first
		// package discount reply.
		mAdvancePager.setAdapter(mAdvanceDiscountAdapter);
		mAdvancePager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Updates the chosen package as soon as a page is selected;
						// startComfireActivity sends this map as the package discount.
						mAdvanceMap = mAdvanceDisCountData.get(position);
						scrollPosition = position;
					}

					// Animates the side cards during a swipe. A forward swipe grows the right-card
					// copy toward the centre while the current fragment fades out; a backward
					// swipe does the same with the left-card copy.
					@Override
					@SuppressLint("NewApi")
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

						// Scroll callbacks that arrive while the state is idle, such as the one
						// from setCurrentItem without animation, are ignored.
						if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
							// 闲暇时不做操作
							return;
						}
						// With one package or none there are no side cards to animate.
						if (mAdvanceDisCountData.size() <= 1) {
							return;
						}
						// 向后一页滑动
						if (mCurrentSelectPosition == position
								&& position + 1 < mFragments.size()) {
							// Forward swipe: ViewPager reports position equal to the starting page
							// while moving toward the next page, and the guard above makes sure a
							// next fragment exists. The static right card is hidden whenever its
							// growing copy is already showing.
							if (mRightRootView1.getVisibility() == View.VISIBLE) {
								mRightRootView.setVisibility(View.INVISIBLE);
							} else {
								mRightRootView.setVisibility(View.VISIBLE);
							}
							int leftRootR = 0;
							if (mRightRootView.getVisibility() == View.VISIBLE
									|| mRightRootView1.getVisibility() == View.VISIBLE) {

								// Right margin of the right card, moved from 12dp toward centring
								// the card as the offset grows. At density 3 on a 1080 px screen,
								// with the card 822 px wide, this is (1080 - 72 - 822) * 0.5 *
								// offset + 36 = 93 * offset + 36, so 82 px at offset 0.5.
								leftRootR = (int) ((screenwidth
										- Utils.dip2px(mContext, 12) * 2 - mRightRootView
										.getWidth()) * 0.5 * (positionOffset) + Utils
										.dip2px(mContext, 12));// 右边的margin
								FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
										mRightRootView.getWidth(),
										mRightRootView.getHeight());
								layoutParams.gravity = Gravity.RIGHT
										| Gravity.CENTER_VERTICAL;
								// Hides the left card once the drag passes 22dp. On the first page
								// there is no left card, so its visibility is left alone.
								if (mCurrentSelectPosition != 0) {
									if (positionOffsetPixels >= Utils.dip2px(
											mContext, 22)) {
										mLeftRootView.setVisibility(View.INVISIBLE);
									} else {
										mLeftRootView
												.setVisibility(View.VISIBLE);
									}
								}

								// The page being left fades linearly: alpha 0.7 at offset 0.3.
								mFragments.get(mCurrentSelectPosition)
										.setFragmentAlpha(1 - positionOffset);
								// 正向滑动

								if (positionOffset > .2) {
									// Past 20% offset the resizable copy takes over from the
									// static right card.
									mRightRootView1.setVisibility(View.VISIBLE);
									mRightRootView.setVisibility(View.INVISIBLE);
									// Above 60% offset the copy grows linearly from 274x141dp to
									// (screen width - 66dp) x 150dp as the offset goes from 0.6 to
									// 1.0. At density 3 on 1080 px, the width grows from 822 by 60
									// px, so offset 0.8 gives 852 px; the height grows from 423 by
									// 27 px, so it gives 436 px. The margin is then recomputed for
									// the new width.
									if (positionOffset > .6) {
										int leftWidth = Utils.dip2px(mContext,
												274)
												+ (int) ((screenwidth
														- Utils.dip2px(
																mContext, 66) - Utils
														.dip2px(mContext, 274))
														* (positionOffset - 0.6) / 0.4);
										int leftHeight = Utils.dip2px(mContext,
												141)
												+ (int) ((Utils.dip2px(
														mContext, 150) - Utils
														.dip2px(mContext, 141))
														* (positionOffset - 0.6) / 0.4);

										layoutParams.width = leftWidth;
										layoutParams.height = leftHeight;
										leftRootR = (int) ((screenwidth
												- Utils.dip2px(mContext, 12)
												* 2 - layoutParams.width)

										* 0.5

										* positionOffset + Utils.dip2px(
												mContext, 12));
									}
									// After the finger is released, the left card reappears at its
									// rest position only in the last 10% of the settle.
									if (mScrollState == ViewPager.SCROLL_STATE_SETTLING) {
										if (positionOffset > .9) {
											mLeftRootView
													.setVisibility(View.VISIBLE);
											setButtonViewPosition(mLeftRootView);
										} else {
											mLeftRootView
													.setVisibility(View.INVISIBLE);
										}
									}

									// The layout params are rebuilt on every callback, so the
									// margin and size always come from the current offset and
									// never build up from earlier frames.
									layoutParams.setMargins(0, 0, leftRootR, 0);
									mRightRootView1
											.setLayoutParams(layoutParams);

									// 原始的布局滑动
								} else {
									mRightRootView
											.setVisibility(View.VISIBLE);
									mRightRootView1
											.setVisibility(View.INVISIBLE);
									layoutParams.setMargins(0, 0, leftRootR, 0);
									mRightRootView.setLayoutParams(layoutParams);
								}
							}
							// While dragging, the incoming fragment is hidden, so only the
							// enlarging side card shows where it will appear.
							if (mScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
								if (mFragments.size() > 0) {
									mFragments.get(position + 1)
											.setFragmentVisibility(false);
								}
							}
							// 向前一页滑动
						} else if (mCurrentSelectPosition > position) {
							// Backward swipe: the reported position is one below the starting
							// page. This mirrors the forward branch with the left cards, and the
							// static left card is hidden whenever its copy is showing.
							if (mLeftRootView1.getVisibility() == View.VISIBLE) {
								mLeftRootView.setVisibility(View.INVISIBLE);
							} else {
								mLeftRootView.setVisibility(View.VISIBLE);
							}

							if (mScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
								if (mFragments.size() > 0) {
									mFragments.get(position)
											.setFragmentVisibility(false);
								}
							}
							if (mLeftRootView.getVisibility() == View.VISIBLE
									|| mLeftRootView1.getVisibility() == View.VISIBLE) {

								// On the last page there is no right card, so its visibility is
								// left alone.
								if (mCurrentSelectPosition != mFragments.size() - 1) {
									if (positionOffsetPixels >= Utils.dip2px(
											mContext, 22)) {
										mRightRootView
												.setVisibility(View.INVISIBLE);
									} else {
										mRightRootView
												.setVisibility(View.VISIBLE);
									}
								}

								// Left margin of the left card. It moves from 12dp toward centring
								// as the offset shrinks toward the previous page, using (1 -
								// offset) in place of offset.
								int rightRootR = (int) ((screenwidth
										- Utils.dip2px(mContext, 12) * 2 - mLeftRootView
										.getWidth()) * 0.5
										* (1 - positionOffset) + Utils
										.dip2px(mContext, 12));
								FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
										mLeftRootView.getWidth(),
										mLeftRootView.getHeight());
								layoutParams.gravity = Gravity.CENTER_VERTICAL;

								// Here offset 1 means still on the starting page, so alpha equal
								// to the offset fades the page out as the swipe moves back.
								mFragments
										.get(mCurrentSelectPosition)
										.setFragmentAlpha(positionOffset);
								// 反向的滑动
								if (positionOffset > .8) {
									// Near the start of a backward swipe (offset above 0.8) the
									// static left card only slides; below that the resizable copy
									// takes over.
									mLeftRootView.setVisibility(View.VISIBLE);
									mLeftRootView1.setVisibility(View.INVISIBLE);
									layoutParams.setMargins(rightRootR, 0, 0, 0);
									mLeftRootView.setLayoutParams(layoutParams);
								} else {
									mLeftRootView1.setVisibility(View.VISIBLE);
									mLeftRootView.setVisibility(View.INVISIBLE);
									// Below offset 0.4 the copy grows by the same rule as the
									// forward case, with (0.4 - offset) / 0.4 as the fraction, so
									// offset 0.2 gives half the extra width and height.
									if (positionOffset < .4) {
										int leftWidth = Utils.dip2px(mContext,
												274)
												+ (int) ((screenwidth
														- Utils.dip2px(
																mContext, 66) - Utils
														.dip2px(mContext, 274))
														* (.4 - positionOffset) / .4);
										int leftHeight = Utils.dip2px(mContext,
												141)
												+ (int) ((Utils.dip2px(
														mContext, 150) - Utils
														.dip2px(mContext, 141))
														* (.4 - positionOffset) / 0.4);

										layoutParams.width = leftWidth;
										layoutParams.height = leftHeight;
										rightRootR = (int) ((screenwidth
												- Utils.dip2px(mContext, 12)
												* 2 - layoutParams.width)

										* 0.5

										* (1 - positionOffset) + Utils.dip2px(
												mContext, 12));
									}
									// While settling, the right card reappears only when the
									// offset is under 0.1, which is near the end of a backward
									// move.
									if (mScrollState == ViewPager.SCROLL_STATE_SETTLING) {
										if (positionOffset < .1) {
											mRightRootView
													.setVisibility(View.VISIBLE);
											setButtonViewPosition(mRightRootView);
										} else {
											mRightRootView
													.setVisibility(View.INVISIBLE);
										}
									}
									layoutParams.setMargins(rightRootR, 0, 0, 0);
									mLeftRootView1
											.setLayoutParams(layoutParams);
								}
							}
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {

						// Stores the state for onPageScrolled. On idle it commits the new page,
						// makes its fragment fully visible, refreshes the card texts, hides both
						// copies, puts every card back at its rest position, and shows left and
						// right cards only where neighbours exist.
						mScrollState = state;
						if (mScrollState == ViewPager.SCROLL_STATE_IDLE
								&& mAdvanceDisCountData.size() > 1) {
							mCurrentSelectPosition = scrollPosition;
							mFragments.get(mCurrentSelectPosition)
									.setFragmentVisibility(true);
							mFragments.get(mCurrentSelectPosition)
									.setFragmentAlpha(1);
							setFragmentData();
							mLeftRootView1.setVisibility(View.INVISIBLE);
							mRightRootView1.setVisibility(View.INVISIBLE);
							setButtonViewPosition(mRightRootView);
							setButtonViewPosition(mRightRootView1);
							setButtonViewPosition(mLeftRootView);
							setButtonViewPosition(mLeftRootView1);

							// First page: only a right card. Last page: only a left card. Any
							// middle page: both, with all four views refilled for the new
							// neighbours.
							if (mCurrentSelectPosition == 0) {
								mLeftRootView
										.setVisibility(View.INVISIBLE);
								mRightRootView.setVisibility(View.VISIBLE);
								setButtonViewData(mRightRootView,
										mCurrentSelectPosition);
								setButtonViewData(mRightRootView1,
										mCurrentSelectPosition);
							} else if (mCurrentSelectPosition == mFragments
									.size() - 1) {
								mRightRootView
										.setVisibility(View.INVISIBLE);
								mLeftRootView.setVisibility(View.VISIBLE);
								setButtonViewData(mLeftRootView,
										mCurrentSelectPosition);
								setButtonViewData(mLeftRootView1,
										mCurrentSelectPosition);
							} else {
								mLeftRootView.setVisibility(View.VISIBLE);
								mRightRootView.setVisibility(View.VISIBLE);

								setButtonViewData(mLeftRootView,
										mCurrentSelectPosition);
								setButtonViewData(mRightRootView,
										mCurrentSelectPosition);
								setButtonViewData(mLeftRootView1,
										mCurrentSelectPosition);
								setButtonViewData(mRightRootView1,
										mCurrentSelectPosition);
							}
						}
					}
				});

		findViewById(R.id.oils_home_protocol).setOnClickListener(this);
		// Agreement checkbox controlling isSelectRule and the recharge button.
		CheckBox checkBox = (CheckBox) findViewById(R.id.oils_home_checkbox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking always disables recharge. Checking re-enables it in instant mode, or
				// in package mode only when an amount has been entered.
				if (!isChecked) {
					mRechargeView
							.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
					mRechargeView.setClickable(false);
					isSelectRule = false;
				} else {
					isSelectRule = true;
					if (!"套餐充值".equals(mType)
							|| !TextUtils.isEmpty(mMoneyEdit.getText())) {
						mRechargeView
								.setBackgroundResource(R.drawable.bg_oils_home_recharge_at_once);
						mRechargeView.setClickable(true);
					}

				}
			}
		});

		/** banner图片 */
		mViewPager = (LoopRecyclerViewPager) findViewById(R.id.oils_home_banner_vp);
		mPagerStateView = (CarInfoNewViewPagerStateView) findViewById(R.id.oils_home_ViewPagerStateView);
		// Sizes the banner and sets up its auto-scroll before any banner data is loaded.
		setViewPageParams();

		// Updates the stepper buttons, the recharge button and mBaseChargeMoney from the typed
		// amount. setText calls in onClick pass through here too.
		mMoneyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty amount disables recharge.
				if (TextUtils.isEmpty(s.toString())) {
					mRechargeView
							.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
					mRechargeView.setClickable(false);
				} else {
					int b_money = Integer.parseInt(s.toString());
					// 100 or less greys out the down stepper, 10000 or more greys out the up
					// stepper, and anything in between enables both. The two edge branches do not
					// touch the other stepper's state.
					if (b_money <= 100) {
						mDownView.setClickable(false);
						mDownView
								.setBackgroundResource(R.drawable.shape_oils_home_left_false_bg);
						mDownView.setTextColor(Color.parseColor("#9c9c9c"));
					} else if (b_money >= 10000) {
						mUpView.setClickable(false);
						mUpView.setBackgroundResource(R.drawable.shape_oils_home_right_false_bg);
						mUpView.setTextColor(Color.parseColor("#9c9c9c"));
					} else {
						mUpView.setClickable(true);
						mUpView.setBackgroundResource(R.drawable.shape_oils_home_right_bg);
						mUpView.setTextColor(Color.WHITE);

						mDownView.setClickable(true);
						mDownView.setTextColor(Color.WHITE);
						mDownView
								.setBackgroundResource(R.drawable.shape_oils_home_left_bg);
					}
					// A non-empty amount re-enables recharge only while the agreement is accepted.
					if (isSelectRule) {
						mRechargeView
								.setBackgroundResource(R.drawable.second_hand_car_total_bg);
						mRechargeView.setClickable(true);
					}

					// Only multiples of 100 from 100 to 10000 are taken as the package amount.
					// Typing 250 keeps the previous value until a stepper or the recharge button
					// rounds it.
					if (b_money >= 100 && b_money <= 10000 && b_money % 100 == 0) {
						mBaseChargeMoney = b_money;
						setFragmentData();
					}
				}

			}
		});
		mServiceGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The cell index matches mServicePromiseData, so the popup shows that
						// promise's image URL, title and content.
						String iv_url = mServicePromiseData.get(position).get(
								"bg_img_url");
						String title = mServicePromiseData.get(position).get(
								"promise_title");
						String content = mServicePromiseData.get(position).get(
								"promise_content");
						showOlisHomeDialog(iv_url, title, content);
					}
				});
	}

	/**
	 * Shows the offline bar according to the current network state. Tapping the bar opens the
	 * system settings screen, and the receiver updates the bar's visibility later.
	 */
	private void setErrorNetNotice() {
		mErrorNetNotice = findViewById(R.id.error_net_notice);
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			mErrorNetNotice.setVisibility(View.GONE);
		} else {
			mErrorNetNotice.setVisibility(View.VISIBLE);
		}
		mErrorNetNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivity(intent);
			}
		});

	}

	/**
	 * Sets up the banner as a horizontal pager and keeps the 375:94 design ratio. At 1080 px width
	 * the height is (int)(1080 / 375 * 94) = 270 px.
	 */
	private void setViewPageParams() {
		LinearLayoutManager layout = new LinearLayoutManager(mContext,
				LinearLayoutManager.HORIZONTAL, false);
		mViewPager.setTriggerOffset(0.15f);
		mViewPager.setFlingFactor(0.1f);
		mViewPager.setLayoutManager(layout);
		mViewPager.setHasFixedSize(true);
		mViewPager.setLongClickable(true);
		int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		int bannerHeights = (int) (1.0 * mScreenWidth / 375 * 94);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				mScreenWidth, (int) bannerHeights);
		mViewPager.setLayoutParams(params);
		mViewPager
				.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {

					@Override
					public void OnPageChanged(int oldPosition, int newPosition) {
						// The indicator follows the real banner index, not the looped adapter
						// position.
						mPagerStateView.setCurState(mViewPager
								.getActualCurrentPosition());
					}
				});

		RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				// 拖动时暂停自动轮播，停止后重新开始
				if (newState == RecyclerView.SCROLL_STATE_IDLE && misScrolled) {
					// Restarts auto-advance when a drag ends. The drag branch below removes the
					// pending step, so the banner does not jump while the user holds it.
					sendDelayMessage(SCROLL_AD_BAR);
					misScrolled = false;
				} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					misScrolled = true;
					mHandler.removeMessages(SCROLL_AD_BAR);
				}
			}
		};
		mViewPager.setOnScrollListener(mScrollListener);
	}

	/**
	 * 
	 * 功能: 获取最新版本的版本号和显示的banner以及text
	 * 
	 * @param type
	 *            (即时充值、套餐充值)
	 */
	private void getLatestVersionInfo(final String type) {
		// Sends the cached version string for the requested mode, "0|0" when none is stored. The
		// first part tracks the banner data and the second the service promises. lastversion is
		// kept in a field, so setVersionInfo compares the reply against the value sent here.
		Map<String, String> params = new HashMap<String, String>();
		lastversion = "0|0";

		if ("即时充值".equals(type)) {
			lastversion = mPreferences.getString("dirct_version", "0|0");
		} else {
			lastversion = mPreferences.getString("advance_rsion", "0|0");
		}
		params.put("appVersion", "5.1.6");
		params.put("localVersion", lastversion);
		params.put("type", type);
		// The user id is added only for logged-in users.
		if (mUserData.GetIsAlreadyLogin()) {
			params.put("userID", mUserData.GetPersonCenterInfo().UserID);
		}
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.oil_card_GetLatestInfo), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						// Status 1000 hands the reply to setVersionInfo. For any other status, a
						// body code of "1000" starts a card fetch instead; parse errors are
						// swallowed.
						if (code == 1000) {
							setVersionInfo(object.toString(), type);
						} else {
							try {
								JSONObject jsonObject = new JSONObject(object
										.toString());
								String code1 = jsonObject.optString("code");
								if ("1000".equals(code1)) {
									getOilCards();
								}
							} catch (Exception e) {
							}
						}

					}

					@Override
					public void onFilare(Exception e) {
						e.printStackTrace();
						// 读取本地数据
						readLocationData();
					}
				});

	}

	/**
	 * 
	 * 功能: 设置返回的版本信息
	 * 
	 * @param response
	 *            网络获取最新的版本信息
	 */
	private void setVersionInfo(String response, String type) {
		// Replies for a mode the user has already switched away from are dropped, so a slow reply
		// cannot overwrite the other tab's content.
		try {
			if (mType.equals(type)) {
				JSONObject jsonObject = new JSONObject(response);
				String newVersion = jsonObject.getJSONObject("data").optString(
						"version"); // 最新的版本号;
				if ("即时充值".equals(type)) {
					// The new version is stored at once; the comparison below still uses
					// lastversion, which holds the value sent with the request.
					mPreferences.edit().putString("dirct_version", newVersion)
							.commit();
				} else {
					mPreferences.edit().putString("advance_rsion", newVersion)
							.commit();
				}
				String noticeStr = jsonObject.getJSONObject("data").optString(
						"notice");
				String couponInfo = jsonObject.getJSONObject("data").optString(
						"couponInfo");
				if (mType.equals(type)) {
					// A notice takes priority and scrolls as a marquee in mViewWarm1. Without one,
					// a coupon text that is non-empty and not the literal "null" flashes briefly
					// in mViewWarm through WarmShow.
					if (!TextUtils.isEmpty(noticeStr)) {
						mViewWarm1.setVisibility(View.VISIBLE);
						mWarmTv1.setText(noticeStr);

						mWarmTv1.setFocusable(true);
						mWarmTv1.setFocusableInTouchMode(true);
						mWarmTv1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					} else {
						if (!TextUtils.isEmpty(couponInfo)
								&& !"null".equals(couponInfo)) {
							mViewWarm1.setVisibility(View.GONE);
							WarmShow(couponInfo);
						} else {
							mViewWarm1.setVisibility(View.GONE);
						}
					}
				}
				// Each part is compared on its own. With lastversion "3|5" and new "4|5", the
				// banner part differs, so this response is cached and shown. The promise part
				// matches, so the cached promise JSON is read instead.
				String[] lastVersions = lastversion.split("\\|");
				String[] newVersions = newVersion.split("\\|");
				System.out.println("旧版本:    " + lastversion + "新版本:  "
						+ newVersion);
				String oilBannerList;
				if (!lastVersions[0].equals(newVersions[0])) {
					if ("即时充值".equals(mType)) {
						mPreferences.edit()
								.putString("dirct_oilBannerList", response)
								.commit();
					} else {
						mPreferences.edit()
								.putString("advance_oilBannerList", response)
								.commit();
					}
					System.out.println("在线banner");
					oilBannerList = response;
				} else {
					if ("即时充值".equals(type)) {
						oilBannerList = mPreferences.getString(
								"dirct_oilBannerList", "");
					} else {
						oilBannerList = mPreferences.getString(
								"advance_oilBannerList", "");
					}
					System.out.println("读取本地banner");
				}
				String oilServicePromise;
				if (!lastVersions[1].equals(newVersions[1])) {
					System.out.println("在线服务认证");
					if ("即时充值".equals(type)) {
						mPreferences.edit()
								.putString("dirct_oilServicePromise", response)
								.commit();
					} else {
						mPreferences
								.edit()
								.putString("advance_oilServicePromise",
										response).commit();
					}

					oilServicePromise = response;
				} else {
					if ("即时充值".equals(type)) {
						oilServicePromise = mPreferences.getString(
								"dirct_oilServicePromise", "");
					} else {
						oilServicePromise = mPreferences.getString(
								"advance_oilServicePromise", "");
					}
					System.out.println("读取本地服务认证");
				}

				// An empty cache for an unchanged part leaves what is on screen untouched.
				if (!"".equals(oilBannerList)) {
					paserBannerData(oilBannerList);
				}

				if (!"".equals(oilServicePromise)) {
					setServicePromiseListData(oilServicePromise);
				}
				// Runs last, so the banner and promise data are already applied even if
				// discountInfo is missing and this throws into the catch below.
				setTabLineWidth(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能: 设置默认的显示效果：读取本地缓存的banner、服务承诺数据
	 */
	private void setDefaultData() {
		// Shows whatever banner and promise JSON is cached for the current mode, so the screen has
		// content before any network reply. An empty cache skips that section.
		String oilBannerList;
		String oilServicePromise;
		if ("即时充值".equals(mType)) {
			oilServicePromise = mPreferences.getString(
					"dirct_oilServicePromise", "");
			oilBannerList = mPreferences.getString("dirct_oilBannerList", "");
		} else {

			oilServicePromise = mPreferences.getString(
					"advance_oilServicePromise", "");
			oilBannerList = mPreferences.getString("advance_oilBannerList", "");
		}

		try {
			if (!"".equals(oilBannerList)) {
				paserBannerData(oilBannerList);
			}

			if (!"".equals(oilServicePromise)) {
				setServicePromiseListData(oilServicePromise);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 功能:设置tabLine的width
	 */
	private void setTabLineWidth(JSONObject jsonObject) throws Exception {
		// Sets the gift texts from discountInfo and sizes each tab underline to the tab label
		// width plus its gift text width plus 5dp, 2dp tall and 2dp above the bottom. A missing
		// data or discountInfo object throws to the caller.
		String ZCDiscount = jsonObject.getJSONObject("data").getJSONObject(
				"discountInfo").optString("ZCDiscount");
		String YCDiscount = jsonObject.getJSONObject("data").getJSONObject(
				"discountInfo").optString("YCDiscount");
		if (!TextUtils.isEmpty(ZCDiscount)) {
			mTypeViewGift1.setText(ZCDiscount);
		} else {
			mTypeViewGift1.setText("");// 暂无充值送
		}
		if (!TextUtils.isEmpty(YCDiscount)) {
			mTypeViewGift2.setText(YCDiscount);
		} else {
			mTypeViewGift2.setText("");// 暂无充值送
		}
		// UNSPECIFIED specs make the gift views report their natural text width. The tab labels
		// are not re-measured here and keep their last measured width.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		mTypeViewGift1.measure(w, h);
		mTypeViewGift2.measure(w, h);
		int width = mTypeView1.getMeasuredWidth()
				+ mTypeViewGift1.getMeasuredWidth() + Utils.dip2px(mContext, 5);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, Utils.dip2px(mContext, 2));

		int width2 = mTypeView2.getMeasuredWidth()
				+ mTypeViewGift2.getMeasuredWidth() + Utils.dip2px(mContext, 5);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				width2, Utils.dip2px(mContext, 2));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.bottomMargin = Utils.dip2px(mContext, 2);
		params2.bottomMargin = Utils.dip2px(mContext, 2);
		mTypeViewLine1.setLayoutParams(params);
		mTypeViewLine2.setLayoutParams(params2);
	}

	/**
	 * Fallback when the version request fails. It reads the same cache keys as setDefaultData and
	 * skips empty entries.
	 */
	private void readLocationData() {
		// 读取本地缓存数据
		try {
			String oilBannerList;
			String oilServicePromise;
			if ("即时充值".equals(mType)) {
				oilServicePromise = mPreferences.getString(
						"dirct_oilServicePromise", "");
				oilBannerList = mPreferences
						.getString("dirct_oilBannerList", "");
			} else {
				oilServicePromise = mPreferences.getString(
						"advance_oilServicePromise", "");
				oilBannerList = mPreferences.getString(
						"advance_oilBannerList", "");
			}

			if (!TextUtils.isEmpty(oilBannerList)) {
				paserBannerData(oilBannerList);
			}

			if (!TextUtils.isEmpty(oilServicePromise)) {
				setServicePromiseListData(oilServicePromise);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能: 获取折扣信息
	 * 
	 * @param type
	 */

	private void getDiscountData(final String type) {
		// Fetches the discount table for one mode. Only instant mode sends a user id, and
		// anonymous users send "0".
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("channel", Utils.GetChannelVersion(mContext));
		if ("即时充值".equals(type)) {
			String userid = "0";
			if (mUserData.GetIsAlreadyLogin()) {
				userid = mUserData.GetPersonCenterInfo().UserID;
			}
			params.put("userid", userid);
		}

		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.oil_card_GetDiscountInfo), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						System.out.println(object.toString());
						try {
							if (code == 1000) {
								// The scroll view is revealed by a successful discount reply,
								// whichever mode it is for.
								mScrollView.setVisibility(View.VISIBLE);
								if ("套餐充值".equals(type)) {
									setAdvanceDiscountData(object.toString());
								} else {
									setDrictDiscountData(object.toString());
								}
							} else {
								// When the status is not 1000 but the body code is "1000", the
								// same request is sent again.
								String code1 = new JSONObject(object.toString())
										.optString("code");
								if ("1000".equals(code1)) {
									getDiscountData(type);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFilare(Exception e) {
						e.printStackTrace();
					}
				});
	}

	/**
	 * 
	 * 功能: 套餐折扣数据源
	 * 
	 * @param respond
	 * @throws Exception
	 */
	private void setAdvanceDiscountData(String respond) throws Exception {
		// Builds the package list, one fragment per package, and opens on the middle package. An
		// empty data array leaves the earlier packages and fragments as they were.
		JSONObject response_obj = new JSONObject(respond);
		JSONArray data_array = response_obj.getJSONArray("data");
		if (data_array.length() > 0) {
			mAdvanceDisCountData.clear();
			mAdvanceContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < data_array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject object = data_array.getJSONObject(i);
				map.put("prdID", object.optString("prdID"));
				map.put("baseAmount", object.optString("baseAmount"));
				map.put("chargeNum", object.optString("chargeNum"));
				map.put("discount", object.optString("discount"));
				map.put("showDiscount", object.optString("showDiscount"));
				map.put("giftAway", object.optString("giftAway"));
				map.put("isUseDoubleDiscount",
						object.optString("isUseDoubleDiscount"));
				// Snapshot of the per-month amount at parse time; later amount changes reach the
				// fragments through setFragmentData.
				map.put("per_money", "" + mBaseChargeMoney);

				mAdvanceDisCountData.add(map);
			}

			mFragments.clear();
			for (int j = 0; j < mAdvanceDisCountData.size(); j++) {
				// Each fragment receives the whole list plus its own index.
				OilsAdvanceDiscountFragment fragment = new OilsAdvanceDiscountFragment(
						mAdvanceDisCountData, j);
				mFragments.add(fragment);
			}
			mAdvanceDiscountAdapter.notifyDataSetChanged();

			if (mAdvanceDisCountData.size() > 0) {
				int position;
				// The lower middle is picked for even counts: 4 packages open on index 1 and 5
				// packages on index 2.
				if (mAdvanceDisCountData.size() % 2 == 0) {
					position = mAdvanceDisCountData.size() / 2 - 1;
				} else {
					position = mAdvanceDisCountData.size() / 2;
				}
				mCurrentSelectPosition = position;
				mAdvanceMap = mAdvanceDisCountData.get(position);
				// No animation here, so the onPageScrolled calls this causes arrive while the
				// state is idle and are ignored.
				mAdvancePager.setCurrentItem(position, false);

				// The right pair is shown only when a next package exists and the left pair only
				// when a previous one exists. Both pairs are filled relative to the starting
				// position.
				if (position >= 0 && position < mFragments.size() - 1) {
					setButtonViewData(mRightRootView, position);
					setButtonViewData(mRightRootView1, position);
					mRightRootView.setVisibility(View.VISIBLE);
				} else {
					mRightRootView.setVisibility(View.GONE);
				}
				if (position <= mFragments.size() - 1 && position > 0) {
					setButtonViewData(mLeftRootView, position);
					setButtonViewData(mLeftRootView1, position);
					mLeftRootView.setVisibility(View.VISIBLE);
				} else {
					mLeftRootView.setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * 
	 * 功能: 即时折扣数据处理
	 * 
	 * @param respond
	 * @throws Exception
	 */
	private void setDrictDiscountData(String respond) throws Exception {
		// Rebuilds the full instant-recharge table and the grid subset for mCompany. An empty data
		// array keeps the old rows.
		JSONObject response_obj = new JSONObject(respond);
		JSONArray data_array = response_obj.getJSONArray("data");
		if (data_array.length() > 0) {
			mDiscountData.clear();
			mPriceData.clear();
			for (int i = 0; i < data_array.length(); i++) {

				JSONObject data_obj = data_array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				String company = data_obj.optString("oilCompany");
				map.put("amount", data_obj.optString("amount"));
				map.put("invoiceGiftAway",
						data_obj.optString("invoiceGiftAway"));
				map.put("isUseDoubleDiscount",
						data_obj.optString("isUseDoubleDiscount"));
				map.put("firstGiftAway", data_obj.optString("firstGiftAway"));
				map.put("oilCompany", company);
				map.put("giftAway", data_obj.optString("giftAway"));

				mDiscountData.add(map);

				// Rows for other companies are kept in mDiscountData, so a card of another company
				// can refilter them without a new request.
				if (mCompany.equals(company)) {
					mPriceData.add(map);
				}

			}
			mPriceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * 功能: 设置服务承诺数据
	 * 
	 * @param info
	 * @throws JSONException
	 */
	private void setServicePromiseListData(String info) throws JSONException {
		// Reads the agreement URL and the promise cells. Because an empty list is skipped, old
		// cells stay when the reply has none.
		JSONObject response_obj = new JSONObject(info);
		JSONObject data_obj = response_obj.getJSONObject("data");
		mAgreementUrl = data_obj.optString("serviceAgreementUrl");
		JSONArray service_promise_list_array = data_obj
				.getJSONArray("oilServicePromise");
		if (service_promise_list_array.length() > 0) {
			mServicePromiseData.clear();
			for (int i = 0; i < service_promise_list_array.length(); i++) {

				JSONObject service_promise_list_obj = service_promise_list_array
						.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("promise_title",
						service_promise_list_obj.optString("promiseTitle"));
				map.put("promise_content",
						service_promise_list_obj.optString("promiseContent"));
				map.put("bg_img_url",
						service_promise_list_obj.optString("bgImgUrl"));
				mServicePromiseData.add(map);
			}
			// One column per promise, so every cell fits in one row.
			mServiceGridView.setNumColumns(mServicePromiseData.size());
			mSerciveAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Puts a side card back at its rest size of 274x141dp, 12dp in from its own screen edge. It is
	 * called after swipes, when the resized copies must return to their rest size.
	 */
	public void setButtonViewPosition(View view) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				Utils.dip2px(mContext, 274), Utils.dip2px(mContext, 141));
		switch (view.getId()) {
		case R.id.left_container:
		case R.id.left_container1:
			params.setMargins(Utils.dip2px(mContext, 12), 0, 0, 0);
			params.gravity = Gravity.CENTER_VERTICAL;
			break;
		case R.id.right_container:
		case R.id.right_container1:
			params.setMargins(0, 0, Utils.dip2px(mContext, 12), 0);
			params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		}
		view.setLayoutParams(params);

	}

	/**
	 * 
	 * 功能: 处理网络请求banner图以及text的相关操作
	 * 
	 * @param response
	 * @throws Exception
	 */
	private void paserBannerData(String response) throws Exception {
		// Replaces the banner content with a new adapter, sets the indicator to the banner count
		// with the first selected, and runs auto-scroll and the indicator only for more than one
		// banner.
		JSONArray array = new JSONObject(response).getJSONObject("data")
				.getJSONArray("oilBannerList");
		mData.clear();
		for (int i = 0; i < array.length(); i++) {

			Map<String, String> map = new HashMap<String, String>();
			JSONObject object = array.getJSONObject(i);
			map.put("c_cover_img", object.optString("coverImg"));
			map.put("c_article_url", object.optString("articleUrl"));
			map.put("c_title", object.optString("title"));
			map.put("isActivity", "false");
			mData.add(map);
		}
		OilsHomeBannerAdapter adapter = new OilsHomeBannerAdapter(mContext,
				mData);
		mViewPager.setAdapter(adapter);
		mPagerStateView.SetViewNum(array.length(), 0);
		if (array.length() > 1) {
			sendDelayMessage(SCROLL_AD_BAR);
			mPagerStateView.setVisibility(View.VISIBLE);
		} else {
			mPagerStateView.setVisibility(View.GONE);
		}
	}

	/**
	 * Package chosen in the pager; null until the first package reply, and startComfireActivity
	 * checks for that.
	 */
	Map<String, String> mAdvanceMap;
	private EditText mMoneyEdit;
	int screenwidth;
	/**
	 * Page that the side cards and fragment alpha refer to. It is set when packages load and when
	 * the pager goes idle.
	 */
	int mCurrentSelectPosition;
	/**
	 * Latest ViewPager scroll state, read by onPageScrolled to tell dragging from settling.
	 */
	int mScrollState;

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oils_home_back:
			// Uses the slide-out transition that onBackPressed also uses.
			finish();
			OilsNewHomeActivity.this.overridePendingTransition(
					R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.oils_home_myoil:
			// Without a login, this and the other account actions open the login screen with
			// CLEAR_TOP.
			if (mUserData.GetIsAlreadyLogin()) {
				Intent i = new Intent(OilsNewHomeActivity.this,
						OlisOwnerNewActivity.class);
				OilsNewHomeActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				startActivity(i);

			} else {
				Intent intent = new Intent(OilsNewHomeActivity.this,
						PersonLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.text_jishi_container:
			// Switching tabs restyles the screen and reloads the card, discounts and version info
			// for the new mode. Tapping the tab that is already active does nothing.
			if (!"即时充值".equals(mType)) {
				mType = "即时充值";
				setTypeStyle();
				getOilCards();
				getDiscountData(mType);
				getLatestVersionInfo(mType);
			}

			break;
		case R.id.text_taocan_container:
			if (!"套餐充值".equals(mType)) {
				mType = "套餐充值";
				setTypeStyle();
				getOilCards();
				getDiscountData(mType);
				getLatestVersionInfo(mType);
			}

			break;
		case R.id.oils_home_card_container:
			Intent intent = new Intent();
			if (mUserData.GetIsAlreadyLogin()) {
				// A visible no-card label sends the user to add a card; otherwise the card list
				// opens with the current number. Either way onActivityResult reloads the card when
				// the screen returns RESULT_OK.
				if (mNoCardView.getVisibility() == View.VISIBLE) {
					intent.setClass(mContext, OilsAddCardActivity.class);
				} else {
					intent.setClass(mContext, OilCardsListActivity.class);
					intent.putExtra("oilCardNumber",
							mOilCardMap.get("oilCardNumber"));
				}
				intent.putExtra("type", mType);
				startActivityForResult(intent, OIL_CARD_REQUEST_CODE);
			} else {
				intent.setClass(OilsNewHomeActivity.this,
						PersonLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			break;
		case R.id.down_per_100:
			// Down stepper: rounds the amount up to a multiple of 100, then subtracts 100. For
			// example 250 becomes 300, then 200. 150 becomes 100 and greys out the stepper. Any
			// amount of 100 or less becomes 100.
			String b_price = mMoneyEdit.getText().toString().trim();
			if (TextUtils.isEmpty(b_price)) {
				Toast.makeText(mContext, "请输入正确的钱", 0).show();
				return;
			}
			mUpView.setClickable(true);
			mUpView.setTextColor(Color.WHITE);
			mUpView.setBackgroundResource(R.drawable.shape_oils_home_right_bg);
			int p = Integer.parseInt(b_price);
			if (p % 100 > 0) {
				p = (p / 100 + 1) * 100;
			}
			if (p > 100) {
				mBaseChargeMoney = p - 100;
				if (p - 100 == 100) {
					mDownView.setClickable(false);
					mDownView.setTextColor(Color.parseColor("#9c9c9c"));
					mDownView
							.setBackgroundResource(R.drawable.shape_oils_home_left_false_bg);
				} else {
					mDownView.setClickable(true);
				}
				// Amounts above the range are clamped: 10250 rounds to 10300, drops to 10200, and
				// becomes 10000.
				if (p - 100 > 10000) {
					mBaseChargeMoney = 10000;
					mUpView.setClickable(false);
					mUpView.setTextColor(Color.parseColor("#9c9c9c"));
					mUpView.setBackgroundResource(R.drawable.shape_oils_home_right_false_bg);
				}
			} else {
				mBaseChargeMoney = 100;
				mDownView.setClickable(false);
				mDownView.setTextColor(Color.parseColor("#9c9c9c"));
				mDownView
						.setBackgroundResource(R.drawable.shape_oils_home_left_false_bg);
			}
			// setText runs the text watcher again, which also refreshes the stepper and recharge
			// button states. The cursor is then moved to the end.
			mMoneyEdit.setText("" + mBaseChargeMoney);
			mMoneyEdit.setSelection(mMoneyEdit.getText().length());
			setFragmentData();
			break;
		case R.id.up_per_100:
			// Up stepper: rounds down to a multiple of 100, then adds 100. For example 250 becomes
			// 200, then 300, and 9950 becomes 10000, which greys out the up stepper. An empty
			// field becomes 100.
			String b_price1 = mMoneyEdit.getText().toString().trim();
			if (TextUtils.isEmpty(b_price1)) {
				mBaseChargeMoney = 100;
			} else {
				mDownView.setClickable(true);
				mDownView.setTextColor(Color.WHITE);
				mDownView
						.setBackgroundResource(R.drawable.shape_oils_home_left_bg);
				int m = Integer.parseInt(b_price1);
				if (m % 100 > 0) {
					m = (m / 100) * 100;
				}
				if (m < 10000) {
					mBaseChargeMoney = m + 100;
					if (m + 100 == 10000) {
						mUpView.setClickable(false);
						mUpView.setTextColor(Color.parseColor("#9c9c9c"));
						mUpView.setBackgroundResource(R.drawable.shape_oils_home_right_false_bg);
					} else {
						mUpView.setClickable(true);
					}
					// m + 100 equals 100 only when the field held a value under 100 that rounded
					// down to 0.
					if (m + 100 == 100) {
						mDownView.setClickable(false);
						mDownView.setTextColor(Color.parseColor("#9c9c9c"));
						mDownView
								.setBackgroundResource(R.drawable.shape_oils_home_right_false_bg);
					}
				} else {
					mBaseChargeMoney = 10000;
					mUpView.setClickable(false);
					mUpView.setTextColor(Color.parseColor("#9c9c9c"));
					mUpView.setBackgroundResource(R.drawable.shape_oils_home_right_false_bg);
				}

			}

			mMoneyEdit.setText("" + mBaseChargeMoney);
			mMoneyEdit.setSelection(mMoneyEdit.getText().length());
			setFragmentData();

			break;
		case R.id.oils_home_button_recharge:
			// Logs the click through Utils before any checks.
			Utils.OnTencentCheck("oils_home_button_recharge", null);
			// 如果当前是套餐充值的时候才去做如下判断，如果当前是即时充值，直接走匹配信息即可。
			if ("套餐充值".equals(mType)) {
				// Package mode only. An amount over 10000, under 100, or not a multiple of 100 is
				// corrected in the field, explained in a toast, and the method returns without
				// going on, so the user must tap again. For example 250 becomes 300. Instant mode
				// goes straight to the network check.
				String b_money = mMoneyEdit.getText().toString();
				int b_m = Integer.parseInt(b_money);
				if (b_m > 10000) {
					mBaseChargeMoney = 10000;
					mMoneyEdit.setText("" + mBaseChargeMoney);
					mMoneyEdit.setFocusable(false);
					mMoneyEdit.setFocusableInTouchMode(true);
					Toast.makeText(mContext, "最高购买金额为10000元", 0).show();
					setFragmentData();
					return;
				}
				if (b_m < 100) {
					mBaseChargeMoney = 100;
					mMoneyEdit.setText("" + mBaseChargeMoney);
					mMoneyEdit.setFocusable(false);
					mMoneyEdit.setFocusableInTouchMode(true);
					Toast.makeText(mContext, "最低起购金额为100元", 0).show();
					setFragmentData();
					return;
				}
				if (b_m % 100 > 0) {
					b_m = (b_m / 100 + 1) * 100;
					mBaseChargeMoney = b_m;

					mMoneyEdit.setText("" + mBaseChargeMoney);
					mMoneyEdit.setFocusable(false);
					mMoneyEdit.setFocusableInTouchMode(true);
					Toast.makeText(mContext, "金额需为100元倍数", 0).show();
					setFragmentData();
					return;
				}

			}

			// Offline taps do nothing further; logged-in users go on to card matching, others to
			// login.
			if (NetworkUtils.isNetworkAvailable(OilsNewHomeActivity.this)) {
				if (mUserData.GetIsAlreadyLogin()) {
					machingAllData();
				} else {
					Intent intent1 = new Intent(OilsNewHomeActivity.this,
							PersonLoginActivity.class);
					intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent1);
				}

			}
			break;
		case R.id.oils_home_protocol:
			// Ignored until setServicePromiseListData has supplied a URL.
			if (!"".equals(mAgreementUrl)) {
				Intent i1 = new Intent(OilsNewHomeActivity.this,
						ExplainDetailActivity.class);
				i1.putExtra("url", mAgreementUrl);
				i1.putExtra("title", "车生活油卡充值服务协议");
				startActivity(i1);
			}
			break;
		case R.id.oils_home_recharge_help:
			Intent intent2 = new Intent(OilsNewHomeActivity.this,
					OilExplainActivity.class);
			startActivity(intent2);
			break;
		}
	}

	/**
	 * Pushes mBaseChargeMoney to every fragment and refills the side-card pairs that are visible,
	 * so their original price, discounted price and saving match the new amount.
	 */
	private void setFragmentData() {
		if (mLeftRootView.getVisibility() == View.VISIBLE) {
			setButtonViewData(mLeftRootView, mCurrentSelectPosition);
			setButtonViewData(mLeftRootView1, mCurrentSelectPosition);
		}
		if (mRightRootView.getVisibility() == View.VISIBLE) {
			setButtonViewData(mRightRootView, mCurrentSelectPosition);
			setButtonViewData(mRightRootView1, mCurrentSelectPosition);
		}
		for (int i = 0; i < mFragments.size(); i++) {
			OilsAdvanceDiscountFragment fragment = mFragments.get(i);
			fragment.setDescText(mBaseChargeMoney);
		}
	}

	/**
	 * 
	 * 功能: 加油卡公司类别标识
	 */
	private void setOilCompanyData() {
		// Clears the cached card and refilters the price grid by mCompany when a discount table is
		// loaded.
		mOilCardMap.clear();
		if (mDiscountData.size() > 0) {
			mPriceData.clear();
			for (int i = 0; i < mDiscountData.size(); i++) {
				String company = mDiscountData.get(i).get("oilCompany");
				if (mCompany.equals(company)) {
					mPriceData.add(mDiscountData.get(i));
				}
			}
			mPriceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * 功能: 跳转到确认订单页面
	 */
	private void startComfireActivity(final String name, final String num) {
		// Fetches the user's coupons and balance for the order total, then opens the confirmation
		// screen. The package total is chargeNum times the per-month amount, so 3 months at 500
		// sends "1500". Instant mode sends the amount of the price row chosen in the grid.
		Intent in = new Intent(OilsNewHomeActivity.this,
				OilsComfireOrderActivity.class);
		in.putExtra("charge_type", mType);
		// Set before the request is sent, even when a missing discount map makes the method return
		// below.
		AppData.JUMP_PAY_SUCCESS = 1;

		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", new UserData(OilsNewHomeActivity.this)
				.GetPersonCenterInfo().UserID);
		String amount;
		if ("套餐充值".equals(mType)) {
			if (mAdvanceMap == null) {
				Toast.makeText(mContext, "套餐折扣信息未获取", 0).show();
				return;
			}
			amount = ""
					+ Integer.parseInt(mAdvanceMap.get("chargeNum"))
					* Integer.parseInt(mMoneyEdit.getText().toString());
		} else {
			if (mPriceAdapter.getDiscountInfoMap() == null) {
				Toast.makeText(mContext, "直充折扣信息未获取", 0).show();
				return;
			}
			amount = (String) mPriceAdapter.getDiscountInfoMap().get("amount");
		}
		params.put("topUpValue", "" + amount);
		params.put("ticket", Utils.getTokens());

		// One loading dialog is created lazily and reused by later calls.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
			mLoadingDialog.setText("正在加载中,请稍后...");
		}
		mLoadingDialog.show();
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.oil_card_GetUserCouponAndBalanceValue),
				params, new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject jsonObject = new JSONObject(object
									.toString());
							jsonObject.getString("msg");
							String code1 = jsonObject.getString("code");
							// Status 1000 opens the order screen with the coupon reply, mode, card
							// holder, number, company and the chosen discount map. A body code of
							// "1001" requests a new token and runs the whole method again.
							if (code == 1000) {
								Intent in = new Intent(mContext,
										OilsComfireOrderActivity.class);
								in.putExtra("coupon_balance", object.toString())
										.putExtra("charge_type", mType)
										.putExtra("realName", name)
										.putExtra("oilCard", num)
										.putExtra("company", mCompany);
								// Package orders also carry the per-month amount; the total was
								// computed above.
								if ("套餐充值".equals(mType)) {
									SerializableMap map = new SerializableMap();
									map.setMap(mAdvanceMap);
									in.putExtra("advance_discount_map", map);
									in.putExtra(
											"per_price",
											Integer.parseInt(mMoneyEdit
													.getText().toString()));
								} else {
									SerializableMap map = new SerializableMap();
									map.setMap(mPriceAdapter
											.getDiscountInfoMap());
									in.putExtra("drict_discount_map", map);
								}
								startActivity(in);
							} else if("1001".equals(code1)){
								HttpHandler.getInstance(mContext).CreateToken(
										OilsNewHomeActivity.this);
								startComfireActivity(name, num);
							}
							// Runs after either branch, including after a token retry has started
							// its own request, which reuses this same dialog.
							mLoadingDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
						e.printStackTrace();
						// A failed request also closes the loading dialog and shows a busy toast.
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "系统繁忙，请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * 
	 * 功能: 根据当前充值类型设置页面显示样式
	 */
	private void setTypeStyle() {
		// Reloads the cached banner and promise data for the mode, then shows the matching
		// container, highlights the active tab and its underline, and hides the coupon notice.
		// Package mode enables recharge only with the agreement accepted and an amount entered;
		// instant mode needs only the agreement.
		setDefaultData();
		if ("套餐充值".equals(mType)) {
			mAdvanceView.setVisibility(View.VISIBLE);
			mDirectView.setVisibility(View.GONE);
			mTypeView2.setTextColor(Color.parseColor("#48C4FE"));
			mTypeView1.setTextColor(Color.parseColor("#999999"));
			mTypeViewLine2.setVisibility(View.VISIBLE);
			mTypeViewLine1.setVisibility(View.GONE);
			if (!isSelectRule || TextUtils.isEmpty(mMoneyEdit.getText())) {
				mRechargeView
						.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
				mRechargeView.setClickable(false);
			} else {
				mRechargeView
						.setBackgroundResource(R.drawable.second_hand_car_total_bg);
				mRechargeView.setClickable(true);
			}

		} else {
			mAdvanceView.setVisibility(View.GONE);
			mDirectView.setVisibility(View.VISIBLE);
			mTypeView1.setTextColor(Color.parseColor("#48C4FE"));
			mTypeView2.setTextColor(Color.parseColor("#999999"));
			mTypeViewLine1.setVisibility(View.VISIBLE);
			mTypeViewLine2.setVisibility(View.GONE);
			if (isSelectRule) {
				mRechargeView
						.setBackgroundResource(R.drawable.second_hand_car_total_bg);
				mRechargeView.setClickable(true);
			} else {
				mRechargeView
						.setBackgroundResource(R.drawable.second_hand_car_no_total_bg);
				mRechargeView.setClickable(false);
			}
		}
		mViewWarm.setVisibility(View.GONE);
	}

	/**
	 * 
	 * 功能: 根据当前油卡信息跳转到确认订单页面
	 */
	private void machingAllData() {
		// 判断是否已有油卡
		if (mOilCardMap.containsKey("oilCardNumber")) {

			// With a known card, its company becomes mCompany before ordering. Registered cards
			// proceed in both modes; unregistered cards proceed only in instant mode, and package
			// mode shows a toast. Without a card the server is asked again through judyOilsCard.
			String realName = mOilCardMap.get("realName");
			String cardNum = mOilCardMap.get("oilCardNumber");
			mCompany = mOilCardMap.get("oilCompany");
			// The flag is stored as text; Boolean.parseBoolean is true only for "true" in any
			// case, so an empty or missing value counts as unregistered.
			if (Boolean.parseBoolean(mOilCardMap.get("isRegisteredCard"))) {// 记名卡
				startComfireActivity(realName, cardNum);
			} else {// 非记名卡
				if ("套餐充值".equals(mType)) {
					Toast.makeText(this, "亲,套餐预充无法使用非记名卡~",
							Toast.LENGTH_SHORT).show();
				} else {
					startComfireActivity(realName, cardNum);
				}

			}
		} else {
			judyOilsCard();
		}

	}

	/**
	 * 
	 * 功能: 判断是否有油卡
	 */
	private void judyOilsCard() {
		// Asks the server for the default card of this mode and shows the add-a-card dialog when
		// the reply has no card number, fails or has a non-1000 status. A reply that does contain
		// a card leaves mOilCardMap unchanged and opens nothing.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", mUserData.GetPersonCenterInfo().UserID);
		params.put("type", mType);
		params.put("acquire", "default");
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.oil_card_GetUserOilCard), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						if (code == 1000) {

							try {
								JSONObject jsonObject = new JSONObject(object
										.toString());
								JSONObject dataObj = jsonObject
										.optJSONObject("data");
								if (dataObj == null
										|| !dataObj.has("oilCardNumber")) {
									mDialog.ShowDialog(
											"知道了",
											null,
											"提示",
											"请添加加油卡！",
											null, null, 17, 17);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							mDialog.ShowDialog("知道了",
									null, "提示",
									"请添加加油卡！", null, null,
									17, 17);
						}

					}

					@Override
					public void onFilare(Exception e) {
						mDialog.ShowDialog("知道了",
								null, "提示",
								"请添加加油卡！", null, null, 17,
								17);
					}
				});

	}

	/**
	 * 
	 * 功能: 验证用户卡是否相符
	 * 
	 * @param cardNum
	 *            卡号
	 */
	private void verifyCardHolderInfo(final String cardNum) {
		// Checks a card number against the user, company and mode. When the server allows it, the
		// same registered and unregistered rule as machingAllData decides whether the order screen
		// opens, using the real name from the reply.
		String userID = mUserData.GetPersonCenterInfo().UserID;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userID);
		params.put("cardNum", cardNum);
		params.put("oilCompany", mCompany);
		params.put("type", mType);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.oil_card_VerifyOilCardInfo), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						System.out.println(object.toString());
						try {
							JSONObject jsonObject = new JSONObject(
									object.toString());
							if (jsonObject.optBoolean("success")) {
								JSONObject data_obj = jsonObject
										.getJSONObject("data");
								// When IsContinue is false, the server's notice text is shown as
								// the reason.
								if (data_obj.optBoolean("IsContinue")) {
									if (data_obj.optBoolean("IsRegisteredCard")) {
										startComfireActivity(
												data_obj.optString("realName"),
												cardNum);
									} else {
										if ("套餐充值".equals(mType)) {
											Toast.makeText(
													OilsNewHomeActivity.this,
													"亲,套餐预充无法使用非记名卡~",
													Toast.LENGTH_SHORT).show();
										} else {
											startComfireActivity(
													data_obj.optString(
															"realName")
															.toString(),
													cardNum);
										}
									}
								} else {
									Toast.makeText(OilsNewHomeActivity.this,
											data_obj.optString("notice"),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								String code1 = jsonObject.optString("code");
								// An unsuccessful reply with body code "1000" repeats the check;
								// any other code means the card number was not found.
								if ("1000".equals(code1)) {
									verifyCardHolderInfo(cardNum);
								} else {
									Toast.makeText(OilsNewHomeActivity.this,
											"亲,你输入的卡号不存在~",
											Toast.LENGTH_SHORT).show();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
						Toast.makeText(OilsNewHomeActivity.this, "亲,查询油卡数据失败",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * 
	 * 功能:获取用户的加油卡列表
	 */
	private void getOilCards() {
		// Loads the default card for the current mode, logged-in users only. The map is cleared
		// first, so until the reply arrives machingAllData treats the user as having no card.
		if (mUserData.GetIsAlreadyLogin()) {
			mOilCardMap.clear();
			Map<String, String> params = new HashMap<String, String>();
			params.put("userID", mUserData.GetPersonCenterInfo().UserID);
			params.put("type", mType);
			params.put("acquire", "default");
			HttpHandler.getInstance(mContext).getRequestDataNew(
					getString(R.string.oil_card_GetUserOilCard), params,
					new HttpCallBackInterface() {

						@Override
						public void onSuccess(int code, Object object) {
							try {
								if (code == 1000) {
									// Status 1000 fills the card views; otherwise a body code of
									// "1000" repeats the request.
									setOilCardData(object.toString());
								} else {
									String code1 = new JSONObject(object
											.toString()).optString("code");
									if ("1000".equals(code1)) {
										getOilCards();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A reply that cannot be parsed shows the no-card state.
								mNoCardView1.setVisibility(View.VISIBLE);
								mNoCardView.setVisibility(View.VISIBLE);
								mOilCardNumText.setVisibility(View.GONE);
								mOilCompanyImg.setVisibility(View.GONE);
							}

						}

						@Override
						public void onFilare(Exception e) {

						}
					});
		}

	}

	/**
	 * 功能:赋值
	 * 
	 * @param object
	 *            用户的加油卡列表数据
	 * @throws Exception
	 */
	private void setOilCardData(String object) throws Exception {
		// A missing data object shows the no-card state. Otherwise the card fields are cached, the
		// company icon is chosen, and the price grid is refiltered for the card's company.
		JSONObject data_obj = new JSONObject(object.toString())
				.optJSONObject("data");
		if (data_obj != null) {
			mOilCardNumText.setVisibility(View.VISIBLE);
			mOilCompanyImg.setVisibility(View.VISIBLE);
			mNoCardView.setVisibility(View.GONE);
			mNoCardView1.setVisibility(View.GONE);
			mOilCardMap.clear();
			mOilCardMap.put("realName", data_obj.optString("realName"));
			mOilCardMap.put("oilCardID", data_obj.optString("oilCardID"));
			mOilCardMap
					.put("oilCardNumber", data_obj.optString("oilCardNumber"));
			mOilCardMap.put("oilCompany", data_obj.optString("oilCompany"));
			mOilCardMap.put("isRegisteredCard",
					data_obj.optString("isRegisteredCard"));
			mOilCardMap.put("isMainCard", data_obj.optString("isMainCard"));
			mCompany = mOilCardMap.get("oilCompany");
			// Only the default company value gets the first icon; any other company string gets
			// the second.
			if ("中国石化".equals(mCompany)) {
				mOilCompanyImg
						.setImageResource(R.drawable.icon_oil_card_shi_hua_selected);
			} else {
				mOilCompanyImg
						.setImageResource(R.drawable.icon_oil_card_shi_you_selected);
			}

			// Splits the number into groups of four. Each insert moves later boundaries by one,
			// hence 4, 9, 14, 19. "1234567890123456" becomes "1234 5678 9012 3456"; a fifth break
			// appears only for numbers longer than 16 digits.
			StringBuffer sb = new StringBuffer(
					mOilCardMap.get("oilCardNumber"));

			if (sb.length() > 4) {
				sb.insert(4, " ");
			}
			if (sb.length() > 9) {
				sb.insert(9, " ");
			}
			if (sb.length() > 14) {
				sb.insert(14, " ");
			}
			if (sb.length() > 19) {
				sb.insert(19, " ");
			}
			mOilCardNumText.setText(sb.toString());
			// Re-applies the company filter, because the card may belong to a company other than
			// the one the grid was filtered for.
			if (mDiscountData.size() > 0) {
				mPriceData.clear();
				for (int i = 0; i < mDiscountData.size(); i++) {
					String company = mDiscountData.get(i).get("oilCompany");
					if (mCompany.equals(company)) {
						mPriceData.add(mDiscountData.get(i));
					}
				}
				mPriceAdapter.notifyDataSetChanged();
			}
		} else {
			mNoCardView.setVisibility(View.VISIBLE);
			mNoCardView1.setVisibility(View.VISIBLE);
			mOilCardNumText.setVisibility(View.GONE);
			mOilCompanyImg.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * 功能: 显示弹出框
	 * 
	 * @param urls
	 *            图片url
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	private void showOlisHomeDialog(final String urls, final String title,
			final String content) {
		// Reuses one popup, replacing its data before each show.
		mDalog.setDialogData(urls, title, content);
		mDalog.ShowDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registration in onCreate. Removing all handler messages
		// stops queued banner steps and notice fades from touching views after destroy.
		OilsNewHomeActivity.this.unregisterReceiver(mReciever);
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		OilsNewHomeActivity.this.overridePendingTransition(R.anim.in_from_left,
				R.anim.out_to_right);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Casts v to EditText, so it only works as a listener on EditText views. It clears the
		// hint and makes the field focusable only while it has focus.
		EditText editText = (EditText) v;
		editText.setHint("");
		editText.setFocusable(hasFocus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reacts to the three actions registered in onCreate: an added card reloads only the card; a
	 * login or a regained connection reloads discounts, card and version info for the current
	 * mode; a lost connection shows the offline bar.
	 */
	class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("com.zenvorio.oils.add_card".equals(intent.getAction())) {
				getOilCards();
			} else if (intent.getAction().equals("com.zenvorio.login.success")) {
				getDiscountData(mType);
				getOilCards();
				getLatestVersionInfo(mType);
			} else if (intent.getAction().equals(
					"android.net.conn.CONNECTIVITY_CHANGE")) {
				if (NetworkUtils.isNetworkAvailable(mContext)) {
					mErrorNetNotice.setVisibility(View.GONE);
					getDiscountData(mType);
					getOilCards();
					getLatestVersionInfo(mType);
				} else {
					mErrorNetNotice.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * Removing a pending message 38 first gives a new notice its full 2 seconds before the fade.
	 * The view fades in with the default animation duration.
	 */
	private void WarmShow(String strWarm) {

		if (mHandler.hasMessages(38)) {
			mHandler.removeMessages(38);
		}
		mViewWarm.setVisibility(View.VISIBLE);
		mWarmTv.setText(strWarm);
		AlphaAnimation aAnima = new AlphaAnimation(0.0f, 1.0f);
		mViewWarm.startAnimation(aAnima);

		Message message = new Message();
		message.what = 38;
		mHandler.sendMessageDelayed(message, 2000);
	}

	/**
	 * Request code for the add-card and card-list screens started from the card container.
	 */
	private static final int OIL_CARD_REQUEST_CODE = 121;

	View mErrorNetNotice;

	private UserData mUserData;

	private String lastversion;

	private View mAdvanceContainer;

	private InputFilter[] mFilters;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the card screens reloads the card.
		if (resultCode == RESULT_OK) {
			if (requestCode == OIL_CARD_REQUEST_CODE) {
				getOilCards();
			}
		}
	}

	/**
	 * Fills one side card with the neighbouring package: left views use seletion - 1 and right
	 * views seletion + 1. An index out of range leaves the card's texts unchanged. A gift of "0"
	 * hides the discount tag.
	 */
	public void setButtonViewData(View rootView, int seletion) {
		TextView discountView, giftView, monthCountView, discountDetailView;
		discountView = (TextView) rootView.findViewById(R.id.discount_text);
		giftView = (TextView) rootView.findViewById(R.id.gift_view);
		monthCountView = (TextView) rootView.findViewById(R.id.month_count);
		discountDetailView = (TextView) rootView.findViewById(R.id.discount_desc);
		// The typeface is loaded from assets on every call, and this method runs for each card
		// refresh.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/ROBOTO-THIN_0.TTF");
		discountView.setTypeface(tf);
		int posstion;
		Map<String, String> map;
		switch (rootView.getId()) {
		case R.id.left_container:
		case R.id.left_container1:
			posstion = seletion - 1;
			if (posstion >= 0) {
				map = mAdvanceDisCountData.get(posstion);
				discountView.setText(map.get("showDiscount"));
				monthCountView.setText(map.get("chargeNum") + "个月充值 当天充第一笔");
				if (!"0".equals(map.get("giftAway"))) {
					giftView.setText("减" + map.get("giftAway") + "元");
					giftView.setVisibility(View.VISIBLE);
				} else {
					giftView.setVisibility(View.GONE);
				}
				// Original price is the per-month amount times the months, the discounted price is
				// that times the discount factor truncated to an int, and the saving is the
				// difference. For example 500 x 3 = 1500, and a factor of 0.75 gives 1125, a
				// saving of 375.
				int raw_money = mBaseChargeMoney
						* Integer.parseInt(map.get("chargeNum"));
				int new_money = (int) (Float.parseFloat(map.get("discount")) * raw_money);
				int cha_money = raw_money - new_money;
				String str = "原价 <font color='#ff6600'>" + raw_money
						+ "</font> 元 折扣价 <font color='#ff6600'>" + new_money
						+ "</font>元 共省了 <font color='#ff6600'>" + cha_money
						+ "</font> 元";
				discountDetailView.setText(Html.fromHtml(str));
			}

			break;
		case R.id.right_container:
		case R.id.right_container1:
			posstion = seletion + 1;
			if (posstion < mFragments.size()) {
				map = mAdvanceDisCountData.get(posstion);
				discountView.setText(map.get("showDiscount"));
				monthCountView.setText(map.get("chargeNum") + "个月充值 当天充第一笔");
				if (!"0".equals(map.get("giftAway"))) {
					giftView.setText("减" + map.get("giftAway") + "元");
					giftView.setVisibility(View.VISIBLE);
				} else {
					giftView.setVisibility(View.GONE);
				}
				int raw_money = mBaseChargeMoney
						* Integer.parseInt(map.get("chargeNum"));
				int new_money = (int) (Float.parseFloat(map.get("discount")) * raw_money);
				int cha_money = raw_money - new_money;
				String str = "原价 <font color='#ff6600'>" + raw_money
						+ "</font> 元 折扣价 <font color='#ff6600'>" + new_money
						+ "</font>元 共省了 <font color='#ff6600'>" + cha_money
						+ "</font> 元";
				discountDetailView.setText(Html.fromHtml(str));
			}
			break;

		}
	}

	/**
	 * 
	 * 功能:上传油卡用户数据
	 */
	public void addOilsUserData() {
		// Reports the app's system, device MAC, channel and version name, with user id "-1" when
		// logged out. Both callbacks are empty, so the result has no effect on the screen.
		Map<String, String> params = new HashMap<String, String>();
		params.put("system", "Android");
		String userId = "-1";
		if (mUserData.GetIsAlreadyLogin()) {
			userId = mUserData.GetPersonCenterInfo().UserID;
		}

		params.put("userid", userId);
		params.put("mobile_device", Utils.getDeviceMac(mContext));
		params.put("channels", Utils.GetChannelVersion(mContext));
		params.put("version", Utils.getVersionName(mContext));
		HttpHandler.getInstance(mContext).getRequestDataNew(
				mContext.getString(R.string.carlife_home_AddOilCardUsersData),
				params, new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {

					}

					@Override
					public void onFilare(Exception e) {

					}
				});
	}

}
