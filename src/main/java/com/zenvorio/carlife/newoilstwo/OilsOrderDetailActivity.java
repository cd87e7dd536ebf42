/*
 * Displays one oil-card recharge order loaded from the server and offers the actions its status
 * allows. onCreate reads the order ID and type from the Intent and binds the views, then
 * getOilsOrderInfo requests the detail. The reply is copied into mDirctMap and rendered by
 * setTypeValue, and setOrderStatus then picks the buttons, the progress strip and the extra
 * amounts from the status string. The bottom buttons are dispatched by their visible text in
 * MyClickListener, which opens the payment, redeem, loss/card-change or reorder screens, or calls
 * the cancel and refund endpoints. Results from those screens come back through onActivityResult
 * and redraw the status, and an unpaid order runs a countdown that cancels the order when it
 * reaches zero.
 */
package com.zenvorio.carlife.newoilstwo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PackageDetailChargeAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newoils.OilLostChangeActivity;
import com.zenvorio.carlife.newoils.OilRedeemActivity;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.scrollaview.ObservableScrollView;
import com.zenvorio.carlife.scrollaview.OnScrollChangedCallback;
import com.zenvorio.carlife.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加油 订单详情
 * 
 */
public class OilsOrderDetailActivity extends BaseActivity implements OnClickListener{

/**
 * Invoice row. initView shows it only for 即时充值 orders and hides it for every other order type.
 */
private View mFaPiaoContainer;	
private String mOrderId;//订单ID
private String mOrderType;//订单类型
/**
 * Set from the detail reply and from result code 100, and passed as the orderStatus extra to
 * OilRedeemActivity.
 */
private String myStatus;//订单状态
/**
 * These four public fields copy the loss and card-change fields of the reply. Result code 119
 * overwrites them, and they are sent as extras each time 挂失/换卡 is pressed.
 */
public String myLossStatus;//挂失状态
public String myChangeStatus;//换卡状态
public String myNewCardNum;//新卡号
public String myLossReason;//挂失原因
//顶部——信息
private TextView mUserName;//用户姓名
private TextView mCompanyName;//石油公司名称
private TextView mUserCard;//用户卡号

//订单信息部分
private TextView mBalancePriceText;//余额
private TextView mCouponPriceText;//优惠券面值
private TextView mOrderTimeText;//订单创建时间
private TextView mOrderIdText;//订单ID
private TextView mOrderStatusText;//订单状态
private TextView mOrderPriceText;//价格

//充值部分信息
private TextView mMoneyTextView;//充值金额显示
private TextView mGiftMoney;
private TextView mPayAmount;
private TextView mTypeTextView;//充值类型
private TextView mMonthTextView;//充值月份显示
/**
 * Eight progress-strip drawables filled by addImges. setStutasPosition picks one by its index m,
 * so any index passed must stay within 0 to 7.
 */
private int[] mOrderTypeImgs;
private TextView mFaPiaoText;

private View mButtonContainer;
/**
 * Labels of the progress strip. setStutasPosition fills up to four of them, and the position
 * methods place them against the strip image.
 */
private TextView mTextView1,mTextView2,mTextView3,mTextView4;
private ImageView mStatusImg;
/**
 * Action buttons whose current text is also the command that MyClickListener switches on.
 */
private TextView mButton1,mButton2,mButton3;

/**
 * Payment countdown for a 待支付 order. It is cancelled when any other status is drawn and in
 * onDestroy.
 */
private CountDownTimer mDownTimer;
private View mDrictNotice,mExtraContainer,mExtracontainer2;
private View mNoticeContainer1,mNoticeContainer2;
private ImageView mNoticeIcon2,mNoticeIcon1;
private TextView mNoticeText1,mNoticeText2;
private TextView mExtraTitle1,mExtraTitle2;
private TextView mExtraMoney1,mExtraMoney2;
/**
 * Open state of the package recharge list, flipped on each tap of advance_charge_container.
 */
private boolean isShow;
private ListView mPackageListView;
private PackageDetailChargeAdapter mAdapter;
/**
 * Rows shown inline in the package list, at most six. mAdapter reads this list, so rows are added
 * to it before notifyDataSetChanged is called.
 */
private List<Map<String, String>> mData = new ArrayList<Map<String,String>>();
private View mPackageChargeContainer;
private ImageView moreImage,moreImage1;
private View mPayMoneyDetail, mMoreChargeDetailView;
/**
 * Open state of the payment breakdown, flipped on each tap of the price row.
 */
private boolean isPriceShow;
private View mExtraMark;
/**
 * True only while the drawn status is 待支付. It gates the second notice bar in the scroll callback
 * and the timer teardown at the end of setOrderStatus.
 */
private boolean isShowNotice;
/**
 * Every field of the detail reply as a string, keyed by its JSON name. Status drawing, the
 * dialogs, the buttons and the screens this activity opens all read from it, and local status
 * changes write back into it.
 */
private Map<String, String> mDirctMap = new HashMap<String, String>();
/**
 * Every recharge entry of a package order, with no cap at six. The whole list is passed to
 * OilsPackageChargeDetailActivity.
 */
private ArrayList<SerializableMap> mRechargeDateList = new ArrayList<SerializableMap>();
Context mContext;
/**
 * 10 dp in pixels. setStutasPosition sets it, and the position methods add it to the margins of
 * the outer labels.
 */
int distance;
private ImageView mTitleImage;
private TextView mTitleText;
private View mTitleContainer;
private ObservableScrollView mScollerView;
/**
 * Scroll offset in pixels at which the title bar becomes fully opaque and the second notice bar
 * appears.
 */
private float mScrollHeigh;

/**
 * mDialog confirms a refund request. mDialog1 only shows the explanation behind mExtraMark and
 * closes on its first button.
 */
CarLifeDialog mDialog;
CarLifeDialog mDialog1;
private View mExtraImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		// The no-title feature has to be requested before setContentView, because the window
		// cannot take it after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oils_order_detail);
		
		mDialog = new CarLifeDialog(this);
		mDialog1 = new CarLifeDialog(this);
		
