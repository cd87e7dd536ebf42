/*
 * Runs the fuel-card top-up screen. The screen is a pull-to-refresh list whose only content is one
 * header holding the banner pager, three tabs, preset and typed amounts, card-number entry or a
 * saved-card list, an invoice switch and five service-promise tiles. onCreate builds that header
 * in initViews. When online it requests the discount/promise config and the banners; when offline
 * it hands the cached config file name to a RentTimeCallback and shows a one-page placeholder
 * banner. Discount tiers parsed into oilInfoList feed computeGift, which the labels, the gift hint
 * and createOrder all share, reading the common oilCompany, isSelected and isSingle fields. A
 * recharge tap goes through onClick to confirmEnoughMoney, which validates card and amount before
 * verifyCardHolder or createOrder posts to the server with a callback object built around this
 * activity.
 */
package com.zenvorio.carlife.newoils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OilCardAdapter;
import com.zenvorio.carlife.adapter.OilsHomeBannerCarViewPagerAdapter;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PromiseDialog;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.function.SelectCityNewActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.utils.CommonUtils;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.view.CarInfoNewViewPagerStateView;
import com.zenvorio.carlife.view.xlistview.HomeMXListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as listener for view clicks, edit focus, saved-card clicks and long clicks,
 * and the delete dialog's buttons, so each handler tells its sources apart by view id or by dialog
 * button.
 */
public class OilsHomeActivity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener {

	private OilsHomeBannerCarViewPagerAdapter bannerPagerAdapter;
	private EditText inputMoneyEdt;
	private TextView myOilTitlebar;
	Context myContext;

	/**
	 * Toggled by the invoice switch; getDiscount and getGiftAmount use it to pick the invoice
	 * variants of each tier, and createOrder sends it as "1" or "0".
	 */
	private boolean isSelected;// 代表加油卡开具的发票
	private InputFilter[] filterArray;

	private ImageLoader imageLoader;
	private InputMethodManager imm;
	private CopyOfJiaYouBroadcastReceiver jiaYouBroadcastReceiver;
	private ImageView invoiceSwitch;
	LoadingDialog progressDialog;
	AlertDialog deleteDialog;
	/**
	 * Indices 0 to 2 are the three tabs and 3 to 6 the 1000/500/200/100 price labels;
	 * resetOilTabs, resetPriceButtons and the click cases all rely on this split.
	 */
	TextView[] oilTitleView;// 加油类型标题和充值金额按钮
	private View[] oilTitleLineView;// 每一项(中石化中石油等)下面的线
	HomeMXListView oilHomeListView;// 加油最主要的布局,XListView
	private View xlistHeaderView;// XListView的头部
	ViewPager bannerViewPager;// 广告界面
	private RequestQueue requestQueue;
	List<Map<String, String>> bannerList;
	private PromiseDialog promiseDialog;
	private List<Map<String, String>> promiseList;// 加油服务承诺
	/**
	 * One map per tier per company, built in parseHomeData: amount is 0 for the base entry that
	 * carries the discount rates, or 100/200/500/1000 for a threshold tier. Amounts and gifts are
	 * stored as Integer and discounts as Double, and getDiscount and getGiftAmount cast them back
	 * to exactly those types.
	 */
	private ArrayList<Map<String, Object>> oilInfoList; // 优惠信息的集合
	private ListView myCardsListView;
	private View editAreaLayout; // 输入金额和加油卡号的区域
	private Bitmap loginBitmap;// 跳转登录前的截屏
	private UserData userSession;
	List<Map<String, String>> cardList;// 加油卡信息的集合

	TextView hint_edit_yellow;// 在我的加油卡选项下,当没有加油卡的时候或者未登录的时候,会显示此文字提示用户
	OilCardAdapter cardAdapter;
	CarInfoNewViewPagerStateView bannerStateView;
	private Timer timer;// 广告栏的
	/**
	 * Both stay empty until parseHomeData fills them, and the help and protocol clicks do nothing
	 * while they are empty.
	 */
	private String topUpDetailUrl = "", serviceAgreementUrl = "";
	boolean isAutoPlay = true;// 是否是自动播放
	List<View> bannerViews = new ArrayList<View>();
	/**
	 * In computeGift only "中国石油" is tested against this value; any other value makes it use the
	 * "中国石化" tiers.
	 */
	String oilCompany = "中国石化";// 默认的加油卡类型是中国石化
	/**
	 * Built with this activity; its message handling lives in MyHandler.
	 */
	Handler handler = new MyHandler(this);
	/**
	 * Starts at 1000 to match the price label that initViews marks as selected; a typed amount
	 * takes precedence over it when recharging.
	 */
	int money = 1000;// 选中的充值金额,默认1000元
	boolean isSecondTab = false;// 是否选中了我的加油卡
	/**
	 * 1 and 2 are the company tabs and 3 is the saved-card tab. onClick skips all work when the
	 * tapped tab is already the current one, and onFocusChange picks the card-number hint from
	 * this value.
	 */
	int topUpTab = 1;// 当前选中的充值类型
	String selectContent = "";
	boolean isFirstLoadCardList = true;
	/**
	 * Passed as the first argument of computeGift, so it chooses the first-top-up variants of
	 * discount and gift; it starts true and nothing in this class assigns it.
	 */
	boolean isSingle = true;
	/**
	 * Set only when the delete dialog is actually shown, and read by deleteCard after the positive
	 * button is pressed.
	 */
	int index = -1;// 出现删除对话框时,记住是哪一项被长按了,为了成功删除对应的记录

	/**
	 * The arrays are allocated before initViews because initViews fills them. The focus listeners
	 * are attached after it because the two edits are only found there. The receiver registered
	 * here is removed in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature request to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oils_home);
		myContext = this;
		imageLoader = new ImageLoader();
		oilTitleView = new TextView[7];
		oilTitleLineView = new View[3];
		discountViews = new TextView[4];
		promiseTextArray = new TextView[5];
		promiseImageArray = new ImageView[5];
		requestQueue = Volley.newRequestQueue(this);
		bannerList = new ArrayList<Map<String, String>>();
		promiseDialog = new PromiseDialog(this);
		promiseList = new ArrayList<Map<String, String>>();
		oilInfoList = new ArrayList<Map<String, Object>>();
		userSession = new UserData(this);
		cardList = new ArrayList<Map<String, String>>();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 注册一个广播,当登陆界面登录成功后,刷新一次加油页面
		IntentFilter intentFilter = new IntentFilter("com.zenvorio.login.success");
		jiaYouBroadcastReceiver = new CopyOfJiaYouBroadcastReceiver();
		registerReceiver(jiaYouBroadcastReceiver, intentFilter);

		initViews();
		// Online: fetch both the config and the banners. Offline: fall back to the cached config
		// and a placeholder banner, so the pager never stays without an adapter.
		if (NetworkUtils.isNetworkAvailable(this)) {
			requestVersionInfo();
			requestBanners();
		} else {
			// Same file name that parseHomeData writes after a successful reply, so offline starts
			// use the most recent successful config.
			downloadVersionFile("oils_version.data");
			showDefaultBanner();
		}
		inputMoneyEdt.setOnFocusChangeListener(this);
		selectCardEdt.setOnFocusChangeListener(this);
	}
	
	
	/**
	 * All work happens in RentTimeCallback, which receives this activity and the file name.
	 */
	public void downloadVersionFile(String fileName) {
		new RentTimeCallback(this, fileName).start();
	}
	
	
	

