/*
 * Shows one order that has a penalty fee, a late fee, a service fee and a score count, either as a
 * confirmation before payment (activityType 0) or as a detail page for an existing order. From
 * that order it drives payment, cancellation, refund, reminder and rating. onCreate reads the
 * order number and mode from the intent, initView binds the views, and initData fetches either the
 * confirmation model or the full detail. The detail path ends in setOrderUI, which picks the
 * layout for the order's status code. Fee strings and their parsed doubles live in fields that
 * caculateTotalFee combines whenever the coupon or balance choice changes, and a static Handler
 * lets other code push a chosen balance or a new rating back into this screen.
 */
package com.zenvorio.carlife.carbussiness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarOperationDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newoilstwo.OilsPayOrderActivity;
import com.zenvorio.carlife.newtrafficviolation.BalanceDialog;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户确认代办类订单
 */

public class BussiIllegalConfirmActivity extends BaseActivity implements View.OnClickListener {

	Context mContext;
	private LinearLayout view_statu1, view_statu2, view_statu3, ll_detail_pay, ll_cancel_bottom, ll_wait_pay,
						 ll_add_money, ll_goPay, ll_time_count, ll_time_count2, ll_yue, ll_Coupon, ll_erase_score, 
						 ll_bujiao, ll_handle_bottom, pay_info_container, ll_pay_money, ll_money_container,
						 ll_time_id;
	private TextView tv_totalMoney, tv_goPay, tv_bujiao_status, tv_add_Money, tv_cancel_order, tv_payAddMoney,
					 tv_reOrder, tv_handle_cuidan, tv_time_count, tv_order_status, tv_time_count2, mTitleText,
					 tv_order_no, tv_city, tv_PenaltyFee, tv_CouponFee, tv_Latefee, tv_ScoreNum, tv_ServiceFee,
					 tv_BalanceFee, tv_order_total_money, tv_wait_CouponFee, tv_wait_BalanceFee, tv_wait_totalMoney,
					 tv_order_id, tv_order_time;
	/**
	 * beforeMoney is the gross sum of the three fees, afterMoney is what is left to pay after the
	 * coupon and balance, and selectBalanceValue is the balance chosen for deduction, which
	 * caculateTotalFee may lower and goTopay sends to the server.
	 */
	private double afterMoney, beforeMoney, selectBalanceValue;
	private String userId, orderno, mType,CityName,OrderNo,PenalTyFee,Latefee,ScoreNum,ServiceFee,CouponFee,BalanceFee, CouponID, AddTime;
	private String goToPayUrl = "http://order.service.example/order/topay?";
	private String getDetailUrl = "http://order.service.example//order/GetOrderbyID?";
	private String getConfirmUrl = "http://order.service.example/order/getordermodel?";
	private String doCuidanUrl = "http://order.service.example/order/reminder?";
	private String doCancelUrl = "http://order.service.example/order/CancelOrder?";
	private String refundUrl = "http://order.service.example/order/Refund?";
	private LoadingDialog mDialog2;
	private RelativeLayout rl_tips;
	private CountDownTimer mDownTimer;
    private ImageView mTitleImage, img_status, img_status3, iv_indicater,img_coupon_arrow, img_balance_arrow;
    private LinearLayout view_back;
    private float mScrollHeigh;
    private View mTitleContainer;
    private ObservableScrollView mScollerView;
    /**
     * isHide tracks whether the fee breakdown is collapsed; isComment becomes true once a rating
     * arrives through the handler, so the view-rating dialog then shows the local rating instead
     * of the server's EvaluateDesc and Evaluate.
     */
    private boolean isHide = true, isComment = false, isReminder;
    private double penalTyFee,latefee,serviceFee;
	private String AdditionalFee,UseitionalFee;
	private double additionalFee,useitionalFee;
    /**
     * 0 means the confirm-before-pay mode; any other value opens the read-only detail mode, and
     * caculateTotalFee treats 1 specially.
     */
    private int activityType;
    /**
     * StatuType holds the server status code ("0" to "7") that onClick uses, while mType comes
     * from the intent and only controls the second countdown bar during scrolling.
     */
    private String StatuType = null, mComment;
    private int mStar, Evaluate;
    private String EvaluateDesc;
    private View view_line, view_divider;
    /**
     * Values of Message.what understood by mHandler: PRICE carries the chosen balance as an
     * Integer in obj, and COMMENT carries the rating text in obj and the star count in arg1.
     */
    public static final int PRICE = 0;
    public static final int COMMENT = 1;
    /**
     * Static and reassigned on every onCreate, so messages always reach the most recently created
     * instance of this screen.
     */
    public static Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_bussi_confirm_order);
		mContext = this;
		Intent mIntent = getIntent();
		orderno = mIntent.getStringExtra("orderno");
		activityType = mIntent.getIntExtra("activityType",0);
		mType = mIntent.getStringExtra("StatuType");
		UserData mUserData = new UserData(this);
		userId = mUserData.GetPersonCenterInfo().UserID;
		initView();
		initData();
		// Must be created after initView, because both cases write straight into views bound
		// there.
		mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PRICE:
                        // The Integer is widened to double; a value of 0 or less counts as no
                        // balance chosen, so the row shows the available balance again.
                        selectBalanceValue = (Integer) msg.obj;
                        if(selectBalanceValue > 0){
                        	tv_wait_BalanceFee.setText("-¥" + selectBalanceValue);
                        } else {
                        	tv_wait_BalanceFee.setText("可用¥" + BalanceFee);
                        }
                        // The coupon value is passed as well, so the total is recomputed from the
                        // full fee sum each time rather than adjusted step by step.
                        caculateTotalFee(CouponFee,selectBalanceValue);
                    break;
                    case COMMENT:
                        mComment = (String) msg.obj;
                        mStar = msg.arg1;
                        // Because the button label changes to "查看评价", the next tap on it opens the
                        // rating in view mode (2) with these local values.
                        isComment = true;
                        tv_handle_cuidan.setText("查看评价");
                    break;
                }
            }
		};
	}

	private void initView() {
		pay_info_container = (LinearLayout) findViewById(R.id.pay_info_container);
		tv_order_no = (TextView) findViewById(R.id.tv_order_no);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_PenaltyFee = (TextView) findViewById(R.id.tv_PenaltyFee);
		tv_BalanceFee = (TextView) findViewById(R.id.tv_BalanceFee);
		tv_CouponFee = (TextView) findViewById(R.id.tv_CouponFee);
		tv_ScoreNum = (TextView) findViewById(R.id.tv_ScoreNum);
		tv_ServiceFee = (TextView) findViewById(R.id.tv_ServiceFee);
		tv_Latefee = (TextView) findViewById(R.id.tv_Latefee);
		ll_Coupon = (LinearLayout) findViewById(R.id.ll_Coupon);
		ll_Coupon.setOnClickListener(this);
		ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
		ll_yue.setOnClickListener(this);
		ll_goPay = (LinearLayout) findViewById(R.id.ll_goPay);
		tv_totalMoney = (TextView) findViewById(R.id.tv_totalMoney);
		tv_goPay = (TextView) findViewById(R.id.tv_goPay);
		tv_goPay.setOnClickListener(this);
		tv_bujiao_status = (TextView) findViewById(R.id.tv_bujiao_status);
		tv_add_Money = (TextView) findViewById(R.id.tv_add_Money);
		ll_erase_score = (LinearLayout) findViewById(R.id.ll_erase_score);
		ll_add_money = (LinearLayout) findViewById(R.id.ll_add_money);
		ll_time_count = (LinearLayout) findViewById(R.id.ll_time_count);
		tv_time_count = (TextView) findViewById(R.id.tv_time_count);
		ll_time_count2 = (LinearLayout) findViewById(R.id.ll_time_count2);
		tv_time_count2 = (TextView) findViewById(R.id.tv_time_count2);
		mTitleText = (TextView) findViewById(R.id.title_name);
		ll_bujiao = (LinearLayout) findViewById(R.id.ll_bujiao);
		mTitleContainer = findViewById(R.id.view_top_bar_city_choice);
		mScrollHeigh = getResources().getDimension(R.dimen.scroll_title_heigh);
		mTitleImage = (ImageView) findViewById(R.id.oils_order_back_img);
		mScollerView = (ObservableScrollView) findViewById(R.id.observable_scollerView);
		mScollerView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @SuppressLint("NewApi")
            @Override
            public void onScroll(int l, int t) {
            	// The second countdown bar appears only for an unpaid order, once the page has
            	// scrolled more than 109dp.
            	if(mType.equals("0")){
            	if(t > Utils.dip2px(BussiIllegalConfirmActivity.this, 109.0f)){
            		ll_time_count2.setVisibility(View.VISIBLE);
            	} else {
            		ll_time_count2.setVisibility(View.GONE);
            	}
            	}
                // 标题栏随滚动渐变
                float scale = (float) (t / 1.0 / mScrollHeigh);
                mTitleContainer.setAlpha(scale);
                if (scale < 0.5) {
                    mTitleText.setTextColor(Color.WHITE);
                    mTitleImage.setImageResource(R.drawable.icon_sencond_hand_car_back);
                    mTitleText.setAlpha(1 - scale);
                    mTitleImage.setAlpha(1 - scale);
                } else if (scale >= 0.5) {
                    mTitleImage.setImageResource(R.drawable.icon_sencond_hand_car_back2);
                    mTitleText.setTextColor(Color.parseColor("#333333"));
                    mTitleText.setAlpha(scale);
                    mTitleImage.setAlpha(scale);
                }
            }
		});
		tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
		tv_payAddMoney = (TextView) findViewById(R.id.tv_payAddMoney);
		tv_cancel_order.setOnClickListener(this);
		tv_payAddMoney.setOnClickListener(this);
		view_statu1 = (LinearLayout) findViewById(R.id.view_statu1);
		view_statu2 = (LinearLayout) findViewById(R.id.view_statu2);
		ll_cancel_bottom = (LinearLayout) findViewById(R.id.ll_cancel_bottom);
		tv_reOrder = (TextView) findViewById(R.id.tv_reOrder);
		tv_reOrder.setOnClickListener(this);
		img_status = (ImageView) findViewById(R.id.img_status);
		ll_handle_bottom = (LinearLayout) findViewById(R.id.ll_handle_bottom);
		tv_handle_cuidan = (TextView) findViewById(R.id.tv_handle_cuidan);
		tv_handle_cuidan.setOnClickListener(this);
		view_statu3 = (LinearLayout) findViewById(R.id.view_statu3);
		img_status3 = (ImageView) findViewById(R.id.img_status3);
		ll_time_id = (LinearLayout) findViewById(R.id.ll_time_id);
		tv_order_id = (TextView) findViewById(R.id.tv_order_id);
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);
		view_divider = (View) findViewById(R.id.view_divider);
		img_coupon_arrow = (ImageView) findViewById(R.id.img_coupon_arrow);
		img_balance_arrow = (ImageView) findViewById(R.id.img_balance_arrow);
		// Detail mode makes the coupon and balance rows non-clickable and hides their arrows,
		// since the choices are already fixed on an existing order.
		if(activityType == 0){
			mTitleText.setText("确认订单");
		} else {
			mTitleText.setText("订单详情");
			ll_Coupon.setClickable(false);
			ll_yue.setClickable(false);
			img_coupon_arrow.setVisibility(View.GONE);
			img_balance_arrow.setVisibility(View.GONE);
			view_divider.setVisibility(View.VISIBLE);
		}
		view_back = (LinearLayout) findViewById(R.id.view_back);
		view_back.setOnClickListener(this);
		rl_tips = (RelativeLayout) findViewById(R.id.rl_tips);
		tv_order_status = (TextView) findViewById(R.id.tv_order_status);
		ll_pay_money = (LinearLayout) findViewById(R.id.ll_pay_money);
		ll_pay_money.setOnClickListener(this);
		ll_money_container = (LinearLayout) findViewById(R.id.ll_money_container);
		iv_indicater = (ImageView) findViewById(R.id.iv_indicater);
		view_line = (View) findViewById(R.id.view_line);
		tv_order_total_money = (TextView) findViewById(R.id.tv_order_total_money);
		ll_wait_pay = (LinearLayout) findViewById(R.id.ll_wait_pay);
		ll_detail_pay = (LinearLayout) findViewById(R.id.ll_detail_pay);
		tv_wait_CouponFee = (TextView) findViewById(R.id.tv_wait_CouponFee);
		tv_wait_BalanceFee = (TextView) findViewById(R.id.tv_wait_BalanceFee);
		tv_wait_totalMoney = (TextView) findViewById(R.id.tv_wait_totalMoney);
	}
	
	private void initData() {
		// Confirm mode sets StatuType to "0" here because getConfirmInfo does not return a status,
		// and onClick reads StatuType; setOrderUI and its countdown run only in detail mode.
		if(activityType == 0){
			getConfirmInfo(orderno);
			StatuType = "0";
			ll_wait_pay.setVisibility(View.VISIBLE);
		} else {
			getDetailInfo(orderno);
		}
	}
	
	/**
	 * Loads the fee model for an order that has not been paid yet and fills the confirm layout.
	 * Network failures are ignored and JSON errors are only printed, so on failure the fee
	 * container stays hidden.
	 */
	private void getConfirmInfo(String orderno) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderno", orderno);

		HttpHandler.getInstance(mContext).getRequestDataNew(getConfirmUrl, params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int idx, Object result) {
				try {
					JSONObject sObject = new JSONObject(result.toString());
					if (sObject.optBoolean("success")) {
						view_statu1.setVisibility(View.VISIBLE);
						ll_goPay.setVisibility(View.VISIBLE);
						JSONObject bObject = sObject.getJSONObject("data");
						CityName = bObject.getString("CityName");
						OrderNo =  bObject.getString("OrderNo");
						PenalTyFee = bObject.getString("PenalTyFee");
						Latefee = bObject.getString("Latefee");
						ScoreNum = bObject.getString("ScoreNum");
						// The score row and tip show only when the score count is above zero.
						int score = Integer.parseInt(ScoreNum);
						if(score > 0){
							ll_erase_score.setVisibility(View.VISIBLE);
							rl_tips.setVisibility(View.VISIBLE);
						} else {
							ll_erase_score.setVisibility(View.GONE);
							rl_tips.setVisibility(View.GONE);
						}
						ServiceFee =  bObject.getString("ServiceFee");
						CouponFee =  bObject.getString("CouponFee");
						// A coupon value of 0 or less means no coupon applies, so a text saying so
						// is shown instead of a deduction.
						if(Double.parseDouble(CouponFee) > 0){
							tv_wait_CouponFee.setText("-¥" + CouponFee);
						} else {
							tv_wait_CouponFee.setText("无可用优惠券");
						}
						BalanceFee =  bObject.getString("BalanceFee");
						CouponID =  bObject.getString("CouponID");
						tv_city.setText(CityName);
						tv_order_no.setText(insertStringInParticularPosition(OrderNo));
						tv_PenaltyFee.setText("¥" + PenalTyFee);
						tv_Latefee.setText("¥" + Latefee);
						tv_ScoreNum.setText(ScoreNum);
						tv_ServiceFee.setText("¥" + ServiceFee);
						tv_wait_BalanceFee.setText("可用¥" + BalanceFee);
						penalTyFee = Double.parseDouble(PenalTyFee);
						latefee = Double.parseDouble(Latefee);
						serviceFee = Double.parseDouble(ServiceFee);
						// selectBalanceValue is still 0 on first load unless a balance arrived
						// earlier through the handler, so the first total is fees minus coupon.
						caculateTotalFee(CouponFee,selectBalanceValue);
						pay_info_container.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception ex) {

			}
		});
	}

	/**
	 * Loads the stored order for detail mode. Besides the fees it reads the extra-payment amounts,
	 * status, creation time, reminder flag and rating, which setOrderUI and setCommentButton later
	 * rely on, so all of these fields must be set before setOrderUI runs.
	 */
	private void getDetailInfo(String orderno) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderno", orderno);

		HttpHandler.getInstance(mContext).getRequestDataNew(getDetailUrl, params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int idx, Object result) {
				try {
					JSONObject sObject = new JSONObject(result.toString());
					if (sObject.optBoolean("success")) {
						JSONObject bObject = sObject.getJSONObject("data");
						CityName = bObject.getString("CityName");
						OrderNo =  bObject.getString("OrderNo");
						PenalTyFee = bObject.getString("PenalTyFee");
						Latefee = bObject.getString("Latefee");
						ScoreNum = bObject.getString("ScoreNum");
						AdditionalFee = bObject.getString("AdditionalFee");
						additionalFee = Double.parseDouble(AdditionalFee);
						UseitionalFee = bObject.getString("UseitionalFee");
						useitionalFee = Double.parseDouble(UseitionalFee);
						StatuType = bObject.getString("StatuType");
						AddTime = bObject.getString("AddTime");
						isReminder = bObject.getBoolean("Reminder");
						Evaluate = bObject.getInt("Evaluate");
						EvaluateDesc = bObject.getString("EvaluateDesc");
						// AddTime comes in slash form; the slashes become dashes only for display,
						// and the original string is kept for parsing in setOrderUI.
						tv_order_time.setText(AddTime.replaceAll("/", "-"));
						tv_order_id.setText(orderno);
						// An empty score string hides the score row instead of being parsed.
						if(!TextUtils.isEmpty(ScoreNum)){
						int score = Integer.parseInt(ScoreNum);
						if(score > 0){
							ll_erase_score.setVisibility(View.VISIBLE);
							rl_tips.setVisibility(View.VISIBLE);
						} else {
							ll_erase_score.setVisibility(View.GONE);
							rl_tips.setVisibility(View.GONE);
						}
						} else {
							ll_erase_score.setVisibility(View.GONE);
							rl_tips.setVisibility(View.GONE);
						}
						// The detail response carries the service fee under SumServiceFee, not
						// ServiceFee as in the confirm model.
						ServiceFee =  bObject.getString("SumServiceFee");
						CouponFee =  bObject.getString("CouponFee");
						if(Double.parseDouble(CouponFee) > 0){
							tv_CouponFee.setText("-¥" + CouponFee);
						} else {
							tv_CouponFee.setText("-¥0");
						}
						BalanceFee =  bObject.getString("BalanceFee");
						double balanceFee = Double.parseDouble(BalanceFee);
						CouponID =  bObject.getString("CouponID");
						tv_city.setText(CityName);
						tv_order_no.setText(insertStringInParticularPosition(OrderNo));
						tv_PenaltyFee.setText("¥" + PenalTyFee);
						tv_Latefee.setText("¥" + Latefee);
						tv_ScoreNum.setText(ScoreNum);
						tv_ServiceFee.setText("¥" + ServiceFee);
						if(balanceFee > 0){
							tv_BalanceFee.setText("-¥" + BalanceFee);
						} else {
							tv_BalanceFee.setText("-¥0");
						}
						
						DecimalFormat df = new DecimalFormat("0.##");
						penalTyFee = Double.parseDouble(PenalTyFee);
						latefee = Double.parseDouble(Latefee);
						serviceFee = Double.parseDouble(ServiceFee);
						// The order total shown here is the gross fee sum; the payable amount
						// after coupon and balance comes from caculateTotalFee.
						double orderTotalFee = penalTyFee + latefee + serviceFee;
						// The balance already used by the order is passed in, so in detail mode
						// (activityType 1) it is subtracted as given, with no capping.
						caculateTotalFee(CouponFee,balanceFee);
						tv_order_total_money.setText("¥" + df.format(orderTotalFee));
						setOrderUI(StatuType);
						pay_info_container.setVisibility(View.VISIBLE);
						ll_detail_pay.setVisibility(View.VISIBLE);
						ll_time_id.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception ex) {

			}
		});
	}
	
	/**
	 * Strips all spaces and regroups the string in blocks of four for display. For example,
	 * "ABCDEFGHIJKL" becomes "ABCD EFGHIJKL" after the insert at 4, then "ABCD EFGH IJKL" after
	 * the insert at 9; at length 14 the insert at 14 is skipped. Each insert lengthens the buffer
	 * by one, which is why the positions step by 5. A string of four characters or fewer comes
	 * back without spaces, and at most four spaces are added.
	 */
	public String insertStringInParticularPosition(String src) {
        String regex = " ";
        StringBuffer stringBuffer = new StringBuffer(src.trim().replaceAll(" ",""));
        if(stringBuffer.length() > 4){
        stringBuffer.insert(4, regex);
        }
        if(stringBuffer.length() > 9){
        stringBuffer.insert(9, regex);
        }
        if(stringBuffer.length() > 14){
        stringBuffer.insert(14, regex);
        }
        if(stringBuffer.length() > 19){
        stringBuffer.insert(19, regex);
        }
        String str = stringBuffer.toString();
        return str;
	}
	
	/**
	 * Switches the visible blocks and labels for a status code: "0" unpaid with countdown, "1"
	 * cancelled, "2" in progress, "3" awaiting an extra payment, "4" done, "5" failed, "6"
	 * refunding, "7" refunded. Any other code changes nothing. Only views named in a branch are
	 * touched, so states reached one after another (for example "0" then "1") rely on each branch
	 * hiding what the previous one showed.
	 */
	private void setOrderUI(String type) {
		if (type.equals("0")) {
			ll_goPay.setVisibility(View.VISIBLE);
			view_statu1.setVisibility(View.VISIBLE);
			ll_time_count.setVisibility(View.VISIBLE);
			SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            long surplusMillisSeconds = 0;
            try {
            Date d = mFormat.parse(AddTime);
                long curtime = d.getTime();
                // The device clock is shifted by AppData.GETTIME before it is compared with the
                // order's creation time.
                long sycurtime = System.currentTimeMillis() + AppData.GETTIME;
                // 下单后 15 分钟内支付
                surplusMillisSeconds = curtime - sycurtime + 15 * 60 * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            setSurplusTime(surplusMillisSeconds);
			view_statu1.setVisibility(View.VISIBLE);
			view_statu2.setVisibility(View.GONE);
			ll_goPay.setVisibility(View.VISIBLE);
			ll_bujiao.setVisibility(View.GONE);
			ll_cancel_bottom.setVisibility(View.GONE);
			tv_order_status.setText("待支付");
		} else if (type.equals("3")) {
			view_statu1.setVisibility(View.VISIBLE);
			view_statu2.setVisibility(View.GONE);
			img_status.setImageResource(R.drawable.icon_wei_zhang_order_bg6);
			ll_goPay.setVisibility(View.GONE);
			// A positive additionalFee means the extra amount is still owed, so its amount and pay
			// button are shown; otherwise the amount already paid (useitionalFee) is shown with
			// the reminder button.
			if (additionalFee > 0) {
				tv_order_status.setText("待补缴");
				ll_add_money.setVisibility(View.VISIBLE);
				tv_add_Money.setText("¥" + additionalFee);
				tv_bujiao_status.setText("待补缴");
				ll_bujiao.setVisibility(View.VISIBLE);
			} else {
				tv_order_status.setText("待补缴");
				ll_handle_bottom.setVisibility(View.VISIBLE);
				ll_add_money.setVisibility(View.VISIBLE);
				tv_add_Money.setText("¥" + useitionalFee);
				tv_bujiao_status.setText("已补缴");
				// Once a reminder has been sent the button is greyed out and made non-clickable,
				// so it cannot be sent again.
				if(isReminder){
					tv_handle_cuidan.setText("加急办理中");
					tv_handle_cuidan.setTextColor(Color.parseColor("#ffffff"));
					tv_handle_cuidan.setBackgroundResource(R.drawable.bussi_grey_bg);
					tv_handle_cuidan.setClickable(false);
				} else {
					tv_handle_cuidan.setText("催单");
				}
			}
		} else if (type.equals("1")) {
			view_statu1.setVisibility(View.GONE);
			view_statu2.setVisibility(View.VISIBLE);
			ll_time_count.setVisibility(View.GONE);
			ll_time_count2.setVisibility(View.GONE);
			ll_bujiao.setVisibility(View.GONE);
			ll_goPay.setVisibility(View.GONE);
			ll_cancel_bottom.setVisibility(View.VISIBLE);
			ll_add_money.setVisibility(View.GONE);
			tv_order_status.setText("已取消");
		} else if (type.equals("2")) {
			view_statu1.setVisibility(View.VISIBLE);
			view_statu2.setVisibility(View.GONE);
			img_status.setImageResource(R.drawable.icon_wei_zhang_order_bg6);
			tv_order_status.setText("办理中");
			ll_handle_bottom.setVisibility(View.VISIBLE);
			if(isReminder){
				tv_handle_cuidan.setText("加急办理中");
				tv_handle_cuidan.setTextColor(Color.parseColor("#ffffff"));
				tv_handle_cuidan.setBackgroundResource(R.drawable.bussi_grey_bg);
				tv_handle_cuidan.setClickable(false);
			} else {
				tv_handle_cuidan.setText("催单");
			}
			ll_goPay.setVisibility(View.GONE);
		} else if (type.equals("4")) {
			view_statu1.setVisibility(View.VISIBLE);
			view_statu2.setVisibility(View.GONE);
			img_status.setImageResource(R.drawable.icon_wei_zhang_order_bg7);
			tv_order_status.setText("已完成");
			ll_handle_bottom.setVisibility(View.VISIBLE);
			ll_goPay.setVisibility(View.GONE);
			// The finished states (4 to 7) reuse the bottom button for rating instead of
			// reminders; onClick tells the two uses apart by StatuType.
			setCommentButton();
		} else if (type.equals("5")) {
			view_statu1.setVisibility(View.GONE);
			view_statu3.setVisibility(View.VISIBLE);
			tv_order_status.setText("办理失败");
			ll_handle_bottom.setVisibility(View.VISIBLE);
			ll_goPay.setVisibility(View.GONE);
			setCommentButton();
		} else if (type.equals("6")) {
			view_statu1.setVisibility(View.GONE);
			view_statu3.setVisibility(View.VISIBLE);
			img_status3.setImageResource(R.drawable.icon_wei_zhang_order_bg4);
			tv_order_status.setText("退款中");
			ll_handle_bottom.setVisibility(View.VISIBLE);
			ll_goPay.setVisibility(View.GONE);
			ll_add_money.setVisibility(View.GONE);
			setCommentButton();
		} else if (type.equals("7")) {
			view_statu1.setVisibility(View.GONE);
			view_statu3.setVisibility(View.VISIBLE);
			img_status3.setImageResource(R.drawable.icon_wei_zhang_order_bg4);
			tv_order_status.setText("已退款");
			ll_handle_bottom.setVisibility(View.VISIBLE);
			ll_goPay.setVisibility(View.GONE);
			setCommentButton();
		}
	}
	
	/**
	 * No rating exists when Evaluate is 0 and the description is empty. The label set here is also
	 * read back in onClick to choose between the write (1) and view (2) dialog modes.
	 */
	public void setCommentButton(){
		if(Evaluate == 0 && TextUtils.isEmpty(EvaluateDesc)){
			tv_handle_cuidan.setText("服务评价");
		} else {
			tv_handle_cuidan.setText("查看评价");
		}
	}
	
	/**
	 * Counts down once per second and writes the formatted remaining time into both countdown
	 * labels. When it reaches zero it switches to the cancelled layout at once and asks the server
	 * to cancel; cancelOrder's success path applies the same layout again.
	 */
	private void setSurplusTime(long surplusMillisSeconds) {
		mDownTimer = new CountDownTimer(surplusMillisSeconds, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				tv_time_count.setText("支付剩余时间:" + OilsPayOrderActivity.farmatSurplusTime(millisUntilFinished));
				tv_time_count2.setText("支付剩余时间:" + OilsPayOrderActivity.farmatSurplusTime(millisUntilFinished));
			}
			
			@Override
			public void onFinish() {
				setOrderUI("1");
				cancelOrder();
				tv_time_count.setText("支付超时，订单已取消");
				tv_time_count2.setText("支付超时，订单已取消");
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_pay_money:
			// Expands the fee breakdown when it is collapsed and collapses it when it is shown,
			// swapping the arrow icon to match.
			if (isHide) {
				view_line.setVisibility(View.VISIBLE);
				ll_money_container.setVisibility(View.VISIBLE);
				iv_indicater.setImageResource(R.drawable.icon_oils_pay_status_button);
			} else {
				view_line.setVisibility(View.GONE);
				ll_money_container.setVisibility(View.GONE);
				iv_indicater.setImageResource(R.drawable.icon_oils_pay_status_right);
			}
			isHide = !isHide;
			break;
		case R.id.ll_Coupon:
			Intent mIntent = new Intent(this, BussiIllegalCoupon.class);
			mIntent.putExtra("orderId", orderno);
			// Request code 10 is matched in onActivityResult, which reads the chosen coupon's id
			// and value.
			startActivityForResult(mIntent, 10);
			break;
		case R.id.ll_yue:
			// Nothing happens until a balance amount has loaded; the dialog gets the balance
			// truncated to a whole number.
			if (TextUtils.isEmpty(BalanceFee)) {
				break;
			}
			BalanceDialog balanceDial = new BalanceDialog(this, (int) Double.parseDouble(BalanceFee), "BussiIllegal");
			balanceDial.ShowDialog();
			break;
		case R.id.tv_goPay:
			goTopay(false);
			break;
		case R.id.tv_cancel_order:
			refund();
			break;
		case R.id.tv_payAddMoney:
			goTopay(true);
			break;
		case R.id.tv_reOrder:
			finish();
			startActivity(new Intent(this, BussiIllegalHomeActivity.class));
			break;
		case R.id.tv_handle_cuidan:
			// For finished orders the button opens the rating dialog; for other statuses it sends
			// a reminder, but only if none has been sent yet.
			if(StatuType.equals("4") || StatuType.equals("5") || StatuType.equals("6") || StatuType.equals("7")){
				if(tv_handle_cuidan.getText().equals("查看评价")){
					if(isComment) {
						CarOperationDialog mDialog = new CarOperationDialog(this, mComment , 2, mStar, orderno);
		                mDialog.showDialog();
					} else {
						CarOperationDialog mDialog = new CarOperationDialog(this, EvaluateDesc , 2, Evaluate, orderno);
		                mDialog.showDialog();
					}
				} else {
					CarOperationDialog mDialog = new CarOperationDialog(this, EvaluateDesc , 1, Evaluate, orderno);
	                mDialog.showDialog();
				}
			} else {
			// Flag "2" (anything other than "1") makes doCuidan grey out the button after a
			// successful reminder.
			if(!isReminder)
			doCuidan("2");
			}
			break;
		case R.id.view_back:
			finish();
			break;
		}
	}
	
	/**
	 * Asks the server to refund the order; on success it broadcasts the same cancel action as
	 * cancelOrder so listening screens can react, then shows the refunding layout (status "6").
	 */
	private void refund() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderno", orderno);
		HttpHandler.getInstance(mContext).getRequestDataNew(refundUrl, params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int idx, Object result) {
				try {
					JSONObject sObject = new JSONObject(result.toString());
					if (sObject.optBoolean("success")) {
						Toast.makeText(BussiIllegalConfirmActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						BussiIllegalConfirmActivity.this.sendBroadcast(new Intent("com.zenvorio.bussi.cancle_order"));
						setOrderUI("6");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception ex) {

			}
		});
	}
	
	/**
	 * Cancels the order on the server, sending the order number as "orderid" along with the user
	 * id. It is called when the payment countdown expires, and on success it broadcasts the cancel
	 * action and shows the cancelled layout.
	 */
	private void cancelOrder() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderno);
		params.put("uid", userId);
		HttpHandler.getInstance(mContext).getRequestDataNew(doCancelUrl, params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int idx, Object result) {
				try {
					JSONObject sObject = new JSONObject(result.toString());
					if (sObject.optBoolean("success")) {
						BussiIllegalConfirmActivity.this.sendBroadcast(new Intent("com.zenvorio.bussi.cancle_order"));
						setOrderUI("1");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception ex) {

			}
		});
	}
	
	/**
	 * Sends a reminder for the order and shows the server's message. With any flag other than "1",
	 * a successful reminder also turns the button into a greyed, non-clickable "加急办理中" label.
	 */
	private void doCuidan(final String flag) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderno", orderno);
		HttpHandler.getInstance(mContext).getRequestDataNew(doCuidanUrl, params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int idx, Object result) {
				try {
					JSONObject sObject = new JSONObject(result.toString());
					if (sObject.optBoolean("success")) {
						Toast.makeText(BussiIllegalConfirmActivity.this, sObject.getString("msg"), Toast.LENGTH_SHORT).show();
						if(!flag.equals("1")){
							tv_handle_cuidan.setText("加急办理中");
							tv_handle_cuidan.setTextColor(Color.parseColor("#ffffff"));
							tv_handle_cuidan.setBackgroundResource(R.drawable.bussi_grey_bg);
							tv_handle_cuidan.setClickable(false);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception ex) {

			}
		});
	}
	
	/**
	 * Creates the payment order on the server. flag true pays the outstanding extra fee, so coupon
	 * and balance are both sent as "0"; false sends the chosen coupon id and balance. A returned
	 * Fee of exactly "0" means nothing is left to pay, so the success screen opens directly;
	 * otherwise the payment screen receives the amount, order data and share data. In both cases
	 * this screen finishes.
	 */
	private void goTopay(boolean flag) {
		mDialog2 = new LoadingDialog(this);
		mDialog2.setText("订单生成中,请稍后");
		mDialog2.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("order", orderno);
		if(flag){
		params.put("cid", "0");
		params.put("balance", "0");
		} else {
		params.put("cid", CouponID);
		params.put("balance", "" + selectBalanceValue);
		}
		HttpHandler.getInstance(mContext).getRequestDataNew(goToPayUrl, params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int idx, Object result) {
				try {
					// The loading dialog is dismissed before parsing, so it closes even when the
					// response is not valid JSON.
					mDialog2.dismiss();
					JSONObject sObject = new JSONObject(result.toString());
					if (sObject.optBoolean("success")) {
						JSONObject bOject = sObject.getJSONObject("data");
						String money = bOject.getString("Fee");
						String coverImg = bOject.getString("coverImg");
						String serverTime = bOject.getString("serverTime");
						Boolean isCanshare = bOject.getBoolean("isCanshare");
						String shareContent  = bOject.getString("shareContent");
						String shareImgUrl  = bOject.getString("shareImgUrl");
						String shareTitle  = bOject.getString("shareTitle");
						String shareUrl  = bOject.getString("shareUrl");
						if(money.equals("0")){
							Intent mIntent = new Intent(BussiIllegalConfirmActivity.this,BussiSuccessActivity.class);
							mIntent.putExtra("isCanshare", isCanshare);
							mIntent.putExtra("shareContent", shareContent);
							mIntent.putExtra("shareImgUrl", shareImgUrl);
							mIntent.putExtra("shareTitle", shareTitle);
							mIntent.putExtra("shareUrl", shareUrl);
							mIntent.putExtra("success", "true");
							mIntent.putExtra("mOrderId", orderno);
							startActivity(mIntent);
							finish();
						} else {
							Intent mIntent = new Intent(BussiIllegalConfirmActivity.this, BussiIllegalPayActivity.class);
							mIntent.putExtra("money", money);
							mIntent.putExtra("OrderNo", OrderNo);
							mIntent.putExtra("orderId", orderno);
							mIntent.putExtra("AddTime", AddTime);
							mIntent.putExtra("serverTime", serverTime);
							mIntent.putExtra("coverImg", coverImg);
							mIntent.putExtra("from", activityType);
							mIntent.putExtra("StatuType", StatuType);
							mIntent.putExtra("isCanshare", isCanshare + "");
							mIntent.putExtra("shareContent", shareContent);
							mIntent.putExtra("shareImgUrl", shareImgUrl);
							mIntent.putExtra("shareTitle", shareTitle);
							mIntent.putExtra("shareUrl", shareUrl);
							startActivityForResult(mIntent,2);
							finish();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception ex) {
				mDialog2.dismiss();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A coupon value of "0" means the user chose no coupon; in either case the total is
		// recomputed with the current balance choice.
		if(requestCode == 10 && resultCode == RESULT_OK){
			CouponID = data.getStringExtra("couponId");
			CouponFee = data.getStringExtra("couponValue");
			if(CouponFee.equals("0")){
				tv_CouponFee.setText("未使用优惠券");
			} else {
				tv_CouponFee.setText("-¥" + CouponFee);
			}
			caculateTotalFee(CouponFee,selectBalanceValue);
		}
		// When the payment screen reports a cancel in detail mode, the page switches to the
		// cancelled layout and stops the countdown that setOrderUI started.
		if(requestCode == 2 && resultCode == RESULT_OK && data.getStringExtra("flag").equals("cancel")){
			if(activityType != 0){
			mType = "1";
			setOrderUI("1");
			mDownTimer.cancel();
			}
		}
	}
	
	/**
	 * Total due is the three fees minus the coupon, then minus the balance. A coupon larger than
	 * the fee sum makes the total 0 and leaves the balance unused. In confirm mode a balance above
	 * what remains is capped: fees 200 + 20 + 30 = 250, coupon 10 leaves 240, a balance of 300 is
	 * cut to 240 and the total becomes 0, while a balance of 50 leaves 190. In detail mode (1) the
	 * given balance is subtracted and stored as it is.
	 */
	private void caculateTotalFee(String couponFee, double mSelectBalanceValue) {
		
		beforeMoney = penalTyFee + latefee + serviceFee;
		double coupon = Double.parseDouble(couponFee);
		if (coupon > beforeMoney){
			afterMoney = 0;
		} else {
			afterMoney = beforeMoney - coupon;
			if(activityType == 0){
			if(mSelectBalanceValue > afterMoney){
			selectBalanceValue = afterMoney;
			tv_BalanceFee.setText("-¥" + selectBalanceValue);
			afterMoney = 0;
			} else {
			afterMoney = afterMoney - selectBalanceValue;
			}
			} else if(activityType == 1){
			afterMoney = afterMoney - mSelectBalanceValue;
			selectBalanceValue = mSelectBalanceValue;
			}
		}
		// "0.##" drops trailing zeros and keeps at most two decimals, so 190.0 shows as "¥190" and
		// 12.5 as "¥12.5".
		DecimalFormat df = new DecimalFormat("0.##");
		tv_totalMoney.setText("¥" + df.format(afterMoney));
		tv_wait_totalMoney.setText("¥" + df.format(afterMoney));
	}

}