		// Both extras go into the detail request. mOrderType also picks the 即时充值 layout or the
		// package layout everywhere in this class.
		mOrderId = getIntent().getStringExtra("orderID");
		mOrderType = getIntent().getStringExtra("c_order_type");
		System.out.println(mOrderType);
		
		// addImges has to run before any status is drawn, because setStutasPosition indexes
		// mOrderTypeImgs. initView has to run before the request, because the reply callback
		// writes into its views.
		addImges();
		initView();
		
		getOilsOrderInfo();
		
		// The first button sends the refund request. The dialog is closed only after the server
		// answers with 1000.
		mDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
			@Override
			public void onButton2Click(View v) {mDialog.dismiss();}
			
			@Override
			public void onButton1Click(View v) {
				applyForRefund();
			}
		});
		
		// Information-only dialog: the second button does nothing and the first one closes it.
		mDialog1.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
			
			@Override
			public void onButton2Click(View v) {
				
			}
			
			@Override
			public void onButton1Click(View v) {
				mDialog1.dismiss();
			}
		});
		
	}
	
	/**
	 * 获取充值流程,用户申请退款
	 */
		private void applyForRefund() {
			// Takes the order ID that the server echoed into mDirctMap, so it needs the detail
			// reply to have arrived first.
			Map<String, String> params = new HashMap<String, String>();
			params.put("orderID", mDirctMap.get("orderID"));
			HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.oil_card_ApplyForRefund), params, new HttpCallBackInterface() {

				@Override
				public void onSuccess(int code, Object object) {
						Log.e("TAG",object.toString());
					// Only code 1000 counts as success. The status is then switched to 退款中
					// locally, with no reload. Any other code leaves the dialog open, and a
					// network failure is ignored.
					if(code == 1000){
						mDirctMap.put("orderStatus", "退款中");
						setOrderStatus("退款中");
						mDialog.dismiss();
					}
				}

				@Override
				public void onFilare(Exception e) {}
			});
		}
		private void addImges() {
			// setOrderStatus picks these drawables by position: each status case passes one index
			// from 2 to 7, so the order of this list matters.
			mOrderTypeImgs=new int[8];
			mOrderTypeImgs[0]=R.drawable.icon_wei_zhang_order_bg1;
			mOrderTypeImgs[1]=R.drawable.icon_wei_zhang_order_bg2;
			mOrderTypeImgs[2]=R.drawable.icon_wei_zhang_order_bg3;
			mOrderTypeImgs[3]=R.drawable.icon_wei_zhang_order_bg4;
			mOrderTypeImgs[4]=R.drawable.icon_wei_zhang_order_bg5;
			mOrderTypeImgs[5]=R.drawable.icon_wei_zhang_order_bg6;
			mOrderTypeImgs[6]=R.drawable.icon_wei_zhang_order_bg7;
			mOrderTypeImgs[7]=R.drawable.icon_wei_zhang_order_bg8;
		}

		/**
		 * 初始化布局
		 */

		private void initView() {
		//设置用户信息
		mUserCard = (TextView) findViewById(R.id.text_user_card);
		mUserName = (TextView) findViewById(R.id.text_user_name);
		mCompanyName = (TextView) findViewById(R.id.text_company_name);
		
		mDrictNotice = findViewById(R.id.drict_notice);
		// The back view finishes the activity through onClick.
		findViewById(R.id.view_back_new_oils).setOnClickListener(this);
		
		mExtraContainer = findViewById(R.id.extra_container);
		mExtraTitle1 = (TextView) findViewById(R.id.extra_title1);
		mExtraTitle2 = (TextView) findViewById(R.id.extra_title2);
		mExtraMoney1 = (TextView) findViewById(R.id.extra_money1);
		mExtraMoney2 = (TextView) findViewById(R.id.extra_money2);
		mExtraMark = findViewById(R.id.extra_mark);
		mExtraImg = findViewById(R.id.extra_img);
		mExtracontainer2 = findViewById(R.id.extra_container2);
				
		mFaPiaoContainer = findViewById(R.id.order_fa_piao_container);
		
		mNoticeContainer1 = findViewById(R.id.oils_notice_container1);
		mNoticeContainer2 = findViewById(R.id.oils_notice_container2);
		mNoticeText1 = (TextView) findViewById(R.id.oils_notice_text1);
		mNoticeText2 = (TextView) findViewById(R.id.oils_notice_text2);
		mNoticeIcon2 = (ImageView) findViewById(R.id.oils_notice_icon2);
		mNoticeIcon1 = (ImageView) findViewById(R.id.oils_notice_icon1);
		
		// moreImage is the arrow on the package row and moreImage1 is the arrow on the price row.
		// onClick flips each one between the same two drawables.
		moreImage = (ImageView) findViewById(R.id.advance_charge_img);
		moreImage1 = (ImageView) findViewById(R.id.more_img);
		//设置流程第一部分
		mMonthTextView = (TextView) findViewById(R.id.advance_month_text);
		mGiftMoney = (TextView) findViewById(R.id.gift_money);
		mMoneyTextView = (TextView) findViewById(R.id.advance_money_text);
		mPayAmount = (TextView) findViewById(R.id.pay_amount);
		mTypeTextView = (TextView) findViewById(R.id.advance_type_text);
		
		//订单信息
		mOrderStatusText = (TextView) findViewById(R.id.text_order_status);//订单状态
		mOrderIdText = (TextView) findViewById(R.id.text_order_id);//订单ID
		mOrderTimeText = (TextView) findViewById(R.id.text_order_creat_time);//订单创建时间
		mBalancePriceText = (TextView) findViewById(R.id.text_balance_price);//余额
		mCouponPriceText = (TextView) findViewById(R.id.text_coupon_price);//优惠券面值
		mOrderPriceText = (TextView) findViewById(R.id.text_order_price);//价格
		mFaPiaoText = (TextView) findViewById(R.id.text_order_fa_piao);
		//获取底部按钮信息
		mButtonContainer = findViewById(R.id.button_container);
		mTextView1 = (TextView) findViewById(R.id.text1);
		mTextView2 = (TextView) findViewById(R.id.text2);
		mTextView3 = (TextView) findViewById(R.id.text3);
		mTextView4 = (TextView) findViewById(R.id.text4);
		mStatusImg = (ImageView) findViewById(R.id.status_img);
		
		mButton1 = (TextView) findViewById(R.id.button1);
		mButton2 = (TextView) findViewById(R.id.button2);
		mButton3 = (TextView) findViewById(R.id.button3);
		// Each button gets its own MyClickListener. The listener keeps no state, so what a press
		// does depends only on the button's current text.
		mButton1.setOnClickListener(new MyClickListener());
		mButton2.setOnClickListener(new MyClickListener());
		mButton3.setOnClickListener(new MyClickListener());
		
		mPayMoneyDetail = findViewById(R.id.pay_money_detail);
		findViewById(R.id.text_order_price_container).setOnClickListener(this);
		
		//顶部
		mTitleText = (TextView) findViewById(R.id.title_name);
		mTitleImage = (ImageView) findViewById(R.id.oils_order_back_img);
		// This dimension sets how far the user must scroll before the title bar is fully opaque.
		mScrollHeigh = getResources().getDimension(R.dimen.scroll_title_heigh);
		mTitleContainer = findViewById(R.id.view_top_bar_city_choice);
		mScollerView = (ObservableScrollView) findViewById(R.id.observable_scollerView);
		mScollerView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
							
			@SuppressLint("NewApi")
			@Override
			public void onScroll(int l, int t) {
				// The second notice bar appears only for unpaid orders, and only while the scroll
				// offset t is past mScrollHeigh.
				if(isShowNotice){
					if (t > mScrollHeigh) 
						mNoticeContainer2.setVisibility(View.VISIBLE);
					else
						mNoticeContainer2.setVisibility(View.GONE);
					}
				// Bar opacity grows in step with the scroll offset. For example, with mScrollHeigh
				// at 200 px, t = 50 gives 0.25 and t = 150 gives 0.75. Above 1.0 the value is not
				// clamped here.
				float alpha = (float) (1.00*t/mScrollHeigh);
				mTitleContainer.setAlpha(alpha);
				// Below the halfway point, the white icon and title fade out as the bar fades in.
				// From halfway on, the dark icon and #333333 text fade in along with the bar.
				if (alpha < 0.5) {
					mTitleText.setTextColor(Color.WHITE);
					mTitleImage.setImageResource(R.drawable.icon_sencond_hand_car_back);
					mTitleText.setAlpha(1 - alpha);
					mTitleImage.setAlpha(1 - alpha);
					
				} else if (alpha >= 0.5) {
					mTitleImage.setImageResource(R.drawable.icon_sencond_hand_car_back2);
					mTitleText.setTextColor(Color.parseColor("#333333"));
					mTitleText.setAlpha(alpha);
					mTitleImage.setAlpha(alpha);
				}
			}
		});

		// Only 即时充值 orders get the invoice row. Every other type gets the package list, its toggle
		// and the "more" link. mPackageChargeContainer, mAdapter and mMoreChargeDetailView are
		// assigned only in this else branch, and setTypeValue uses them only under the same
		// mOrderType test.
		if("即时充值".equals(mOrderType)){
			moreImage.setVisibility(View.GONE);
			mFaPiaoContainer.setVisibility(View.VISIBLE);
		}else{
			moreImage.setVisibility(View.VISIBLE);
			//套餐充值列表
			mPackageChargeContainer = findViewById(R.id.advance_package_charge_container);
			mPackageListView = (ListView) findViewById(R.id.package_charge_listView);
			mAdapter = new PackageDetailChargeAdapter(mData);
			mPackageListView.setAdapter(mAdapter);
			findViewById(R.id.advance_charge_container).setOnClickListener(this);
			mMoreChargeDetailView = findViewById(R.id.more_charge_detail);
			mMoreChargeDetailView.setOnClickListener(this);
			
			mFaPiaoContainer.setVisibility(View.GONE);
		}
		
		mExtraMark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String title;
				// The text is chosen at tap time from mDirctMap, so a local change such as the
				// switch to 退款中 after a refund request is already reflected.
				if("延时充值".equals(mDirctMap.get("orderStatus")))
					title = "抱歉，由于系统繁忙，目前只部分充值成功，您可选择退回剩余款项或等待继续为您充值。";
				else if("退款中".equals(mDirctMap.get("orderStatus")))
					title = "优惠券将全退；立减、余额及第三方支付金额将按相应比例原路退回，请注意查收短信。";
				else
					title = "优惠券已经全退；立减、余额及第三方支付金额已经按相应比例原路退回，请注意查看已收短信。";
				mDialog1.ShowDialog("知道了",null, title, null, null,null ,
						3,
						3);
				
			
			}
		});
	}

		@Override
		public void onClick(View arg0) {
			// Handles only the views registered with this activity as listener. The bottom buttons
			// go to MyClickListener instead.
			int id =arg0.getId();
			switch(id){
			case R.id.advance_charge_container:
				// Pressing the package row toggles the inline recharge list and swaps its arrow to
				// match.
				isShow = !isShow;
				if(isShow){
					moreImage.setImageResource(R.drawable.icon_oils_pay_status_button);
					mPackageChargeContainer.setVisibility(View.VISIBLE);
				}else{
					moreImage.setImageResource(R.drawable.icon_oils_pay_status_right);
					mPackageChargeContainer.setVisibility(View.GONE);
				}
				break;
			case R.id.view_back_new_oils:
				finish();
				break;
			case R.id.more_charge_detail://更多充值记录
				// Passes the full recharge list, not just the six shown rows, along with the total
				// top-up value.
				startActivity(new Intent(this, OilsPackageChargeDetailActivity.class)
						.putExtra("type", " 订单详情")
						.putExtra("package_data", mRechargeDateList)
						.putExtra("amount", mDirctMap.get("topUpValue")));
				break;
			case R.id.text_order_price_container://展开价格
				// Pressing the price row toggles the payment breakdown in the same way.
				isPriceShow = !isPriceShow;
				if(isPriceShow){
					moreImage1.setImageResource(R.drawable.icon_oils_pay_status_button);
					mPayMoneyDetail.setVisibility(View.VISIBLE);
				}else{
					moreImage1.setImageResource(R.drawable.icon_oils_pay_status_right);
					mPayMoneyDetail.setVisibility(View.GONE);
				}
				break;
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Result codes are tested before the request code. Code 100 brings a new status and
			// redraws the screen. Code 119 brings the loss and change fields without a redraw.
			// Only a result with neither code, coming from request 102 (the payment screen),
			// starts a server re-check.
			if(resultCode == 100){
				myStatus = data.getStringExtra("orderStatus");
				mDirctMap.put("orderStatus", myStatus);
				setOrderStatus(myStatus);
			}else if(resultCode == 119){
				myLossStatus = data.getStringExtra("lossStatus");
				myChangeStatus = data.getStringExtra("changeStatus");
				myNewCardNum = data.getStringExtra("newCardNum");
				myLossReason = data.getStringExtra("lossReason");
			}else if(requestCode == 102)
				checkOrderStatus();
		}
		
		/**  
		 * 设置文字内容，并且计算Textview的宽度和高度
		 */
		private void setTextViewText(TextView tv,String str){
			// Empty or null text hides the label, which lets the same four views show a strip of
			// two, three or four stages.
			if(!TextUtils.isEmpty(str)){
			tv.setVisibility(View.VISIBLE);
			tv.setText(str);
			// Measuring with UNSPECIFIED specs gives the label's natural size at once, before any
			// layout pass. The position methods then read this size through getMeasuredWidth.
			int w=View.MeasureSpec.makeMeasureSpec(0,
			  android.view.View.MeasureSpec.UNSPECIFIED);
			int h=View.MeasureSpec.makeMeasureSpec(0, 
			  android.view.View.MeasureSpec.UNSPECIFIED);
			tv.measure(w, h);
			}else
				tv.setVisibility(View.GONE);
		}
		
		/** 
		 * 设置显示订单状态
		 */
		private void setStutasPosition(String string1,String string2,String string3,String string4,int n,int m){
			// Labels are filled and measured first, because the position methods that follow
			// depend on their measured widths.
			setTextViewText(mTextView1, string1);
			setTextViewText(mTextView2, string2);
			setTextViewText(mTextView3, string3);
			setTextViewText(mTextView4, string4);
			// m selects the strip image, and n is how many labels get positioned. Any value of n
			// other than 2, 3 or 4 leaves the label positions unchanged.
			mStatusImg.setImageResource(mOrderTypeImgs[m]);
			int w=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			// The image is measured for the same reason, since its width sets where every label
			// goes.
			mStatusImg.measure(w, h);
			distance=Utils.dip2px(mContext, 10);
			switch (n) {
				case 2:
					setTwoNumPosition();
					break;
				case 3:
					setThreeNumPosition();
					break;
				case 4:	
					setFourNumPosition();
					break;
			}
		}
		
		/**
		 * 当状态为两个时的viewposition
		 * **/
		private void setTwoNumPosition(){
			
			LayoutParams params1= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			LayoutParams params2= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			int screenWidth =getResources().getDisplayMetrics().widthPixels;
			// Left edge of the centred strip image. Each outer label is centred on an edge of the
			// image and then moved inward by distance. For example, a 1080 px screen, a 600 px
			// image and a 100 px label give a margin of 240 − 50 = 190, plus 10 dp.
			int imageLeftSinde = (screenWidth-mStatusImg.getMeasuredWidth())/2;
			int distanceLeft = imageLeftSinde-mTextView1.getMeasuredWidth()/2;
			int distanceRight = imageLeftSinde-mTextView2.getMeasuredWidth()/2;
			
			params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			// The right label mirrors the left one, measured from the right edge of the parent.
			params1.leftMargin=distanceLeft+distance;
			params2.rightMargin=distanceRight+distance;
			
			mTextView1.setLayoutParams(params1);
			mTextView2.setLayoutParams(params2);
		}
		
		/**
		 * 当状态为三个时的viewposition
		 * **/
		private void setThreeNumPosition(){
			
			LayoutParams params1= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			LayoutParams params2= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			LayoutParams params3= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			int screenWidth =getResources().getDisplayMetrics().widthPixels;
			int imageLeftSinde = (screenWidth-mStatusImg.getMeasuredWidth())/2;
			int distanceLeft = imageLeftSinde-mTextView1.getMeasuredWidth()/2;
			int distanceRight = imageLeftSinde-mTextView3.getMeasuredWidth()/2;
			
			params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params1.leftMargin=distanceLeft+distance;
			
			params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params3.rightMargin=distanceRight+distance;
			
			// With three stages, the middle label is simply centred in the parent, which is also
			// the centre of the image.
			params2.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			mTextView1.setLayoutParams(params1);
			mTextView3.setLayoutParams(params3);
			mTextView2.setLayoutParams(params2);
			
		}
		
		/**
		 * 当状态为四个时的viewposition
		 * **/
		private void setFourNumPosition(){
			LayoutParams params1= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			LayoutParams params2= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			LayoutParams params3= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			LayoutParams params4= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			int screenWidth =getResources().getDisplayMetrics().widthPixels;
			int imageLeftSinde = (screenWidth-mStatusImg.getMeasuredWidth())/2;
			int distanceLeft = imageLeftSinde-mTextView1.getMeasuredWidth()/2;
			int distanceRight = imageLeftSinde-mTextView4.getMeasuredWidth()/2;
			// The two middle labels are centred at one third and two thirds of the image width.
			// With the numbers above, a 100 px label gets 240 + 200 − 50 = 390 and 240 + 400 − 50
			// = 590.
			int distanceCe1 = imageLeftSinde+mStatusImg.getMeasuredWidth()/3-mTextView2.getMeasuredWidth()/2;
			int distanceCe2 = imageLeftSinde+mStatusImg.getMeasuredWidth()/3*2-mTextView3.getMeasuredWidth()/2;
			
			
			params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params4.rightMargin=distanceRight+distance;
			params1.leftMargin=distanceLeft+distance;
			// These two have no alignment rule, so RelativeLayout places them from the parent's
			// left edge, and the margins act as absolute offsets.
			params2.leftMargin=distanceCe1;
			params3.leftMargin=distanceCe2;
			
			mTextView1.setLayoutParams(params1);
			mTextView4.setLayoutParams(params4);
			mTextView2.setLayoutParams(params2);
			mTextView3.setLayoutParams(params3);
			
		}
		
		/**
		 * 获取充值订单详情的处理
		 */
		public void getOilsOrderInfo(){
			Map<String, String> map = new HashMap<String, String>();
			map.put("orderID", mOrderId);
			map.put("type", mOrderType);
			String url = getString(R.string.oil_card_GetOrderDetail);
			// The reply fills mDirctMap first, then the static fields, and only then the
			// status-dependent parts.
			HttpHandler.getInstance(mContext).getRequestDataNew(url, map, new HttpCallBackInterface() {
				@SuppressLint("SimpleDateFormat")
				@Override
				public void onSuccess(int code, Object object) {
					// Only code 1000 is handled. With any other code the views stay hidden, and a
					// network failure does nothing.
					if(code == 1000){
						try {
							mScollerView.setVisibility(View.VISIBLE);
							mButtonContainer.setVisibility(View.VISIBLE);
							JSONObject obj = new JSONObject(object.toString());
							JSONObject data = obj.getJSONObject("data");
							
							// optString returns an empty string for a missing key, so these
							// entries are present even when the server leaves a field out.
							mDirctMap.put("oilCompany", data.optString("oilCompany"));
							mDirctMap.put("orderID", data.optString("orderID"));
							mDirctMap.put("cardNum", data.optString("cardNum"));
							mDirctMap.put("realName", data.optString("realName"));
							mDirctMap.put("couponID", data.optString("couponID"));
							mDirctMap.put("couponValue", data.optString("couponValue"));
							mDirctMap.put("balanceValue", data.optString("balanceValue"));
							mDirctMap.put("topUpValue", data.optString("topUpValue"));
							mDirctMap.put("giftAwayValue", data.optString("giftAwayValue"));
							mDirctMap.put("paymentAmount", data.optString("paymentAmount"));
							mDirctMap.put("orderStatus", data.optString("orderStatus"));
							mDirctMap.put("channelType", data.optString("channelType"));
							mDirctMap.put("paymentStatus", data.optString("paymentStatus"));
							mDirctMap.put("isDeleted", data.optString("isDeleted"));
							mDirctMap.put("createTime", data.optString("createTime"));
							mDirctMap.put("AvailableBalanceAndCoupons", data.optString("AvailableBalanceAndCoupons"));
							mDirctMap.put("isMonthFirst", data.optString("isMonthFirst"));
							mDirctMap.put("invoice", data.optString("invoice"));//是否需要发票 1:需要
							mDirctMap.put("returnValue", data.optString("returnValue"));//套餐是已充值面值
							mDirctMap.put("notReturnValue", data.optString("notReturnValue"));//套餐是未充值面值
							mDirctMap.put("lossStatus", data.optString("lossStatus"));
							mDirctMap.put("changeStatus", data.optString("changeStatus"));
							mDirctMap.put("lossReason", data.optString("lossReason"));
							mDirctMap.put("newCardNum", data.optString("newCardNum"));
							mDirctMap.put("currentAccount", data.optString("currentAccount"));
							mDirctMap.put("delayArrival", data.optString("delayArrival"));
							
							// Copies of the status and card-change fields that the buttons and
							// onActivityResult work with directly.
							myStatus = data.optString("orderStatus");
							myLossStatus = data.optString("lossStatus");
							myChangeStatus = data.optString("changeStatus");
							myNewCardNum = data.optString("newCardNum");
							myLossReason = data.optString("lossReason");
							
							// Pay-link fields are read only for unpaid orders, from the top level
							// of the reply rather than from data, and are carried along when 继续支付
							// forwards mDirctMap.
							if("待支付".equals(mDirctMap.get("orderStatus"))){
								JSONObject payLinkedData_obj = new JSONObject(object.toString()).getJSONObject("payLinkedData");
								mDirctMap.put("OnActivity", payLinkedData_obj.optString("OnActivity"));
								mDirctMap.put("ActivityUrl", payLinkedData_obj.optString("ActivityUrl"));
								mDirctMap.put("coverImg", payLinkedData_obj.optString("coverImg"));
								mDirctMap.put("articleUrl", payLinkedData_obj.optString("articleUrl"));
							}
							
							//有些订单数据不一样  走不同的流程
							setTypeValue(data);
							
							// The status is applied after setTypeValue, because setExtraData reads
							// returnNum and notReturnNum, which setTypeValue stores for package
							// orders.
							setOrderStatus(mDirctMap.get("orderStatus"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				@Override
				public void onFilare(Exception e) {}
			});
		}
		
		private void setTypeValue(JSONObject data) throws Exception{
			// The invoice flag counts as set only for the exact string "1". Any other value shows
			// 不需要.
			if("1".equals(mDirctMap.get("invoice")))
				mFaPiaoText.setText("需要");
			else
				mFaPiaoText.setText("不需要");
			
			String CompanyName = data.optString("oilCompany");
			
			// Groups the card number in fours. A 16-digit number becomes 1234 5678 9012 3456 after
			// the three inserts, at length 19. The number needs at least 12 characters, otherwise
			// insert(14) throws and the catch in the caller ends rendering.
			StringBuffer buffer =new StringBuffer(mDirctMap.get("cardNum"));
		    buffer.insert(4, " ");
		    buffer.insert(9, " ");
		    buffer.insert(14, " ");
		    // Longer numbers, such as 19 digits, give a length of 22 after three inserts and get a
		    // fourth space, leaving the remaining digits as a final group.
		    if(buffer.length() > 19)
		    	buffer.insert(19, " ");
			mUserCard.setText(buffer.toString());
			// Server dates use slashes and are shown with dashes. The raw value is still parsed
			// later with the slash pattern.
			mOrderTimeText.setText(mDirctMap.get("createTime").replaceAll("/", "-"));
			mOrderIdText.setText(mOrderId);
			mCompanyName.setText(CompanyName);
			mUserName.setText(mDirctMap.get("realName"));
			mBalancePriceText.setText("-\u00A5"+mDirctMap.get("balanceValue"));
			mCouponPriceText.setText("-\u00A5"+mDirctMap.get("couponValue"));
			mOrderPriceText.setText("\u00A5"+mDirctMap.get("paymentAmount"));
			
			//充值类型 充值内容显示
			if("即时充值".equals(mOrderType)){
				 mTypeTextView.setText("充值金额");
				 mMonthTextView.setText("\u00A5"+mDirctMap.get("topUpValue"));
				 mPayAmount.setText("\u00A5"+mDirctMap.get("topUpValue"));
				 mGiftMoney.setText("-\u00A5"+mDirctMap.get("giftAwayValue"));
				 if(!mDirctMap.get("giftAwayValue").equals("0"))
					mMoneyTextView.setText("减"+mDirctMap.get("giftAwayValue"));
				 else
					mMoneyTextView.setVisibility(View.GONE);
			}else{
				mTypeTextView.setText("套餐类型");
				
				// Stored before the status is drawn, because setExtraData computes the count
				// fractions from returnNum and notReturnNum.
				mDirctMap.put("attach", data.optString("attach"));
				mDirctMap.put("userTel", data.optString("userTel"));
				mDirctMap.put("returnValue", data.optString("returnValue"));
				mDirctMap.put("notReturnValue", data.optString("notReturnValue"));
				mDirctMap.put("returnNum", data.optString("returnNum"));
				mDirctMap.put("notReturnNum", data.optString("notReturnNum"));
				// getJSONArray and getString throw if the field is missing, which ends rendering
				// in the caller's catch.
				JSONArray rechargeDateList_array = data.getJSONArray("rechargeDateList");
				
				mPayAmount.setText("\u00A5"+mDirctMap.get("topUpValue"));
				mGiftMoney.setText("-\u00A5"+data.getString("giftAwayValue"));
				
				// An empty list leaves the month text, the money text and the inline list
				// untouched.
				if(rechargeDateList_array.length() > 0){
					// Builds the package summary, for example discount 9.5 with three entries
					// shows 9.5折3个月.
					mMonthTextView.setText(data.optString("discount")+"折"+rechargeDateList_array.length()+"个月");
					if(!data.getString("giftAwayValue").equals("0"))
						mMoneyTextView.setText("充值￥"+mDirctMap.get("topUpValue")+"减"+data.getString("giftAwayValue"));
					else
						mMoneyTextView.setText("充值￥"+mDirctMap.get("topUpValue"));
					SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					
					// Caps the inline list at six rows. For example, eight entries show six rows,
					// make the "more" link visible and still put all eight into mRechargeDateList.
					int normal = rechargeDateList_array.length();
					if(normal > 6){
						normal = 6;
						mMoreChargeDetailView.setVisibility(View.VISIBLE);
					}else
						mMoreChargeDetailView.setVisibility(View.GONE);
					
					for (int i = 0; i < rechargeDateList_array.length(); i++) {
						JSONObject jsonObject = rechargeDateList_array.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						SerializableMap serializableMap = new SerializableMap();
						map.put("topUpValue", jsonObject.optString("topUpValue"));
						// Each charge date is parsed from the slash format and stored as
						// yyyy-MM-dd. A date that does not parse throws and stops the loop.
						Date date = format.parse(jsonObject.optString("chargeDate"));
						map.put("chargeDate", sdf.format(date));
						map.put("status", jsonObject.optString("status"));
						if(i < normal)
							mData.add(map);
						serializableMap.setMap(map);
						mRechargeDateList.add(serializableMap);
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}
		
		private void setSurplusTime(long millis){
		       // Ticks once per second and writes the same remaining time into both notice bars.
		       // farmatSurplusTime in OilsPayOrderActivity formats the milliseconds.
		       mDownTimer = new CountDownTimer(millis, 1000) {
		            @Override
		            public void onTick(long millisUntilFinished) {
		                mNoticeText1.setText("支付剩余时间:"+OilsPayOrderActivity.farmatSurplusTime(millisUntilFinished));
		                mNoticeText2.setText("支付剩余时间:"+OilsPayOrderActivity.farmatSurplusTime(millisUntilFinished));
		            }
		            
		            @Override
		            public void onFinish() {
		                // On expiry the cancel request is sent. Unless the user has already
		                // confirmed a cancel, isCanclePress is false, so the screen stays open and
		                // redraws itself as 已取消 locally, using the same strip as the 已取消 case.
		                cancleOrder();
		                
		                mNoticeText1.setText("支付超时");
		                mNoticeText2.setText("支付超时");
		                setButtonStyle(mButton1,"重新下单", 2);
		                mButton2.setVisibility(View.GONE);
		                mButton3.setVisibility(View.GONE);
		                mOrderStatusText.setText("已取消");
		                setStutasPosition("待支付", "已取消", null, null, 2, 7);		                
		                mNoticeContainer1.setBackgroundColor(Color.parseColor("#FC575D"));
		                mNoticeContainer2.setBackgroundColor(Color.parseColor("#FC575D"));
		                mNoticeIcon1.setImageResource(R.drawable.icon_carlife_register_tan);
		                mNoticeIcon2.setImageResource(R.drawable.icon_carlife_register_tan);
		            }
		        }.start();
		}
		
		
		@SuppressLint("SimpleDateFormat")
		private void setOrderStatus(String str){
			// A null status changes nothing, not even the status text.
			if(str != null){
				// Resets the notice flag and the extra-amount views, so each case turns on only
				// what it needs.
				isShowNotice = false;
				mDrictNotice.setVisibility(View.GONE);
				mExtraContainer.setVisibility(View.GONE);
				mExtraImg.setVisibility(View.GONE);
				mExtracontainer2.setClickable(false);
			switch (str) {
			case "待支付":
				isShowNotice = true;
				// millis = createTime − (now + AppData.GETTIME) + 900000. If the order was placed
				// five minutes before the adjusted current time, 600000 ms remain. If parsing
				// fails, millis stays 0, and CountDownTimer finishes at once for any zero or
				// negative duration, which cancels the order.
				SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				long millis = 0;
				try {
					Date date = format.parse(mDirctMap.get("createTime"));
					//下单后15分钟内可支付
					millis = date.getTime() - (System.currentTimeMillis()+AppData.GETTIME) + 900000L;
				} catch (Exception e) {
					e.printStackTrace();
				}
				setButtonStyle(mButton1, "取消订单", 1);
				setButtonStyle(mButton2, "继续支付", 2);
				mButton3.setVisibility(View.GONE);
				setSurplusTime(millis);
				// Three-stage strip, with image index 4 for the unpaid stage.
				setStutasPosition("待支付", "进行中", "充值成功", null, 3, 4);
				break;
			case "已完成":
				setButtonStyle(mButton1, "再来一单", 2);
				mButton2.setVisibility(View.GONE);
				mButton3.setVisibility(View.GONE);
				setStutasPosition("下单支付", "进行中", "充值成功", null, 3, 6);
				break;
			case "进行中":
				// An instant order in progress shows only a reorder button and the notice. A
				// package order in progress also gets redeem and loss/card-change actions, plus
				// the recharged and pending amounts.
				if("即时充值".equals(mOrderType)){
					setButtonStyle(mButton1,"再来一单", 2);
					mButton2.setVisibility(View.GONE);
					mButton3.setVisibility(View.GONE);
					mDrictNotice.setVisibility(View.VISIBLE);
				}else{
					setButtonStyle(mButton1, "申请赎回", 1);
					setButtonStyle(mButton2, "挂失/换卡", 1);
					setButtonStyle(mButton3, "再来一单", 2);
					setExtraData(str);
				}
				setStutasPosition("下单支付", "进行中", "充值成功", null, 3, 5);
				break;
			case "已取消":
			case "已删除":
				setButtonStyle(mButton1, "重新下单", 2);
				mButton2.setVisibility(View.GONE);
				mButton3.setVisibility(View.GONE);
				setStutasPosition("待支付", "已取消", null, null, 2, 7);
				break;
			case "已赎回":
				setButtonStyle(mButton1,"再来一单", 2);
				mButton2.setVisibility(View.GONE);
				mButton3.setVisibility(View.GONE);
				setStutasPosition("下单支付", "申请赎回中", "已赎回", null, 3, 6);
				setExtraData(str);
				break;
			case "赎回中":
			case "申请赎回中":
				setButtonStyle(mButton1,"挂失/换卡", 1);
				setButtonStyle(mButton2,"再来一单", 2);
				mButton3.setVisibility(View.GONE);
				setStutasPosition("下单支付", "申请赎回中", "已赎回", null, 3, 5);
				setExtraData(str);
				break;
			case "延时充值":
				setButtonStyle(mButton1, "申请退款", 1);
				setButtonStyle(mButton2, "联系客服", 1);
				mButton3.setVisibility(View.GONE);
				setStutasPosition("下单支付", "延时充值中", "充值成功", null, 3, 5);
				setExtraData(str);
				break;
			case "已退款":
				setButtonStyle(mButton1, "联系客服", 1);
				mButton2.setVisibility(View.GONE);
				mButton3.setVisibility(View.GONE);
				// Refund states use the four-stage strip. Only the image index differs: 3 for
				// refunded and 2 for refund in progress.
				setStutasPosition("下单支付", "延迟充值中", "退款中", "已退款", 4, 3);
				setExtraData(str);
				break;
			case "退款中":
				setButtonStyle(mButton1, "联系客服", 1);
				mButton2.setVisibility(View.GONE);
				mButton3.setVisibility(View.GONE);
				setStutasPosition("下单支付", "延迟充值中", "退款中", "已退款", 4, 2);
				setExtraData(str);
				break;
			}
			// Any status other than 待支付 hides both notice bars and stops a running countdown. This
			// is how leaving the unpaid state, for example after payment, ends the timer.
			if(!isShowNotice){
				mNoticeContainer1.setVisibility(View.GONE);
				mNoticeContainer2.setVisibility(View.GONE);
				if(mDownTimer != null)
					mDownTimer.cancel();
			}
			// The status text is set from the raw string even if no case matched it.
			mOrderStatusText.setText(str);
		}
		}
		
		/**
		 * 
		 * @param tv
		 * @param content
		 * @param k
		 * 1.灰色字体
		 * 2.红色字体
		 */
		private void setButtonStyle(TextView tv,String content,int k){
			// Any k other than 1 or 2 sets the text and visibility but keeps the button's current
			// background and colour.
			tv.setVisibility(View.VISIBLE);
			tv.setText(content);
			
			switch (k) {
			case 1:
				tv.setBackgroundResource(R.drawable.icon_illegal_title_bg1);
				tv.setTextColor(Color.parseColor("#333333"));
				break;
			case 2:
				tv.setBackgroundResource(R.drawable.icon_illegal_title_bg3);
				tv.setTextColor(Color.parseColor("#E74848"));
				break;
			}
		}
		
		/**
		 * 显示充值、赎回或退款的附加金额信息
		 * @param status
		 */
		private void setExtraData(String status){
			// Package orders show recharged and pending counts with amounts. Other orders show the
			// delayed and current amounts, with the info mark that opens mDialog1.
			mExtraContainer.setVisibility(View.VISIBLE);
			int total = 0;
			if("套餐充值".equals(mOrderType)){
				// Both counts must be numeric strings, since Integer.parseInt throws otherwise.
				// For non-package orders total stays 0, and the fraction texts below use it as is.
				total = Integer.parseInt(mDirctMap.get("returnNum"))+Integer.parseInt(mDirctMap.get("notReturnNum"));
				mExtraTitle1.setText("已充值("+mDirctMap.get("returnNum")+"/"+total+")");
				mExtraMoney1.setText("\uFFE5"+mDirctMap.get("returnValue"));
				mExtraMoney2.setText("\uFFE5"+mDirctMap.get("notReturnValue"));
				mExtraMoney1.setTextColor(Color.parseColor("#333333"));
				mExtraMark.setVisibility(View.GONE);
				
				// A new listener replaces the old one on each call. Whether it responds is set by
				// setClickable in the switch below.
				mExtracontainer2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						startActivityForResult(new Intent(OilsOrderDetailActivity.this, OilRedeemActivity.class)
							.putExtra("orderStatus", myStatus)
							.putExtra("orderID", mDirctMap.get("orderID")), 101);
					}
				});
			}else{
				mExtraTitle2.setText("当前到账");
				mExtraMoney2.setText("\u00A5"+mDirctMap.get("currentAccount"));
				mExtraMoney1.setText("\u00A5"+mDirctMap.get("delayArrival"));
				mExtraMark.setVisibility(View.VISIBLE);
			}
			
			// Only the redeem statuses make the pending row clickable and show its arrow, which
			// opens OilRedeemActivity with request code 101.
			switch (status) {
				case "进行中":
					mExtraTitle2.setText("待充值("+mDirctMap.get("notReturnNum")+"/"+total+")");
					mExtraImg.setVisibility(View.GONE);
					mExtracontainer2.setClickable(false);
					break;
				case "申请赎回中":
					mExtraTitle2.setText("赎回中("+mDirctMap.get("notReturnNum")+"/"+total+")");
					mExtraImg.setVisibility(View.VISIBLE);
					mExtracontainer2.setClickable(true);
					break;
				case "已赎回":
					mExtraTitle2.setText("已赎回("+mDirctMap.get("notReturnNum")+"/"+total+")");
					mExtraImg.setVisibility(View.VISIBLE);
					mExtracontainer2.setClickable(true);
					break;
				case "延时充值":
					mExtraTitle1.setText("延时充值");
					break;
				case "退款中":
				case "已退款":
					mExtraTitle1.setText("退款金额");
					break;
			}
		}
		
		/**
		 * 取消订单
		 */
		private void cancleOrder() {
			// Sends the order type with the ID, matching the detail request.
			Map<String, String> params = new HashMap<String, String>();
			params.put("orderID", mDirctMap.get("orderID"));
			params.put("type", mOrderType);
			HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.oil_card_CancelOrder), params, new HttpCallBackInterface() {
				
				@Override
				public void onSuccess(int code, Object object) {
					System.out.println(object.toString());
					if(code == 1000){
						// On success, other screens listening for this action are told the order
						// was cancelled. The activity closes only if the user pressed the cancel
						// button, not when the timer expired.
						sendBroadcast(new Intent("com.zenvorio.oils.cancle_order"));
						if(isCanclePress)
							finish();
					}
				}
				
				@Override
				public void onFilare(Exception e) {
					e.printStackTrace();
				}
			});
		};
		
		/**
		 * Asks the server for the current status after returning from the payment screen.
		 */
		public void checkOrderStatus(){
			Map<String, String> params = new HashMap<String, String>();
			params.put("type", mOrderType);
			params.put("orderID", mOrderId);
			HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.oil_card_CheckOrderStatus), params, new HttpCallBackInterface() {
				
				@Override
				public void onSuccess(int code, Object object) {
					if(code == 1000){
						try {
							String status = new JSONObject(object.toString()).getJSONObject("data").optString("orderStatus");
							// The status is redrawn only when it fails the endsWith test against
							// 待支付, so an order that is still unpaid keeps its countdown running.
							if(!"待支付".endsWith(status))
								setOrderStatus(status);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				@Override
				public void onFilare(Exception e) {
					e.printStackTrace();
				}
			});
		}
		
		class MyClickListener implements OnClickListener{

			@Override
			public void onClick(View arg0) {
				if(arg0 instanceof TextView){
				String text = ((TextView)arg0).getText().toString();
				// The switch matches the exact button texts set in setOrderStatus, so changing a
				// label there also requires changing the matching case here.
				switch (text) {
				case "挂失/换卡":
					// The whole reply map goes along, together with the four loss and change
					// fields kept in this activity.
					SerializableMap data = new SerializableMap();
					data.setMap(mDirctMap);
					startActivityForResult(new Intent(OilsOrderDetailActivity.this, OilLostChangeActivity.class)
								.putExtra("myLossStatus", myLossStatus)
								.putExtra("myChangeStatus", myChangeStatus)
								.putExtra("myNewCardNum", myNewCardNum)
								.putExtra("myLossReason", myLossReason)
								.putExtra("data", data), 110);
					break;
				case "申请赎回":
					startActivityForResult(new Intent(OilsOrderDetailActivity.this, OilRedeemActivity.class)
									.putExtra("orderStatus", myStatus)
									.putExtra("orderID", mDirctMap.get("orderID")), 101);
					break;
				case "申请退款":
					// Opens the refund confirmation, whose first button calls applyForRefund as
					// set up in onCreate.
					mDialog.ShowDialog("确认申请","取消申请",
	                		"申请退款","亲,你确定要申请退款吗~",
	                		null, null,
	                		17,
	                		17);
					break;
				case "继续支付":
					SerializableMap map = new SerializableMap();
					map.setMap(mDirctMap);
					startActivityForResult(new Intent(OilsOrderDetailActivity.this, OilsPayOrderActivity.class)
								.putExtra("charge_data", map)
								.putExtra("charge_type", mOrderType)
								.putExtra("from", "detail"), 102);
					break;
				case "取消订单":
					// The dialog is created once and reused, but its listener is set again on
					// every press.
					if(mCancleDialog == null)
						mCancleDialog = new CarLifeDialog(mContext);
					mCancleDialog.ShowDialog("确定","考虑一下",
	                		"取消订单","亲，确定要取消订单吗？",
	                		null, null,
	                		Gravity.CENTER,
	                		Gravity.CENTER);
					mCancleDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
						
						@Override
						public void onButton2Click(View v) {mCancleDialog.dismiss();}
						
						@Override
						public void onButton1Click(View v) {
							// Marks the cancel as user-initiated, so a successful cancelOrder
							// reply closes the screen.
							isCanclePress = true;
							cancleOrder();
						}
					});
					break;
				case "联系客服":
					PhoneDialog main=new PhoneDialog(null, OilsOrderDetailActivity.this);
					main.ShowDialog("4000000000");
					break;
				case "再来一单":
				case "重新下单":
					// Both texts return to the order home screen for the same order type and close
					// this detail screen.
					startActivity(new Intent(OilsOrderDetailActivity.this, OilsNewHomeActivity.class)
					.putExtra("type", mOrderType));
					finish();
					break;
					}
				}
			}
			
		}
		/**
		 * Set only when the user confirms a cancel. cancelOrder checks it to decide whether to
		 * finish.
		 */
		boolean isCanclePress;
		CarLifeDialog mCancleDialog;
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Stops the countdown so that a destroyed screen does not send a cancel request or
			// touch its views when the time runs out.
			if(mDownTimer != null)
				mDownTimer.cancel();
		}
}
