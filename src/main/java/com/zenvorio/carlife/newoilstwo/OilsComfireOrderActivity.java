/*
 * Drives the order confirmation screen for a fuel-card recharge, either a multi-month package
 * ("套餐充值") or a one-off direct recharge. Intent extras supply the card holder, the package or
 * direct pricing map and a JSON block of the default coupon and the available balance, and these
 * fill the views. Gift, coupon, balance and invoice choices all write shared fields, and each
 * change runs calculateMoney, which computes amount minus gift minus balance minus coupon and
 * writes the result into the total view. Submitting sends that displayed total as paymentAmount to
 * one of two order endpoints. startPayOrder then opens the payment screen, opens the completion
 * screen, or shows a prompt whose confirm button can resubmit with extra flags.
 */
package com.zenvorio.carlife.newoilstwo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PackageComfireChargeAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.BalanceDialog;
import com.zenvorio.carlife.dialog.BalanceDialog.onSelectBalanceListener;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.CarLifeDialog.OnButtonClickListener;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newoils.OilsCouponActivity;
import com.zenvorio.carlife.newoils.OilsPayCompleteActivity;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.toast.WarningToast;
import com.zenvorio.carlife.utils.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 加油确认页面
 */
public class OilsComfireOrderActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Request code that onActivityResult matches to pick up the coupon chosen in
	 * OilsCouponActivity.
	 */
	private static final int OILS_COUPON_REQUESTCODE = 120;
	/**
	 * Only one of these maps is filled, depending on mType: the package map from
	 * "advance_discount_map", or the direct map from "drict_discount_map".
	 */
	private Map<String, String> mAdvaceData,mDrictData;
	/**
	 * mAmount is the payable amount before gift, coupon and balance are taken off. For a package
	 * it is the discounted sum over all months; for a direct recharge it is the "amount" entry.
	 */
	private int mPerMoneyMoney,mAmount;
	private String isFirstOrder;
	/**
	 * isNoUseGiftAway is only set once the server answers "noUseGiftAway" and the user confirms.
	 * From then on calculateMoney forces the gift to zero.
	 */
	private boolean isSwich,isUseDoubleDiscount,isShow,isNoUseGiftAway;
	private TextView mUserCard,mUserName,mCompanyName,mGiftMoney,mTotalMoney;//个人信息
	private ImageView mSwitchView,moreImage;
	private ImageView mTitleImage;
	private ObservableScrollView mScrollView;
	private TextView mTitleText;
	private View mNoticeContainer,mAdvaceNotice,mMoreChargeDetailView;
	private TextView mNoticeText,mYuETextView,mCouponsTextView,mChargeTotalView;//优惠券，余额
	private PackageComfireChargeAdapter mAdapter;
	private ListView mPackageListView;
	private View mPackageChargeContainer,mFaPiaoContainer;
	private TextView mMonthTextView,mMoneyTextView,mTypeTextView;
	private float mScrollHeigh;
	private View mTitleContainer;
	
	private String realName; //真实姓名
	private String oilCard ; //加油卡号
	private String company ; //加油平台
	private String mType;
	/**
	 * Both flags stay empty until the user confirms the matching server prompt in startPayOrder.
	 * They then stay "true" for every later submit from this screen.
	 */
	String isMinBalance = "";
	String isTimePay = "";
	/**
	 * The code treats "0" as "no coupon" for the ID, value and group alike. All three are reset to
	 * "0" together whenever a coupon is dropped.
	 */
	private String couponID="0"; //优惠卷ID
	private String couponValue="0"; //优惠券面值
	private String couponGroup; //优惠券组别
	/**
	 * Integer copies of the chosen coupon and balance amounts, which are the values calculateMoney
	 * subtracts.
	 */
	private int selectCouponValue;
	private int selectBalanceValue;
	/**
	 * The gift amount as a decimal string. It is parsed with Double.parseDouble in every total
	 * calculation, so it must never be null or empty there.
	 */
	String mGiftWay = "0";
	private String balanceValue = "0"; // 可用余额
	private List<Map<String, String>> mData = new ArrayList<>();
	
	Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oils_advance_comfire_order);
		mContext = OilsComfireOrderActivity.this;
		// mType has to be read before initView, because initView wires the package-only views
		// based on it. initView in turn has to run before setChargeData, which writes into those
		// views.
		mType = getIntent().getStringExtra("charge_type");
		initView();
		setChargeData();
	}


	/**
	 * Copies the holder details from the intent and fills the views for the recharge type. It then
	 * hands the coupon and balance JSON to setUserCouponAndBalanceValue, which needs mAmount and
	 * mGiftWay to be set first.
	 */
	private void setChargeData() {
		Intent intent = getIntent();
		realName = intent.getStringExtra("realName");
		oilCard = intent.getStringExtra("oilCard");
		company = intent.getStringExtra("company");
		if("套餐充值".equals(mType)){
			mAdvaceNotice.setVisibility(View.VISIBLE);
			mAdvaceData = ((SerializableMap) intent.getSerializableExtra("advance_discount_map")).getMap();
			mPerMoneyMoney = intent.getIntExtra("per_price", 100);
			// For example, per_price 100, chargeNum 6 and discount 0.9 give 100*6*0.9 = 540.0,
			// cast to 540. The float product is truncated, not rounded.
			mAmount = (int) (mPerMoneyMoney*Integer.parseInt(mAdvaceData.get("chargeNum"))*Float.parseFloat(mAdvaceData.get("discount")));
			mGiftWay = mAdvaceData.get("giftAway");
			isUseDoubleDiscount = Boolean.parseBoolean(mAdvaceData.get("isUseDoubleDiscount"));
			mGiftMoney.setText("-¥"+mGiftWay);
			if(!"0".equals(mGiftWay)){
				// The headline shows the undiscounted sum (per price times months) and adds the
				// reduction only when a gift exists.
				mMoneyTextView.setText("充值¥"+mPerMoneyMoney*Integer.parseInt(mAdvaceData.get("chargeNum"))+"减"+mGiftWay);
			}else{
				mMoneyTextView.setText("充值¥"+mPerMoneyMoney*Integer.parseInt(mAdvaceData.get("chargeNum")));
			}
			mMonthTextView.setText(mAdvaceData.get("showDiscount")+"折"+mAdvaceData.get("chargeNum")+"个月");
			mTotalMoney.setText("¥"+mPerMoneyMoney*Integer.parseInt(mAdvaceData.get("chargeNum")));
			mTypeTextView.setText("套餐充值");
			// The invoice row is hidden for packages; the invoice switch only changes the gift in
			// the direct branch of calculateMoney.
			mFaPiaoContainer.setVisibility(View.GONE);
			setPackageChargeData();
		}else{
			mAdvaceNotice.setVisibility(View.GONE);
			mDrictData = ((SerializableMap) intent.getSerializableExtra("drict_discount_map")).getMap();
			// The "amount" entry has to parse as an integer; here it becomes both the total shown
			// and the payable base.
			mAmount = Integer.parseInt(mDrictData.get("amount")) ;
			mGiftWay = mDrictData.get("giftAway");
			isUseDoubleDiscount = Boolean.parseBoolean(mDrictData.get("isUseDoubleDiscount"));
			mMonthTextView.setText("¥"+mAmount);
			mTypeTextView.setText("充值类型");
			mTotalMoney.setText("¥"+mAmount);
			mGiftMoney.setText("-¥"+mGiftWay);
			if("0".equals(mGiftWay)){
				mMoneyTextView.setVisibility(View.GONE);
				mMoneyTextView.setText("");
			}else{
				mMoneyTextView.setText("减"+mGiftWay);
				mMoneyTextView.setVisibility(View.VISIBLE);
			}
		}
		// Groups the card number in blocks of four. For example, 16 digits "1234567890123456"
		// become "1234 5678 9012 3456" (length 19), so no fourth space is added. A 19-digit card
		// gets a fourth space before its last three digits. The number must have at least 12
		// characters, or the third insert throws.
		StringBuffer buffer = new StringBuffer(oilCard);
		buffer.insert(4, " ");
		buffer.insert(9, " ");
		buffer.insert(14, " ");
		if(buffer.length()>19){
			buffer.insert(19, " ");
		}
		mUserCard.setText(buffer.toString());
		mUserName.setText(realName);
		mCompanyName.setText(company);
		
		setUserCouponAndBalanceValue(intent.getStringExtra("coupon_balance"));
	}


	/**
	 * Parses the coupon and balance JSON, applies the first-order gift, decides whether the
	 * default coupon is kept, and shows the first total. The balance is not yet subtracted here. A
	 * null or malformed string, or a missing key read with getString, ends in the catch and leaves
	 * the fields as far as they were set.
	 */
	private void setUserCouponAndBalanceValue(String  couponBalance) {
		JSONObject data_obj;
		try {
			data_obj = new JSONObject(couponBalance.toString()).getJSONObject("data");
			couponValue = data_obj.getString("couponValue"); 
			balanceValue = data_obj.getString("balanceValue");
			couponGroup =  data_obj.getString("couponGroup");
			couponID = data_obj.getString("couponID");
			isFirstOrder = data_obj.optString("isFirstOrder");
			// The first-order gift is read from the direct map, so this branch relies on
			// mDrictData being filled whenever mAmount is 1 and isFirstOrder is "true".
			if(mAmount==1&&"true".equals(isFirstOrder)){
				mGiftWay = mDrictData.get("firstGiftAway");
				mMoneyTextView.setText("减"+mGiftWay);
				mMoneyTextView.setVisibility(View.VISIBLE);
				mGiftMoney.setText("-¥"+mGiftWay);
			}
			if("0".equals(couponValue)){
				mCouponsTextView.setText("无适用优惠券");
			}else if(!"0".equals(mGiftWay)&&!isUseDoubleDiscount){
				mCouponsTextView.setText("未使用");//有赠送且不能叠加时不使用优惠券
				couponValue = "0";
				couponID = "0";
				couponGroup = "0";
			}else{
				mCouponsTextView.setText("-¥"+couponValue);
				selectCouponValue = Integer.parseInt(couponValue);
			}
			mYuETextView.setText("可用￥"+balanceValue);
			// For example, mAmount 100, gift "5" and coupon 10 give 85, shown as "¥85". A negative
			// result is clamped to 0. The "0.##" pattern drops trailing zeros and keeps at most
			// two decimals.
			BigDecimal total = new BigDecimal(1d*mAmount).subtract(new BigDecimal(Double.parseDouble(mGiftWay))).subtract(new BigDecimal(1d*(selectCouponValue)));
			if (total.compareTo(new BigDecimal(0)) < 0) {
				total = new BigDecimal(0);
			}
			DecimalFormat format = new DecimalFormat("0.##");
			mChargeTotalView.setText("¥"+format.format(total));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	int mChargeNum; //充值套餐的数量
	/**
	 * Builds at most six rows for the package schedule list. The first row is "付款后2小时" and each
	 * later row is a date. mChargeNum keeps the full count so the extra-detail link appears when
	 * there are more than six months.
	 */
	private void setPackageChargeData(){
		Time time = new Time();
		// AppData.GETTIME is added to the device clock before the date is taken, so every row is
		// based on that shifted time.
		time.set(System.currentTimeMillis()+AppData.GETTIME);
		int num = Integer.parseInt(mAdvaceData.get("chargeNum")); 
		mChargeNum = num;
		if(num>6){
			num=6;
		}
		for (int i = 0; i < num; i++) {
			int year = time.year;
			// Time.month counts from 0, hence the +1. year, month and day are re-read each
			// iteration, so a day capped in one row does not carry into the next.
			int month = time.month+1;
			int day = time.monthDay;
			Map<String, String> map = new HashMap<>();
			map.put("periods_price", mPerMoneyMoney+"");
			if(i==0){
				map.put("periods_time", "付款后2小时");
				map.put("charge_num", mChargeNum+"");
				
			}else{
				// Each later period falls on today's day of the month, capped at that month's last
				// day, i months ahead, wrapping once past December. For example, month 11 plus 3
				// gives month 2 of the next year.
				// At most 5 months are added, so one wrap is enough.
				month = month+i;
				if(month>12){
					year++;
					month = month - 12;
				}
				Calendar monthCalendar = Calendar.getInstance();
				monthCalendar.clear();
				// Calendar months also count from 0, hence month-1. Day 1 is set so
				// getActualMaximum gives that month's length; for example, day 31 in a 30-day
				// month becomes 30.
				monthCalendar.set(year, month-1, 1);
				int maxDay = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				if(day>maxDay){
					day = maxDay;
				}
				String monthStr = month+"";
				if(month<10){
					monthStr = "0"+month;
				}
				String dayStr = day+"";
				if(day<10){
					dayStr = "0"+day;
				}
				map.put("periods_time",year+"-"+ monthStr+ "-"+dayStr);
				map.put("charge_num", mChargeNum+"");
			}
			mData.add(map);
		}
		mAdapter.notifyDataSetChanged();
		// mMoreChargeDetailView is only looked up in initView for packages. This method is only
		// called from the package branch, so the view exists here.
		if(mChargeNum>6){
			mMoreChargeDetailView.setVisibility(View.VISIBLE);
		}else{
			mMoreChargeDetailView.setVisibility(View.GONE);
		}
	}


	/**
	 * Binds the views and click listeners and makes the title bar fade in as the content scrolls.
	 * The package-only views and their listeners are wired only when mType is the package type.
	 */
	private void initView() {
		mAdvaceNotice= findViewById(R.id.advace_notice);
		mYuETextView = (TextView) findViewById(R.id.yu_e_text);
		findViewById(R.id.yu_e_container).setOnClickListener(this);
		mChargeTotalView = (TextView) findViewById(R.id.charge_money_text);
		mCouponsTextView = (TextView) findViewById(R.id.coupons_text);
		findViewById(R.id.coupons_container).setOnClickListener(this);
		findViewById(R.id.order_pay).setOnClickListener(this);
		mGiftMoney = (TextView) findViewById(R.id.gift_money);
		mTotalMoney = (TextView) findViewById(R.id.total_money);
		mSwitchView = (ImageView) findViewById(R.id.oils_switch);
		mSwitchView.setOnClickListener(this);
		mUserCard = (TextView) findViewById(R.id.text_user_card);
		mUserName = (TextView) findViewById(R.id.text_user_name);
		mCompanyName = (TextView) findViewById(R.id.text_company_name);

		mFaPiaoContainer = findViewById(R.id.fapiao_container);
		
		mNoticeContainer = findViewById(R.id.oils_notice_container1);
		mNoticeText = (TextView) findViewById(R.id.oils_notice_text1);
		moreImage = (ImageView) findViewById(R.id.advance_charge_img);
		mMonthTextView = (TextView) findViewById(R.id.advance_month_text);
		mMoneyTextView = (TextView) findViewById(R.id.advance_money_text);
		mTypeTextView = (TextView) findViewById(R.id.advance_type_text);
		findViewById(R.id.view_back_new_oils).setOnClickListener(this);
		
		mPackageChargeContainer = findViewById(R.id.advance_package_charge_container);
		mPackageListView = (ListView) findViewById(R.id.package_charge_listView);
		mAdapter = new PackageComfireChargeAdapter(mData);
		mPackageListView.setAdapter(mAdapter);
		
		mScrollView = (ObservableScrollView) findViewById(R.id.oils_order_scollerView);
		mTitleText = (TextView) findViewById(R.id.title_name);
		mTitleImage = (ImageView) findViewById(R.id.oils_order_back_img);
		mScrollHeigh = getResources().getDimension(R.dimen.scroll_title_heigh);
		mTitleContainer = findViewById(R.id.view_top_bar_city_choice);
		mScrollView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
			@SuppressLint("NewApi")
			@Override
			public void onScroll(int l, int t) {
				// alpha is the scroll offset divided by scroll_title_heigh. At 0 the bar is
				// transparent with a white title and icon; at half the height and beyond it
				// switches to the dark icon and the #333333 text, which grow more opaque as alpha
				// rises.
				float alpha = (float) (1.0*t/mScrollHeigh);
				mTitleContainer.setAlpha(alpha);
				if(alpha<0.5){
					mTitleText.setTextColor(Color.WHITE);
					mTitleImage.setImageResource(R.drawable.icon_sencond_hand_car_back);
					mTitleText.setAlpha(1-alpha);
					mTitleImage.setAlpha(1-alpha);
				}else if(alpha>=0.5){
					mTitleImage.setImageResource(R.drawable.icon_sencond_hand_car_back2);
					mTitleText.setTextColor(Color.parseColor("#333333"));
					mTitleText.setAlpha(alpha);
					mTitleImage.setAlpha(alpha);
				}
			}
		});
		// For a direct recharge, more_charge_detail is never looked up and
		// advance_charge_container gets no listener, so those onClick branches can only fire for
		// packages.
		if("套餐充值".equals(mType)){
			moreImage.setVisibility(View.VISIBLE);
			findViewById(R.id.advance_charge_container).setOnClickListener(this);
			mTitleContainer.setOnClickListener(this);
			mMoreChargeDetailView = findViewById(R.id.more_charge_detail);
			mMoreChargeDetailView.setOnClickListener(this);
		}else{
			moreImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back_new_oils:
			finish();
			break;
		case R.id.yu_e_container:
			if(mDialog == null){
				// The balance dialog is created once, with the available balance parsed as an
				// integer, so balanceValue must be an integer string. The chosen amount goes to
				// calculateMoney, which may lower it so the total does not go below zero.
				mDialog = new BalanceDialog(OilsComfireOrderActivity.this, Integer.parseInt(balanceValue));
				mDialog.setOnSelectBalanceListener(new onSelectBalanceListener() {
					@Override
					public void onSelectBalanceFinish(int price) {
						selectBalanceValue = price;
						calculateMoney();
					}
				});
			}
			mDialog.ShowDialog();
			break;
		case R.id.coupons_container: //选择卡券
			Intent intent = new Intent(this,OilsCouponActivity.class);
			if("套餐充值".equals(mType)){
				// The coupon picker gets the undiscounted package sum, or the direct amount, as
				// the value to match coupons against.
				intent.putExtra("topUpValue", (mPerMoneyMoney*Integer.parseInt(mAdvaceData.get("chargeNum")))+"");
			}else{
				intent.putExtra("topUpValue", mAmount+"");
			}
			
			startActivityForResult(intent, OILS_COUPON_REQUESTCODE);
			break;
		case R.id.order_pay:
			// The loading dialog stays up through the request. It is dismissed on the error paths
			// or in startPayOrder, and a "1001" retry leaves it showing.
			if(mDialog2 == null){
				mDialog2 = new LoadingDialog(this);
			}
			mDialog2.setText("订单生成中,请稍后");
			mDialog2.show();
			if("套餐充值".equals(mType)){
				//创建套餐充值订单
				createOilCardAdvanceOrder();
			}else{
				//建加油卡订单
				creatOilCardDirctOrder();
			}
			break;
		case R.id.advance_charge_container:
			
			// Toggles the package schedule list and swaps the arrow icon to match.
			isShow = !isShow;
			if(isShow){
				moreImage.setImageResource(R.drawable.icon_oils_pay_status_button);
				mPackageChargeContainer.setVisibility(View.VISIBLE);
			}else{
				mPackageChargeContainer.setVisibility(View.GONE);
				moreImage.setImageResource(R.drawable.icon_oils_pay_status_right);
			}
			
			break;
		case R.id.more_charge_detail:
			SerializableMap map = new SerializableMap();
			map.setMap(mAdvaceData);
			startActivity(new Intent(this,OilsPackageChargeDetailActivity.class).putExtra("type", "确认订单")
					.putExtra("package_data", map).putExtra("per_month_charge", mPerMoneyMoney));
			break;
		case R.id.oils_switch:
			// The invoice switch changes which direct-recharge gift entry calculateMoney picks
			// ("invoiceGiftAway" or "giftAway"), and creatOilCardDirctOrder sends it as "invoice".
			isSwich = !isSwich;
			if(isSwich){
				mSwitchView.setImageResource(R.drawable.icon_button_on);
			}else{
				mSwitchView.setImageResource(R.drawable.icon_button_off);
			}
			calculateMoney();	
			break;
		default:
			break;
		}
	}

	/**
	 * 生成套餐充值订单
	 */
	private void createOilCardAdvanceOrder() {
	    // Posts the package order. topUpValue is the undiscounted sum, payAmount is mAmount, and
	    // paymentAmount is read back from the total view, so that text must already hold the
	    // latest calculateMoney result.
	    Map<String, String> params = new HashMap<String, String>();
	    params.put("userID", new UserData(this).GetPersonCenterInfo().UserID);
	    params.put("cardNum", oilCard);
	    params.put("realName", realName);
	    params.put("oilCompany", company);
	    params.put("prdID", mAdvaceData.get("prdID"));
	    params.put("chargeNum", mAdvaceData.get("chargeNum"));
	    params.put("topUpValue", mPerMoneyMoney*Integer.parseInt(mAdvaceData.get("chargeNum"))+"");
	    params.put("payAmount", mAmount+"");
	    params.put("giftAwayValue", mGiftWay);
	    params.put("couponID", couponID);
	    params.put("couponValue", couponValue);
	    params.put("couponGroup", couponGroup);
	    params.put("balanceValue", selectBalanceValue+"");
	    params.put("channels", Utils.GetChannelVersion(this));
	    params.put("userTel", new UserData(this).GetPersonCenterInfo().Phone);
	    params.put("appVersion", Utils.getVersionName(this));
	    params.put("imei", Utils.getIMEI(this));
	    params.put("paymentAmount", mChargeTotalView.getText().toString().replace("¥", ""));
	    params.put("isTimePay",isTimePay);
	    params.put("isMinBalance", isMinBalance);
	    params.put("ticket",Utils.getTokens());
	    HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.oil_card_YuChongSubmitOrder), params, new HttpCallBackInterface() {
	      public void onSuccess(int serviceResult, Object respond) {
	        try {
	          JSONObject object = new JSONObject(respond.toString());
	          String msg = object.getString("msg");
	          String code = object.getString("code");
	          // A serviceResult of 1000 hands the body to startPayOrder; an exception thrown there
	          // is caught below and closes the loading dialog.
	          if (serviceResult == 1000) {
		            startPayOrder(respond.toString());
		            return;
		          }
	          // On code "1001" it calls CreateToken and sends the same order again, with no retry
	          // limit.
	          if ("1001".equals(code)) {
        		HttpHandler.getInstance(mContext).CreateToken(OilsComfireOrderActivity.this);
	        		createOilCardAdvanceOrder();
				  }else{
					  WarningToast.show(OilsComfireOrderActivity.this, new JSONObject(respond.toString()).optString("msg"), 0, null);
					  if(mDialog2!=null){mDialog2.dismiss();}
				  }
	        } catch (Exception e) {
	          e.printStackTrace();
	          if(mDialog2!=null){mDialog2.dismiss();}
	        } 
	      }
	      
	      public void onFilare(Exception ex) {
	        ex.printStackTrace();
	        if(mDialog2!=null){mDialog2.dismiss();}
			 WarningToast.show(OilsComfireOrderActivity.this, "网络错误,创建订单失败", 0, null);
	      }
	    });
	  }

	private LoadingDialog mDialog2;
	/**
	 * Message 38 slides the notice bar up by 48dp over 300ms and hides it; WarmShow posts it two
	 * seconds after showing the bar.
	 */
	private Handler mHandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(38 == msg.what){
				TranslateAnimation aAnima = new TranslateAnimation(0, 0, 0, -Utils.dip2px(OilsComfireOrderActivity.this, 48));
				aAnima.setDuration(300);
				mNoticeContainer.startAnimation(aAnima);
				mNoticeContainer.setVisibility(View.INVISIBLE);
			}
		}
	};
	private BalanceDialog mDialog;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Only a RESULT_OK reply from the coupon picker is used; couponValue must parse as an
			// integer, and zero or less shows "未使用".
			if(requestCode == OILS_COUPON_REQUESTCODE && resultCode==RESULT_OK){
				couponID = data.getStringExtra("couponID");//优惠券ID
				couponValue = data.getStringExtra("couponValue");//优惠券面值
				couponGroup = data.getStringExtra("couponGroup");//优惠券组别
				
				    selectCouponValue = Integer.parseInt(couponValue);
					if(selectCouponValue > 0){
						mCouponsTextView.setText("-¥"+couponValue);
					}else{
						mCouponsTextView.setText("未使用");
					}
					calculateMoney();
			}
	}
	
	
	/**
	 *  根据折扣赠送与优惠券状况重新计算充值金额
	 */
	private void calculateMoney(){
		//计算赠送的加油费用
		if(!isNoUseGiftAway){
			// Gift priority: a rejected gift gives "0". For a direct recharge, a first order of
			// amount 1 uses "firstGiftAway", otherwise the invoice switch picks "invoiceGiftAway"
			// or "giftAway". Any other type reads the package map.
			if("即时充值".equals(mType)){
				if(mAmount==1&&"true".equals(isFirstOrder)){
					mGiftWay = mDrictData.get("firstGiftAway");
				}else{
					if(isSwich){
						mGiftWay = mDrictData.get("invoiceGiftAway");
					}else{
						mGiftWay = mDrictData.get("giftAway");
					}
				}
			}else{
				mGiftWay = mAdvaceData.get("giftAway");
			}
		}else{
			mGiftWay = "0";
		}
		//判断加油券是否可以共同使用
		if(!isUseDoubleDiscount&&selectCouponValue!=0){
			mGiftWay = "0";
			String giftMoney;
			if("套餐充值".equals(mType)){
				giftMoney = mAdvaceData.get("giftAway");
			}else if(isSwich){
				giftMoney = mDrictData.get("invoiceGiftAway");
			}else{
				giftMoney = mDrictData.get("giftAway");
			}
			// The money text is checked before this method rewrites it, so it still shows the
			// previous state. The notice shows only when a "减" reduction was displayed and the
			// dropped gift was not zero.
			if(!mGiftWay.equals(giftMoney)&&!"0".equals(giftMoney)&&mMoneyTextView.getText().toString().contains("减")){
				WarmShow(getString(R.string.oils_comfire_coup_notice));
			}
		}
		
		// The total subtracts gift, balance and coupon from mAmount.
		BigDecimal total = new BigDecimal(1d*mAmount).subtract(new BigDecimal(Double.parseDouble(mGiftWay))).subtract(new BigDecimal(1d*(selectBalanceValue))).subtract(new BigDecimal(1d*(selectCouponValue)));
		if (total.compareTo(new BigDecimal(0)) < 0) {
			// If the total goes negative, the balance is cut to what is left. For example, amount
			// 100, gift 5, coupon 10 and balance 90 give -5, so the balance becomes 85 and the
			// total becomes 0. If the coupon alone exceeds the amount, the balance turns negative
			// and is reset to 0 below.
			selectBalanceValue = (int) (mAmount - Double.parseDouble(mGiftWay)-selectCouponValue);
			total = new BigDecimal(1d*mAmount).subtract(new BigDecimal(Double.parseDouble(mGiftWay))).subtract(new BigDecimal(1d*(selectBalanceValue))).subtract(new BigDecimal(1d*(selectCouponValue)));
			if (total.compareTo(new BigDecimal(0)) < 0) {
				total = new BigDecimal(0);
			}
		}
		if(selectBalanceValue<0){
			selectBalanceValue = 0;
		}
		// A used balance shows as a deduction; otherwise the row goes back to showing the
		// available balance.
		if(selectBalanceValue>0){
			mYuETextView.setText("-¥"+selectBalanceValue);
		}else{
			selectBalanceValue = 0;
			mYuETextView.setText("可用￥"+balanceValue);
		}
		DecimalFormat format = new DecimalFormat("0.##");
		mChargeTotalView.setText("¥"+format.format(total));
		// Rewrites the headline from the final gift: the direct layout shows or hides "减" text,
		// and the package layout always keeps the undiscounted sum.
		if(!"0".equals(mGiftWay)){
			if("即时充值".equals(mType)){
				mMoneyTextView.setText("减"+mGiftWay);
				mMoneyTextView.setVisibility(View.VISIBLE);
			}else{
				mMoneyTextView.setText("充值¥"+mPerMoneyMoney*Integer.parseInt(mAdvaceData.get("chargeNum"))+"减"+mGiftWay);
			}
		}else{
			if("即时充值".equals(mType)){
				mMoneyTextView.setVisibility(View.GONE);
				mMoneyTextView.setText("");
			}else{
				mMoneyTextView.setText("充值¥"+mPerMoneyMoney*Integer.parseInt(mAdvaceData.get("chargeNum")));
			}
			
		}
		mGiftMoney.setText("-¥"+mGiftWay);//赠送余额
	}
	
	CarLifeDialog mHintDialog;
	/**
	 * 创建充值订单
	 */
	private void creatOilCardDirctOrder() {
	    Map<String, String> params = new HashMap<String, String>();
	    // Posts the direct order. It uses the raw "amount" entry as topUpValue, adds the invoice
	    // flag, and reads paymentAmount from the total view like the package order.
	    params.put("userID", new UserData(this).GetPersonCenterInfo().UserID);
	    params.put("cardNum", oilCard);
	    params.put("realName", realName);
	    params.put("oilCompany", company);
	    params.put("topUpValue", mDrictData.get("amount"));
	    params.put("giftAwayValue", mGiftWay);
	    params.put("couponID", couponID);
	    params.put("couponValue", couponValue);
	    params.put("couponGroup", couponGroup);
	    params.put("isTimePay",isTimePay);
	    params.put("isMinBalance", isMinBalance);
	    params.put("balanceValue", selectBalanceValue+"");
	    params.put("paymentAmount", mChargeTotalView.getText().toString().replace("¥", ""));
	    if(isSwich){
	    	params.put("invoice", "1");
	    }else{
	    	params.put("invoice", "0");
	    }
	    params.put("channels", Utils.GetChannelVersion(this));
	    params.put("userTel", new UserData(this).GetPersonCenterInfo().Phone);
	    params.put("appVersion", Utils.getVersionName(this));
	    params.put("imei", Utils.getIMEI(this));
	    params.put("ticket",Utils.getTokens());
	    HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.oil_card_ZhiChongSubmitOrder), params, new HttpCallBackInterface() {
	      public void onSuccess(int serviceResult, Object respond) {
	        try {
	          JSONObject object = new JSONObject(respond.toString());
	          String msg = object.getString("msg");
	          String code = object.getString("code");
	          // The response handling matches the package order: 1000 goes to startPayOrder,
	          // "1001" refreshes and resends, anything else shows the server's msg.
	          if (serviceResult == 1000) {
	            startPayOrder(respond.toString());
	            return;
	          } 
	          if ("1001".equals(code)) {
	        	HttpHandler.getInstance(mContext).CreateToken(OilsComfireOrderActivity.this);
	        	creatOilCardDirctOrder();
			  }else{
				  WarningToast.show(OilsComfireOrderActivity.this, new JSONObject(respond.toString()).optString("msg"), 0, null);
				  if(mDialog2!=null){mDialog2.dismiss();}
			  }
	        } catch (Exception e) {
	          e.printStackTrace();
	          if(mDialog2!=null){mDialog2.dismiss();}
	        } 
	      }
	      
	      public void onFilare(Exception ex) {
	        ex.printStackTrace();
	        if(mDialog2!=null){mDialog2.dismiss();}
	        WarningToast.show(OilsComfireOrderActivity.this, "网络错误,创建订单失败", 0, null);
	      }
	    });
	  }

	/**
	 * 跳转支付页面或者弹出提示
	 * @param respond 下单接口返回的数据
	 * @throws Exception
	 */
	private void startPayOrder(String respond) throws Exception {
	    // Reads data.IsContinue from the order response. A missing "data" or "IsContinue" throws
	    // back into the caller's catch.
	    JSONObject resObj = new JSONObject(respond);
	    JSONObject data_obj = resObj.getJSONObject("data"); 
	    String IsContinue = data_obj.getString("IsContinue");
	    if("true".equals(IsContinue)){
	      // With a positive total it goes on to OilsPayOrderActivity with the order fields packed
	      // in a SerializableMap. A zero total means nothing is left to pay, so it opens the
	      // completion screen marked as success.
	      if(Double.parseDouble(mChargeTotalView.getText().toString().replace("¥", ""))>0){
		        Map<String, String> map = new HashMap<>();
		        map.put("orderID", data_obj.optString("orderID"));
		        map.put("IsContinue", data_obj.optString("IsContinue"));
		        map.put("serverTime", data_obj.optString("serverTime"));
		        map.put("outTime", data_obj.optString("outTime"));
		        map.put("notice", data_obj.optString("notice"));
		        map.put("ArrivalNotice", data_obj.optString("ArrivalNotice"));
		        map.put("OnActivity", data_obj.optString("OnActivity"));
		        map.put("ActivityUrl", data_obj.optString("ActivityUrl"));
		        map.put("ActivityImg", data_obj.optString("ActivityImg"));
		        map.put("ActivityTitle", data_obj.optString("ActivityTitle"));
		        map.put("ActivityContent", data_obj.optString("ActivityContent"));
		        map.put("coverImg", data_obj.optString("coverImg"));
		        map.put("articleUrl", data_obj.optString("articleUrl"));
		        SerializableMap sMap = new SerializableMap();
		        sMap.setMap(map);
		      startActivity(new Intent(this, OilsPayOrderActivity.class).putExtra("charge_type",mType).putExtra("from", "comfire").putExtra("charge_data", sMap).putExtra("pay_money", Double.parseDouble(mChargeTotalView.getText().toString().replace("¥", ""))));
		      finish();
	      }else{
	    	  startActivity(new Intent(this, OilsPayCompleteActivity.class).putExtra("success", true)
						.putExtra("ArrivalNotice", data_obj.optString("ArrivalNotice"))
						.putExtra("OnActivity", data_obj.optString("OnActivity"))
						.putExtra("Activity_Url", data_obj.optString("ActivityUrl"))
						.putExtra("Activity_Img", data_obj.optString("ActivityImg"))
						.putExtra("Activity_Title", data_obj.optString("ActivityTitle"))
						.putExtra("Activity_Content",data_obj.optString("ActivityContent"))
						.putExtra("mOrderId", data_obj.optString("orderID"))
						.putExtra("type",mType));
	    	  finish();
	      }
	      // Both "true" paths call finish before this line, so this dismissal happens while the
	      // activity is finishing.
	      if(mDialog2!=null){mDialog2.dismiss();}
	    }else  if(IsContinue.equals("isTimePay") || IsContinue.equals("isMinBalance") || IsContinue.equals("false") || IsContinue.equals("noUseCoupon")
	    		||IsContinue.equals("noUseGiftAway")
	    		){
	      // The other listed IsContinue values show the server's notice in a hint dialog; any
	      // value not listed does nothing, and the loading dialog stays up.
	      if(mDialog2!=null){mDialog2.dismiss();}
	      final String notice = data_obj.getString("notice");
	      if(mHintDialog == null){
	    	  mHintDialog = new CarLifeDialog(this);
	      }
	      // The listener is set again on each response so it uses the current IsContinue value,
	      // even though the dialog itself is reused.
	      mHintDialog.setOnButtonClickListener(new OnButtonClickListener() {
			
			@Override
			public void onButton2Click(View v) {
				//二按钮提示
				if(mDialog2!=null){mDialog2.dismiss();}
				mHintDialog.dismiss();
			}
			
			@Override
			public void onButton1Click(View v) {
				//一按钮提示  
				mHintDialog.dismiss();
				// Confirming "isTimePay" or "isMinBalance" sets the matching flag and sends the
				// same order again with the loading dialog shown.
				if("isTimePay".equals(IsContinue)){
					isTimePay  = "true";
					if(mDialog2!=null){mDialog2.show();}
					if("套餐充值".equals(mType)){
						//创建套餐充值订单
						createOilCardAdvanceOrder();
					}else{
						//建加油卡订单
						creatOilCardDirctOrder();
					}
				}else if("isMinBalance".equals(IsContinue)){
					isMinBalance = "true";
					if(mDialog2!=null){mDialog2.show();}
					if("套餐充值".equals(mType)){
						//创建套餐充值订单
						createOilCardAdvanceOrder();
					}else{
						//建加油卡订单
						creatOilCardDirctOrder();
					}
				}else if("noUseCoupon".equals(IsContinue)){
					// Confirming "noUseCoupon" clears every coupon field, recalculates the total,
					// and then overrides the coupon label that calculateMoney does not touch.
					selectCouponValue = 0;
					couponGroup = "0";
					couponValue = "0";
					couponID = "0";
					calculateMoney();
					mCouponsTextView.setText("未使用");
				}else if("noUseGiftAway".equals(IsContinue)){
					// After this flag is set, calculateMoney forces the gift to "0" for the rest
					// of this screen's life; "false" only closes the dialog.
					isNoUseGiftAway = true;
					calculateMoney();
				}
			}
		});
	      
	      // Only the two flag prompts get a cancel button; the rest show one acknowledge button.
	      if(IsContinue.equals("isTimePay") || IsContinue.equals("isMinBalance")){
	    	  mHintDialog.ShowDialog("继续", "取消", "提示", notice, null, null, Gravity.CENTER, Gravity.CENTER);
	      }else{
	    	  mHintDialog.ShowDialog("知道了", null, "提示", notice, null, null, Gravity.CENTER, Gravity.CENTER);
	      }
	    }
	}
	
	
	/**
	 * Slides the notice bar down with the given text and schedules its hide.
	 */
	private void WarmShow(String prompt){
		// Removing a pending message 38 first restarts the two-second timer when notices come in
		// quick succession.
		if(mHandler.hasMessages(38)){
			mHandler.removeMessages(38);
		}
		mNoticeContainer.setVisibility(View.VISIBLE);
		mNoticeText.setText(prompt);
		// The bar enters from 48dp above over 1000ms, and setFillAfter keeps it in place. The hide
		// message fires 2000ms after the start, so the bar stays still for about one second.
		TranslateAnimation aAnima = new TranslateAnimation(0, 0, -Utils.dip2px(this, 48), 0);
		aAnima.setDuration(1000);
		aAnima.setFillAfter(true);
		mNoticeContainer.startAnimation(aAnima);
		Message message = Message.obtain();
		message.what = 38;
		mHandler.sendMessageDelayed(message, 2000);
	}

	
}