	/**
	 * Every control except the back button and the title link lives in the inflated list header,
	 * so lookups go through xlistHeaderView rather than the activity.
	 */
	private void initViews() {
		oilHomeListView = (HomeMXListView) findViewById(R.id.oils_home_xlistview);
		oilHomeListView.setPullRefreshEnable(true);
		oilHomeListView.setPullLoadEnable(false);
		// The refresh label is formatted from the current time and the value saved under
		// "oils_home_time".
		oilHomeListView.setRefreshTime(CommonUtils.formatTime(
				System.currentTimeMillis(),
				CommonUtils.getSavedValue("oils_home_time", myContext)));
		// Inflated with no parent because the list adopts it through addHeaderView below.
		xlistHeaderView = LayoutInflater.from(this).inflate(
				R.layout.oils_xlistview_item, null);
		myOilTitlebar = (TextView) findViewById(R.id.oils_home_myoil);
		myOilTitlebar.setOnClickListener(this);
		findViewById(R.id.oils_home_back).setOnClickListener(this);
		xlistHeaderView.findViewById(R.id.oils_home_recharge_help)
				.setOnClickListener(this);
		xlistHeaderView.findViewById(R.id.oils_home_title_text1)
				.setOnClickListener(this);
		xlistHeaderView.findViewById(R.id.oils_home_title_text2)
				.setOnClickListener(this);
		xlistHeaderView.findViewById(R.id.oils_home_title_text3)
				.setOnClickListener(this);
		// 1000,500,200,100
		xlistHeaderView.findViewById(R.id.oils_home_select_price1000)
				.setOnClickListener(this);
		xlistHeaderView.findViewById(R.id.oils_home_select_price500)
				.setOnClickListener(this);
		xlistHeaderView.findViewById(R.id.oils_home_select_price200)
				.setOnClickListener(this);
		xlistHeaderView.findViewById(R.id.oils_home_select_price100)
				.setOnClickListener(this);
		// 立即充值
		view_recharge = xlistHeaderView
				.findViewById(R.id.oils_home_button_recharge);
		view_recharge.setOnClickListener(this);
		// 加油服务承诺
		xlistHeaderView.findViewById(R.id.oils_home_table1)
				.setOnClickListener(this);
		xlistHeaderView.findViewById(R.id.oils_home_table2)
				.setOnClickListener(this);
		xlistHeaderView.findViewById(R.id.oils_home_table3)
				.setOnClickListener(this);
		xlistHeaderView.findViewById(R.id.oils_home_table4)
				.setOnClickListener(this);
		xlistHeaderView.findViewById(R.id.oils_home_table5)
				.setOnClickListener(this);
		// 服务协议
		xlistHeaderView.findViewById(R.id.oils_home_protocol)
				.setOnClickListener(this);
		// 发票开关
		invoiceSwitch = (ImageView) xlistHeaderView
				.findViewById(R.id.oils_home_switch);
		invoiceSwitch.setOnClickListener(this);
		((CheckBox) xlistHeaderView.findViewById(R.id.oils_home_checkbox))
				.setOnCheckedChangeListener(new AppraiseBackListener(this));
		// title栏上的加油类型按钮
		oilTitleView[0] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_title_text1);
		oilTitleView[1] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_title_text2);
		oilTitleView[2] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_title_text3);
		// 1000,500,200,100按钮
		oilTitleView[3] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_price1000);
		oilTitleView[4] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_price500);
		oilTitleView[5] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_price200);
		oilTitleView[6] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_price100);
		// 5项加油服务承诺
		promiseTextArray[0] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_guan_text);
		promiseTextArray[1] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_quan_text);
		promiseTextArray[2] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_kuai_text);
		promiseTextArray[3] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_piao_text);
		promiseTextArray[4] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_song_text);
		promiseImageArray[0] = (ImageView) xlistHeaderView
				.findViewById(R.id.oils_home_guan);
		promiseImageArray[1] = (ImageView) xlistHeaderView
				.findViewById(R.id.oils_home_quan);
		promiseImageArray[2] = (ImageView) xlistHeaderView
				.findViewById(R.id.oils_home_kuai);
		promiseImageArray[3] = (ImageView) xlistHeaderView
				.findViewById(R.id.oils_home_piao);
		promiseImageArray[4] = (ImageView) xlistHeaderView
				.findViewById(R.id.oils_home_song);
		// 三项加油类型的按钮下面的线
		oilTitleLineView[0] = xlistHeaderView
				.findViewById(R.id.oils_home_title_line1);
		oilTitleLineView[1] = xlistHeaderView
				.findViewById(R.id.oils_home_title_line2);
		oilTitleLineView[2] = xlistHeaderView
				.findViewById(R.id.oils_home_title_line3);
		// 输入金额的控件
		inputMoneyEdt = (EditText) xlistHeaderView
				.findViewById(R.id.oils_home_money_edt);
		// 输入加油卡号的控件
		selectCardEdt = (EditText) xlistHeaderView
				.findViewById(R.id.oils_home_num_edt);
		giveMoneyTextView = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_gift_money);
		// 仅在选中点击我的加油卡的时候才会显示
		myCardsListView = (ListView) xlistHeaderView
				.findViewById(R.id.oils_home_myCard_listView);
		// 包含输入金额,输入加油卡,请选择加油卡的控件的区域
		editAreaLayout = xlistHeaderView
				.findViewById(R.id.oils_home_edit_container);
		hint_edit_yellow = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_emptyView);
		// 初始化时设置"中国石化"被点选
		oilTitleView[0].setSelected(true);
		// 初始化时设置"1000"被点选
		oilTitleView[3].setSelected(true);
		// Order matches updateDiscountLabels: 1000, 500, 200, 100.
		discountViews[0] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_discount1);
		discountViews[1] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_discount2);
		discountViews[2] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_discount3);
		discountViews[3] = (TextView) xlistHeaderView
				.findViewById(R.id.oils_home_discount4);
		bannerViewPager = (ViewPager) xlistHeaderView
				.findViewById(R.id.oils_home_banner_vp);
		// 广告ViewPager
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getWidth() / 4);
		// The banner is a quarter of the screen width tall; for example, a 1080-pixel-wide display
		// gives a 1080 x 270 pager.
		bannerViewPager.setLayoutParams(layoutParams);
		bannerStateView = (CarInfoNewViewPagerStateView) xlistHeaderView
				.findViewById(R.id.oils_home_ViewPagerStateView);
		bannerViewPager.setOnPageChangeListener(new PageChangeListener());
		// The list gets no adapter of its own, so its only visible content is this header; the
		// header is added before setAdapter.
		oilHomeListView.addHeaderView(xlistHeaderView);
		oilHomeListView.setAdapter(null);
		oilHomeListView.setListViewListener(new OilsHomeRefreshListener(this));
		cardAdapter = new OilCardAdapter(cardList);
		myCardsListView.setAdapter(cardAdapter);
		// 选择加油卡,确定选择的是哪张加油卡
		myCardsListView.setOnItemClickListener(this);
		// 加油卡长按删除
		myCardsListView.setOnItemLongClickListener(this);
		// Hidden at start because the company tab, not the card tab, is shown first.
		hint_edit_yellow.setVisibility(View.GONE);
		// The watchers receive the activity so they can reach its fields and methods as the user
		// types.
		inputMoneyEdt.addTextChangedListener(new InputAmountTextWatcher(this));
		// 监视下输入的加油卡
		selectCardEdt
				.addTextChangedListener(new SelectCardEdtTextWatcher(this));
	}

	/**
	 * The signed string is the parameter name immediately followed by its value, the same pattern
	 * refreshDiscounts uses with "userID". It is combined with the request key and a fresh
	 * timestamp, and both the time and the sign are sent so the server can check them.
	 * BannerRequestCallback receives the reply.
	 */
	final void requestBanners() {
		String time = CommonUtils.getTimestamp();
		String sign = CommonUtils.sign(getString(R.string.request_key),
				"ttt123456", time);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ttt", "123456");
		params.put("time", time);
		params.put("sign", sign);
		ApiClient.HttpRequester.post(getString(R.string.oils_home_banner), params,
				new BannerRequestCallback(this), requestQueue);
	}

	/**
	 * Sends fixed local and app version values; VersionRequestCallback receives the reply.
	 */
	final void requestVersionInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("localVersion", "0|0|0");
		map.put("appVersion", "4.1.0");
		ApiClient.HttpRequester.post(
				getString(R.string.new_oils_home_GetLatestVersionInfo), map,
				new VersionRequestCallback(this));
	}

	/**
	 * mkdir creates only the last directory level. The file is overwritten on every call, and any
	 * exception is printed and swallowed, so a failed write only costs the offline copy and the
	 * caller is not told.
	 */
	public void writeFile(String s, String fileName) {
		File file = new File(SelectCityNewActivity.CITY_PATH);
		if (!file.exists()) {
			file.mkdir();
		}
		try {
			file = new File(SelectCityNewActivity.CITY_PATH + fileName);
			FileOutputStream fos = new FileOutputStream(file); // 创建fos
			// getBytes uses the platform default charset.
			byte[] bs = s.getBytes();
			fos.write(bs); // 写入str内容
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The raw reply is cached before parsing, so even a partly broken body is what the next
	 * offline start reads. Any JSONException abandons the rest: a missing "discountList" also
	 * skips the URLs and promises under "data". A reply with success false is ignored without
	 * notice.
	 */
	final void parseHomeData(String jsonData) {
		try {
			JSONObject object = new JSONObject(jsonData);
			boolean success = object.optBoolean("success");
			if (success) {
				writeFile(jsonData, "oils_version.data");
				JSONArray discountArray = object.getJSONArray("discountList");
				// Labels and the gift hint are refreshed only when at least one tier arrived.
				if (discountArray.length() > 0) {
					for (int i = 0; i < discountArray.length(); i++) {
						Map<String, Object> map = new HashMap<String, Object>();
						JSONObject object3 = discountArray.getJSONObject(i);
						map.put("amount", object3.optInt("amount"));
						map.put("firstGiftAway",
								object3.optInt("firstGiftAway"));
						map.put("firstInvoiceGiftAway",
								object3.optInt("firstInvoiceGiftAway"));
						map.put("giftAway", object3.optInt("giftAway"));
						map.put("invoiceGiftAway",
								object3.optInt("invoiceGiftAway"));
						map.put("firstDiscount",
								object3.optDouble("firstDiscount"));
						map.put("firstInvoiceDiscount",
								object3.optDouble("firstInvoiceDiscount"));
						map.put("discount", object3.optDouble("discount"));
						map.put("invoiceDiscount",
								object3.optDouble("invoiceDiscount"));
						map.put("oilCompany", object3.optString("oilCompany"));
						// Tiers are appended to whatever oilInfoList already holds.
						oilInfoList.add(map);

					}
					refreshDiscounts();
					updateGiftHint();
				}
				JSONObject dataObject = object.getJSONObject("data");
				// URL
				topUpDetailUrl = dataObject.optString("topUpDetailUrl");
				serviceAgreementUrl = dataObject
						.optString("serviceAgreementUrl");
				// 加油服务承诺
				JSONArray servicePromiseList = dataObject
						.getJSONArray("servicePromiseList");
				if (servicePromiseList.length() > 0) {
					for (int i = 0; i < servicePromiseList.length(); i++) {
						JSONObject promiseObject = servicePromiseList
								.getJSONObject(i);
						Map<String, String> promiseMap = new HashMap<String, String>();
						String bgImgUrl = promiseObject.optString("bgImgUrl");
						String promiseTitle = promiseObject
								.optString("promiseTitle");
						promiseMap.put("promise_title", promiseTitle);
						promiseMap.put("promise_content",
								promiseObject.optString("promiseContent"));
						promiseMap.put("bg_img_url", bgImgUrl);
						// The i-th promise goes to the i-th of the five tiles allocated in
						// onCreate, and the same index is used by the table1 to table5 click
						// cases.
						promiseTextArray[i].setText(promiseTitle);
						imageLoader.loadImage(bgImgUrl,
								promiseImageArray[i]);
						promiseList.add(promiseMap);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On success with an empty array nothing changes, and the pager keeps whatever adapter it had.
	 * On failure the server's "msg" is shown as a toast.
	 */
	final void parseBannerData(String data) {
		try {
			JSONObject object = new JSONObject(data);
			if (object.optBoolean("success")) {
				JSONArray array = object.getJSONArray("data");
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						JSONObject object2 = array.getJSONObject(i);
						map.put("t_typ", object2.optString("t_typ"));
						map.put("c_cover_img", object2.optString("c_cover_img"));
						map.put("c_article_url",
								object2.optString("c_article_url"));
						map.put("c_title", object2.optString("c_title"));
						map.put("c_digest", object2.optString("c_digest"));
						bannerList.add(map);
					}
					// 设置banner
					setupBanners();
				}
			} else {
				Toast.makeText(this, object.optString("msg"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These fields are declared mid-class but are used from initViews onward; onCreate sizes the
	 * two promise arrays to 5 and discountViews to 4.
	 */
	private TextView[] promiseTextArray;
	private ImageView[] promiseImageArray;
	private TextView[] discountViews;
	View view_recharge;// 立即充值
	EditText selectCardEdt;// 输入加油卡号
	TextView giveMoneyTextView;// 充值赠送多少钱

	@Override
	public void onClick(View view) {
		button: {
			// The keyboard stays up for taps on the two company tabs and is hidden for every other
			// control.
			if (imm.isActive()) { // 当前为输入法显示状态
				if (view.getId() != R.id.oils_home_title_text1
						&& view.getId() != R.id.oils_home_title_text2) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			// Turning focusability off drops focus from the edit, and re-enabling focus in touch
			// mode makes it focusable again, so the next tap on it still works.
			inputMoneyEdt.setFocusable(false);
			inputMoneyEdt.setFocusableInTouchMode(true);
			selectCardEdt.setFocusable(false);
			selectCardEdt.setFocusableInTouchMode(true);
			switch (view.getId()) {
			case R.id.oils_home_back:// 返回按钮
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;
			case R.id.oils_home_myoil:// 我的油券,直接跳转到另外一个界面了
				if (NetworkUtils.isNetworkAvailable(myContext)) {
					if (userSession.GetIsAlreadyLogin()) {// 如果登陆了
						Intent intent = new Intent(OilsHomeActivity.this,
								MyOilsActivity.class);
						startActivity(intent);
					} else {
						// 截屏
						try {
							// 获取Bitmap流
							loginBitmap = CommonUtils.captureScreen(this);
							// 如果上面获取到了,就把它保存下....
							CommonUtils.saveBitmap(loginBitmap, "login.png");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 跳登录界面
						Intent intent = new Intent(OilsHomeActivity.this,
								PersonLoginActivity.class);
						// REORDER_TO_FRONT brings an existing login activity instance forward
						// instead of stacking a new one. The screenshot saved as "login.png" just
						// before is best effort, and a capture failure does not stop the login
						// screen from opening.
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					}
				} else {
					Toast.makeText(myContext, "请连接网络", 0).show();
				}
				break;
			case R.id.oils_home_recharge_help:// 充值帮助
				// Does nothing until parseHomeData has supplied the URL.
				if (!"".equals(topUpDetailUrl)) {
					Intent intent = new Intent(OilsHomeActivity.this,
							OilsHomeWebViewActivity.class);
					intent.putExtra("url", topUpDetailUrl);
					startActivity(intent);
				}
				break;
			// Tiles 1 to 5 map to promiseList entries 0 to 4. Each size guard keeps a tap harmless
			// before the config arrives or when fewer promises were sent.
			case R.id.oils_home_table1:
				if (promiseList.size() > 0) {
					showPromise(promiseList.get(0).get("bg_img_url"),
							promiseList.get(0).get("promise_title"),
							promiseList.get(0).get("promise_content"));
				}
				break;
			case R.id.oils_home_table2:
				if (promiseList.size() > 1) {
					showPromise(promiseList.get(1).get("bg_img_url"),
							promiseList.get(1).get("promise_title"),
							promiseList.get(1).get("promise_content"));
				}
				break;
			case R.id.oils_home_table3:
				if (promiseList.size() > 2) {
					showPromise(promiseList.get(2).get("bg_img_url"),
							promiseList.get(2).get("promise_title"),
							promiseList.get(2).get("promise_content"));
				}
				break;
			case R.id.oils_home_table4:
				if (promiseList.size() > 3) {
					showPromise(promiseList.get(3).get("bg_img_url"),
							promiseList.get(3).get("promise_title"),
							promiseList.get(3).get("promise_content"));
				}
				break;
			case R.id.oils_home_table5:
				if (promiseList.size() > 4) {
					showPromise(promiseList.get(4).get("bg_img_url"),
							promiseList.get(4).get("promise_title"),
							promiseList.get(4).get("promise_content"));
				}
				break;
			case R.id.oils_home_title_text1:// 中国石化
				// A company switch clears the chosen saved card (adapter position -1 and
				// selectedPosition null) and empties the typed number, so confirmEnoughMoney
				// starts again from a blank card field. It then recomputes the labels for the new
				// company, or re-requests the config when no tiers are loaded.
				if (topUpTab != 1) {
					isSecondTab = false;
					resetOilTabs();
					oilTitleView[0].setSelected(true);
					hideTabSelectionLines();
					oilTitleLineView[0].setVisibility(View.VISIBLE);
					showOrHideEditTextBroad(true);
					oilCompany = "中国石化";
					selectCardEdt.setHint("请输入19位加油卡号");
					filterArray = new InputFilter[1];
					// The filter allows 23 characters while confirmEnoughMoney strips spaces and
					// then requires exactly 19, so spaced-out input still fits.
					filterArray[0] = new InputFilter.LengthFilter(23);
					selectCardEdt.setFilters(filterArray);
					cardAdapter.setSelectedPosition(-1);
					selectedPosition = null;
					isFirstLoadCardList = true;
					topUpTab = 1;
					selectCardEdt.setText("");
					if (oilInfoList.size() == 0) {
						requestVersionInfo();
					} else {
						refreshDiscounts();
						updateGiftHint();
					}
				}
				break;
			case R.id.oils_home_title_text2:// 中石油
				if (topUpTab != 2) {
					isSecondTab = false;
					resetOilTabs();
					oilTitleView[1].setSelected(true);
					hideTabSelectionLines();
					oilTitleLineView[1].setVisibility(View.VISIBLE);
					showOrHideEditTextBroad(true);
					oilCompany = "中国石油";
					selectCardEdt.setHint("请输入16位加油卡号");
					filterArray = new InputFilter[1];
					// Same pattern for this company: up to 19 characters typed, exactly 16
					// required once spaces are removed.
					filterArray[0] = new InputFilter.LengthFilter(19);
					selectCardEdt.setFilters(filterArray);
					cardAdapter.setSelectedPosition(-1);
					selectedPosition = null;
					isFirstLoadCardList = true;
					topUpTab = 2;
					selectCardEdt.setText("");
					if (oilInfoList.size() == 0) {
						requestVersionInfo();
					} else {
						refreshDiscounts();
						updateGiftHint();
					}
				}
				break;
			case R.id.oils_home_title_text3:// 我的加油卡
				// The card tab swaps the edit area for the saved-card list. It loads cards only
				// when online and logged in; otherwise it explains why the list is empty, and if
				// not logged in it sends the user to log in. The login receiver reloads the list
				// later because isSecondTab is already true.
				if (topUpTab != 3) {
					isSecondTab = true;
					resetOilTabs();
					oilTitleView[2].setSelected(true);
					hideTabSelectionLines();
					oilTitleLineView[2].setVisibility(View.VISIBLE);
					showOrHideEditTextBroad(false);
					if (cardList.size() > 0) {
						hint_edit_yellow.setVisibility(View.GONE);
					} else {
						hint_edit_yellow.setVisibility(View.VISIBLE);
					}
					if (NetworkUtils.isNetworkAvailable(myContext)) {
						if (userSession.GetIsAlreadyLogin()) {// 如果登陆成功的话
							loadCardList();
						} else {
							try {
								loginBitmap = CommonUtils.captureScreen(this);
								CommonUtils.saveBitmap(loginBitmap, "login.png");
							} catch (Exception e) {
								e.printStackTrace();
							}
							hint_edit_yellow.setText("亲,您还没有登录!登录后才能查看油卡哟~");
							hint_edit_yellow.setVisibility(View.VISIBLE);
							Intent intent = new Intent(OilsHomeActivity.this,
									PersonLoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
						}
					} else {
						if (cardList.size() > 0) {
							hint_edit_yellow.setVisibility(View.GONE);
						} else {
							hint_edit_yellow.setText("亲,当前网络无法使用!无法获取到油卡信息哟~");
							hint_edit_yellow.setVisibility(View.VISIBLE);
						}
					}
					// Set even when the user was redirected to log in, so a second tap on this tab
					// is ignored until another tab is chosen.
					topUpTab = 3;
				}
				break;
			// Each preset clears the typed amount because a non-empty typed amount would otherwise
			// override the preset in the recharge case.
			case R.id.oils_home_select_price1000:// 1000的金额选择
				resetPriceButtons();
				oilTitleView[3].setSelected(true);
				money = 1000;
				inputMoneyEdt.setText("");
				break;
			case R.id.oils_home_select_price500:
				resetPriceButtons();
				oilTitleView[4].setSelected(true);
				money = 500;
				inputMoneyEdt.setText("");
				break;
			case R.id.oils_home_select_price200:
				resetPriceButtons();
				oilTitleView[5].setSelected(true);
				money = 200;
				inputMoneyEdt.setText("");
				break;
			case R.id.oils_home_select_price100:
				resetPriceButtons();
				oilTitleView[6].setSelected(true);
				money = 100;
				inputMoneyEdt.setText("");
				break;
			case R.id.oils_home_switch:// 发票开关
				// Flipping the invoice flag changes which rate columns computeGift reads, so the
				// labels and the hint are recomputed straight away.
				isSelected = !isSelected;
				if (isSelected) {
					invoiceSwitch.setImageResource(R.drawable.icon_button_on);
				} else {
					invoiceSwitch.setImageResource(R.drawable.icon_button_off);
				}
				refreshDiscounts();
				updateGiftHint();
				break;
			case R.id.oils_home_button_recharge:// 立即充值
				CommonUtils.onEvent("oils_home_button_recharge", null);
				if (NetworkUtils.isNetworkAvailable(myContext)) {
					// 检查充值金额
					if (userSession.GetIsAlreadyLogin()) {// 如果登陆了
													// 需要判断一下当前选择的是的油卡,还是选择的是充值的金额
						if (oilInfoList.size() == 0) {
							requestVersionInfo();
						} else {
							refreshDiscounts();
						}
						// A typed amount wins over the preset: typing "300" sends 300 even while
						// the 1000 label is selected, and an empty field falls back to money.
						String topUpValueStr = inputMoneyEdt.getText()
								.toString().trim();
						if (topUpValueStr != null
								&& !"".equals(topUpValueStr)) {
							int topUpValue = Integer.parseInt(topUpValueStr);
							if (topUpValue <= 0) { // 充值金额不能小于0
								Toast.makeText(myContext, "充值金额必须大于0",
										Toast.LENGTH_SHORT).show();
							} else {
								confirmEnoughMoney(topUpValue);
							}
						} else {// 未输入金额时使用选中的金额
							if (money > 0) {
								confirmEnoughMoney(money);
							} else {
								Toast.makeText(myContext, "请输入或选择充值金额", 0)
										.show();
							}
						}
					} else {// 没有登陆时
						// 可以启动登录界面
						try {
							loginBitmap = CommonUtils.captureScreen(this);
							CommonUtils.saveBitmap(loginBitmap, "login.png");
						} catch (Exception e) {
							e.printStackTrace();
						}
						Intent intent = new Intent(OilsHomeActivity.this,
								PersonLoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					}
				} else {
					Toast.makeText(myContext, "请连接网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.oils_home_protocol:// 服务协议
				if (!"".equals(serviceAgreementUrl)) {
					Intent intent = new Intent(OilsHomeActivity.this,
							OilsHomeWebViewActivity.class);
					intent.putExtra("url", serviceAgreementUrl);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 根据输入的金额显示赠送的金额
	 */
	final void updateGiftHint() {
		// Reads only the typed amount, so with the field empty the gift text keeps whatever it
		// last showed; preset amounts are labelled by updateDiscountLabels instead.
		String money = inputMoneyEdt.getText().toString().trim();
		if (money != null && !"".equals(money)) {
			int moneyValue = Integer.parseInt(money);
			int selectedGiftMoney = computeGift(moneyValue, isSingle);
			if (selectedGiftMoney > 0) {
				giveMoneyTextView.setVisibility(View.VISIBLE);
				giveMoneyTextView.setText("送" + selectedGiftMoney);
			} else {
				giveMoneyTextView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The loading dialog is shown before any check, and every rejecting branch dismisses it before
	 * returning. The branch that fetches cards leaves it showing.
	 */
	private void confirmEnoughMoney(int money) {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.setMessage("订单生成中,请稍后...");
		progressDialog.show();
		// Spaces are removed before the length checks, so "1234 5678 ..." is counted by its digits
		// only.
		String selectCardEdtStr = selectCardEdt.getText().toString().trim()
				.replaceAll(" ", "");
		// A typed number is length-checked only for the two known companies, then handed to
		// verifyCardHolder with the amount; no amount cap is applied on this path.
		if (!"".equals(selectCardEdtStr)) {// 判断加油卡
			if (oilCompany.equals("中国石化")) {
				if (selectCardEdtStr.length() != 19) {
					Toast.makeText(this, "请输入19位的加油卡号", 0).show();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					return;
				}
			}

			if (oilCompany.equals("中国石油")) {
				if (selectCardEdtStr.length() != 16) {
					Toast.makeText(this, "请输入16位的加油卡号", 0).show();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					return;
				}
			}

			verifyCardHolder(selectCardEdtStr, money);
		} else {// 没有输入加油卡号,检查选中的油卡
			// Uses the saved card chosen in the list. oilCompany is overwritten from the card so
			// the gift computed in createOrder uses that card's company tiers.
			if (selectedPosition != null) {// 选择的是现有的加油卡
				String myCardId = selectedPosition.get("c_real_name");
				String myCardNum = selectedPosition.get("c_oil_card_number");
				oilCompany = selectedPosition.get("c_oil_company");
				String isRegisteredCard = selectedPosition
						.get("c_is_registered_card");
				// Registered cards allow up to 5000 per top-up and other cards up to 1000; for
				// example, 1500 passes for a registered card but is refused for an unregistered
				// one.
				if (Boolean.parseBoolean(isRegisteredCard) == true) {// 是实名制加油卡的话，单次充值大于5000提示充值大于5000

					if (money > 5000) {
						Toast.makeText(this, "抱歉，您的充值金额不能超过\u00a55000", 0)
								.show();
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						return;
					}
					createOrder(myCardId, myCardNum, money);
					return;
				}
				if (money > 1000) {
					Toast.makeText(this, "抱歉，非记名卡充值不能超过\u00a51000", 0).show();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					return;
				}
				createOrder(myCardId, myCardNum, money);
				return;
			} else if ("".equals(selectCardEdtStr)) {// 未选择油卡
				if (cardList.size() > 0) {
					Toast.makeText(this, "亲,请选择油卡!", 0).show();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				} else {
					loadOilCards();
				}
			}
		}
	}

	/**
	 * Uses a different endpoint and callback from loadCardList, although both send only the user
	 * ID.
	 */
	private void loadOilCards() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userID", userSession.GetPersonCenterInfo().UserID);

		ApiClient.HttpRequester.post(
				getString(R.string.oils_home_getOilCards1), map,
				new OilCardsRequestCallback(this));
	}

	/**
	 * The callback is built with the amount and card number so the reply handler can carry them
	 * into the next step.
	 */
	private void verifyCardHolder(String payCardNum, int topUpValue) {
		String userID = userSession.GetPersonCenterInfo().UserID;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userID", userID);
		map.put("cardNum", payCardNum);
		map.put("oilCompany", oilCompany);
		ApiClient.HttpRequester.post(
				getString(R.string.oils_home_verifyCardHolderInfo), map,
				new VerifyCardCallback(this, topUpValue, payCardNum));
	}

	/**
	 * The gift value is computed on the device with the same computeGift the labels use, based on
	 * the current oilCompany, isSingle and isSelected. For example, a 500 top-up that computeGift
	 * rates at 20 is sent as giftAwayValue "20".
	 */
	void createOrder(String userName, String cardNum, int topUpValue) {
		Map<String, String> map = new HashMap<String, String>();
		String userID = userSession.GetPersonCenterInfo().UserID;
		map.put("userID", userID);
		map.put("cardNum", cardNum);
		map.put("realName", userName);

		map.put("oilCompany", oilCompany);
		map.put("topUpValue", topUpValue + "");
		map.put("giftAwayValue", computeGift(topUpValue, isSingle) + "");
		map.put("invoice", isSelected ? "1" : "0");

		ApiClient.HttpRequester.post(
				getString(R.string.new_oils_home_CreateNewOrder), map,
				new CreateOrderCallback(this));
	}

	/**
	 * Reply handling, including filling cardList, happens in LoadCardsCallback.
	 */
	final void loadCardList() {
		String userID = userSession.GetPersonCenterInfo().UserID;
		Map<String, String> params = new HashMap<String, String>();

		params.put("userID", userID);

		ApiClient.HttpRequester.post(
				getString(R.string.oils_home_getOilCards), params,
				new LoadCardsCallback(this));
	}

	private void showPromise(String icon, String title, String content) {
		promiseDialog.setData(icon, title, content);
		promiseDialog.show();
	}

	/**
	 * Clears only indices 3 to 6 of oilTitleView, leaving the tab selection untouched.
	 */
	public void resetPriceButtons() {
		oilTitleView[3].setSelected(false);
		oilTitleView[4].setSelected(false);
		oilTitleView[5].setSelected(false);
		oilTitleView[6].setSelected(false);
	}

	public void resetOilTabs() {
		oilTitleView[0].setSelected(false);
		oilTitleView[1].setSelected(false);
		oilTitleView[2].setSelected(false);
	}

	/**
	 * Hides all three tab underlines so the caller can show just the current one.
	 */
	public void hideTabSelectionLines() {
		for (View selectLineView : oilTitleLineView) {
			selectLineView.setVisibility(View.GONE);
		}
	}

	/**
	 * 计算赠送的多少钱
	 */
	public int computeGift(int money, boolean first) {
		// Scans every tier and uses only those of the active company. A base entry (amount 0)
		// replaces the running discount, which starts at 0.99. Each tier whose amount is 0, or not
		// above money, recomputes the gift, and the last such tier in list order wins, so the
		// result depends on how the server ordered the tiers. Example with tiers [amount 0,
		// discount 0.99, giftAway 0] then [amount 500, giftAway 20], both flags off: money 600
		// gives 6 after the first tier and then 20 after the second; money 400 stops at 6.
		double selectedDiscount = 0.99;
		int selectedGiftMoney = 0;
		for (int i = 0; i < oilInfoList.size(); i++) {
			String oilCompanyStr = (String) oilInfoList.get(i).get("oilCompany");
			int topUpValue = (Integer) oilInfoList.get(i).get("amount");
			// When oilCompany is "中国石油" only its tiers are considered; for any other oilCompany
			// only "中国石化" tiers are.
			if ("中国石油".equals(oilCompany)) {
				if ("中国石油".equals(oilCompanyStr)) {
					if (topUpValue == 0) {
						selectedDiscount = getDiscount(first, i,
								selectedDiscount, topUpValue);
					}
					if (money >= 1000 && topUpValue == 1000) {
						selectedGiftMoney = getGiftAmount(money, first, i,
								selectedDiscount);
					} else if (money >= 500 && topUpValue == 500) {
						selectedGiftMoney = getGiftAmount(money, first, i,
								selectedDiscount);
					} else if (money >= 200 && topUpValue == 200) {
						selectedGiftMoney = getGiftAmount(money, first, i,
								selectedDiscount);
					} else if (money >= 100 && topUpValue == 100) {
						selectedGiftMoney = getGiftAmount(money, first, i,
								selectedDiscount);
					} else if (topUpValue == 0) {
						selectedGiftMoney = getGiftAmount(money, first, i,
								selectedDiscount);
					}
				}
			} else if ("中国石化".equals(oilCompanyStr)) {
				if (topUpValue == 0) {
					selectedDiscount = getDiscount(first, i,
							selectedDiscount, topUpValue);
				}
				if (money >= 1000 && topUpValue == 1000) {
					selectedGiftMoney = getGiftAmount(money, first, i,
							selectedDiscount);
				} else if (money >= 500 && topUpValue == 500) {
					selectedGiftMoney = getGiftAmount(money, first, i,
							selectedDiscount);
				} else if (money >= 200 && topUpValue == 200) {
					selectedGiftMoney = getGiftAmount(money, first, i,
							selectedDiscount);
				} else if (money >= 100 && topUpValue == 100) {
					selectedGiftMoney = getGiftAmount(money, first, i,
							selectedDiscount);
				} else if (topUpValue == 0) {
					selectedGiftMoney = getGiftAmount(money, first, i,
							selectedDiscount);
				}
			}
		}
		return selectedGiftMoney;
	}

	/**
	 * 获取折扣
	 * 
	 * @param first
	 *            是否按首次充值计算
	 */
	private double getDiscount(boolean first, int i, double discount,
			int topUpValue) {
		// Picks one of four rate columns of tier i from the first-top-up flag and the invoice
		// flag; the discount and topUpValue arguments have no effect on the result.
		if (first && isSelected) {
			discount = (Double) oilInfoList.get(i).get("firstInvoiceDiscount");
		} else if (first && !isSelected) {
			discount = (Double) oilInfoList.get(i).get("firstDiscount");
		} else if (!first && isSelected) {
			discount = (Double) oilInfoList.get(i).get("invoiceDiscount");
		} else {
			discount = (Double) oilInfoList.get(i).get("discount");
		}

		return discount;
	}

	/**
	 * 获取赠送的金额
	 */
	private int getGiftAmount(int money, boolean first, int i, double discount) {
		// Gift is money minus money times discount, truncated toward zero by the int cast, then
		// raised to the tier's fixed gift of the matching column when it is not larger. For
		// example, money 500 at discount 0.98 gives 10; with a fixed gift of 20 the result is 20,
		// and with 5 it stays 10.
		int selectedGiftMoney;
		if (first && isSelected) {
			int firstInvoiceGiftAway = (Integer) oilInfoList.get(i).get(
					"firstInvoiceGiftAway");
			selectedGiftMoney = ((int) (money - money * discount));
			if (selectedGiftMoney <= firstInvoiceGiftAway) {
				selectedGiftMoney = firstInvoiceGiftAway;
			}
		} else if (first && !isSelected) {
			int firstGiftAway = (Integer) oilInfoList.get(i).get("firstGiftAway");
			selectedGiftMoney = ((int) (money - money * discount));
			if (selectedGiftMoney <= firstGiftAway) {
				selectedGiftMoney = firstGiftAway;
			}
		} else if (!first && isSelected) {
			int invoiceGiftAway = (Integer) oilInfoList.get(i).get("invoiceGiftAway");
			selectedGiftMoney = ((int) (money - money * discount));
			if (selectedGiftMoney <= invoiceGiftAway) {
				selectedGiftMoney = invoiceGiftAway;
			}
		} else {
			int giftAway = (Integer) oilInfoList.get(i).get("giftAway");
			selectedGiftMoney = ((int) (money - money * discount));
			if (selectedGiftMoney <= giftAway) {
				selectedGiftMoney = giftAway;
			}
		}
		return selectedGiftMoney;
	}

	/**
	 * 处理显示输入加油卡或选取加油卡的区域
	 */
	public void showOrHideEditTextBroad(boolean isFirst) {
		// True shows the typed-entry area for a company tab; false shows the saved-card list and
		// the hint text for the card tab.
		if (isFirst) {
			editAreaLayout.setVisibility(View.VISIBLE);
			myCardsListView.setVisibility(View.GONE);
			hint_edit_yellow.setVisibility(View.GONE);
		} else {
			myCardsListView.setVisibility(View.VISIBLE);
			hint_edit_yellow.setVisibility(View.VISIBLE);
			editAreaLayout.setVisibility(View.GONE);
		}
	}

	private void setupBanners() {
		try {
			// One page view is inflated per banner entry, and bannerList and bannerViews stay
			// index-aligned for the adapter.
			for (int i = 0; i < bannerList.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.oils_home_banner_item, null);
				bannerViews.add(view);
			}
			bannerPagerAdapter = new OilsHomeBannerCarViewPagerAdapter(
					requestQueue, this, bannerList, bannerViews);
			bannerViewPager.setAdapter(bannerPagerAdapter);
			// The indicator gets one dot per banner and starts at the first page.
			bannerStateView.setPages(bannerList.size(), 0);
			// 开始自动切换ViewPager
			startBannerTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 广告为空的时候,默认有个壳子在
	 */
	private void showDefaultBanner() {
		// 显示一个空的默认banner
		bannerViews.clear();
		// A single empty entry gives the pager one blank page. No auto-play timer is started for
		// it.
		bannerList.clear();
		Map<String, String> map = new HashMap<String, String>();
		map.put("t_typ", "");
		map.put("c_cover_img", "");
		map.put("c_article_url", "");
		map.put("c_title", "");
		map.put("c_digest", "");
		bannerList.add(map);
		View view = LayoutInflater.from(this).inflate(
				R.layout.oils_home_banner_item, null);
		bannerViews.add(view);
		bannerPagerAdapter = new OilsHomeBannerCarViewPagerAdapter(
				requestQueue, this, bannerList, bannerViews);
		bannerViewPager.setAdapter(bannerPagerAdapter);
		bannerStateView.setPages(1, 0);
	}

	/**
	 * 开始banner自动轮播
	 */
	private void startBannerTimer() {
		// Any running timer is cancelled first, so repeated calls restart the 3-second cycle
		// instead of stacking tasks; the first MyBannerState run comes 3000 ms after scheduling.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new MyBannerState(this), 3000, 3000);
	}

	/**
	 * Logged-in users online trigger a signed request whose reply goes to RentCarHandler.
	 * Otherwise the labels are recomputed at once from the tiers already loaded.
	 */
	public void refreshDiscounts() {

		if (NetworkUtils.isNetworkAvailable(this)) {
			if (userSession.GetIsAlreadyLogin()) {

				String userID = userSession.GetPersonCenterInfo().UserID;
				// Signed as parameter name plus value, the same pattern requestBanners uses.
				String ss = "userID" + userID;

				String time = CommonUtils.getTimestamp();
				String sign = CommonUtils.sign(
						getString(R.string.request_key), ss, time);
				Map<String, String> params = new HashMap<String, String>();
				params.put("userID", userID);
				params.put("time", time);
				params.put("sign", sign);

				ApiClient.HttpRequester.post(
						getString(R.string.oils_home_getFirstSingle), params,
						new RentCarHandler(this), requestQueue);
			} else {
				updateDiscountLabels();
			}
		} else {
			updateDiscountLabels();
		}
	}

	/**
	 * Each preset label shows "送N元" when its gift is positive and is otherwise made INVISIBLE,
	 * which keeps its space in the layout. Nothing changes while no tiers are loaded.
	 */
	final void updateDiscountLabels() {
		// 折扣信息
		if (oilInfoList.size() > 0) {
			if (computeGift(1000, isSingle) > 0) {
				discountViews[0].setVisibility(View.VISIBLE);
				discountViews[0].setText("送" + computeGift(1000, isSingle)
						+ "元");
			} else {
				discountViews[0].setVisibility(View.INVISIBLE);
			}

			if (computeGift(500, isSingle) > 0) {
				discountViews[1].setVisibility(View.VISIBLE);
				discountViews[1].setText("送" + computeGift(500, isSingle) + "元");
			} else {
				discountViews[1].setVisibility(View.INVISIBLE);
			}
			if (computeGift(200, isSingle) > 0) {
				discountViews[2].setVisibility(View.VISIBLE);
				discountViews[2].setText("送" + computeGift(200, isSingle) + "元");
			} else {
				discountViews[2].setVisibility(View.INVISIBLE);
			}
			if (computeGift(100, isSingle) > 0) {
				discountViews[3].setVisibility(View.VISIBLE);
				discountViews[3].setText("送" + computeGift(100, isSingle) + "元");
			} else {
				discountViews[3].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 选中加油卡事件 判断是那张油卡，便于在充值时使用
	 */
	Map<String, String> selectedPosition;

	/**
	 * Tapping a saved card empties the typed number so confirmEnoughMoney takes the saved-card
	 * branch. If the adapter then reports -1, the remembered card is dropped as well.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		cardAdapter.setSelectedPosition(position);
		selectCardEdt.setText("");
		if (cardAdapter.getSelectedPosition() != -1) {
			selectedPosition = cardList.get(position);
			oilCompany = selectedPosition.get("c_oil_company");
			refreshDiscounts();
			updateGiftHint();
		} else {
			selectedPosition = null;
		}
	}

	/**
	 * 删除加油卡
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The dialog is built once and reused, with this activity handling both buttons. The
		// pressed position is stored only when the dialog is actually shown, so deleteCard always
		// deletes the card that was long-pressed last.
		if (deleteDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("删除油卡");
			builder.setMessage("亲,你确定要删除该油卡吗?");
			builder.setPositiveButton("确定", this);
			builder.setNegativeButton("取消", this);
			deleteDialog = builder.create();
			deleteDialog.setCancelable(true);
			deleteDialog.setCanceledOnTouchOutside(true);
		}

		if (NetworkUtils.isNetworkAvailable(this)) {
			deleteDialog.show();
			index = position;
		} else {
			Toast.makeText(this, "请连接网络", 0).show();
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			deleteCard();
			deleteDialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			deleteDialog.dismiss();
			break;

		default:
			break;
		}
	}

	private void deleteCard() {
		Map<String, String> map = new HashMap<String, String>();
		// Takes the card ID from cardList at the index saved during the long press.
		map.put("oilCardId", cardList.get(index).get("c_oil_card_id"));
		ApiClient.HttpRequester.post(
				getString(R.string.oils_home_deleteOilCard), map,
				new DelayedInitTask(OilsHomeActivity.this));
	}

	/**
	 * 登陆界面登陆成功后的广播监听，粗暴的进行了数据刷新（点击我的油卡的时候）
	 * 
	 */
	class CopyOfJiaYouBroadcastReceiver extends BroadcastReceiver {

		/**
		 * Fired by the login-success broadcast registered in onCreate. It reloads the config when
		 * no tiers exist, otherwise recomputes discounts for the now logged-in user, and reloads
		 * saved cards when the card tab is current.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (oilInfoList.size() == 0) {
				requestVersionInfo();
			} else {
				refreshDiscounts();
				updateGiftHint();
			}
			if (isSecondTab) {
				loadCardList();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering, stopping the request queue and cancelling the timer end the work this
		// activity started.
		unregisterReceiver(jiaYouBroadcastReceiver);
		requestQueue.stop();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * 获得焦点时清空提示文字,失去焦点时恢复提示文字
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus clears the hint. On blur, the amount hint always comes back, while the card hint
		// comes back only for an empty field and only on the two company tabs.
		if (hasFocus) {
			EditText edt = (EditText) v;
			edt.setHint("");
			edt.setFocusable(hasFocus);
		} else {
			if (inputMoneyEdt.equals(v)) {
				inputMoneyEdt.setHint("请输入充值金额");
			} else if (selectCardEdt.equals(v)) {
				if ("".equals(selectCardEdt.getText().toString().trim())) {
					if (topUpTab == 2) {
						selectCardEdt.setHint("请输入16位加油卡号");
					} else if (topUpTab == 1) {
						selectCardEdt.setHint("请输入19位加油卡号");
					}
				}
			}
		}
	}

	/**
	 * 广告滚动界面的监听器
	 * 
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * isAutoPlay tracks whether a drag was followed by settling. Reaching idle with it still
		 * false means the pager did not move after the user let go.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				isAutoPlay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				isAutoPlay = true;
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				// Restarting the timer after a settled swipe gives the user a full 3 seconds on
				// the new page before auto-play moves on.
				if (isAutoPlay) {
					startBannerTimer();
				}
				// A drag that could not move the page wraps around without animation: from the
				// last page to the first, or from the first page to the last, with the indicator
				// updated to match.
				if (bannerViewPager.getCurrentItem() == bannerViewPager
						.getAdapter().getCount() - 1 && !isAutoPlay) {
					bannerViewPager.setCurrentItem(0, false);
					bannerStateView.setCurrentPage(0);
				} else if (bannerViewPager.getCurrentItem() == 0 && !isAutoPlay) {
					bannerViewPager.setCurrentItem(bannerViewPager.getAdapter()
							.getCount() - 1, false);

					bannerStateView.setCurrentPage(bannerViewPager
							.getAdapter().getCount() - 1);
				}
				// Reset so the next idle state is treated as a normal settled swipe.
				isAutoPlay = true;
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the dot indicator in step with every page change, whether made by the user or
			// by auto-play.
			bannerStateView.setCurrentPage(position);
		}
	}

}
