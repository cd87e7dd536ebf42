/*
 * Shows one oil card order's details. onCreate looks up the text views, reads the "orderID" extra
 * and sends a detail request whose reply goes to an OrderDetailCallback built around this
 * activity. The views are found before the request is sent, and the fields are package-private so
 * same-package code can fill them.
 */
package com.zenvorio.carlife.newoils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

/** 
 * 订单详情页面
 */
public class OilsOrderInfoActivity extends Activity {

	TextView companyName; // 油卡

	TextView userName; // 持卡人

	TextView userCard; // 卡号

	TextView orderType; // 充值状态

	TextView couponPrice; // 金额

	TextView balancePrice; // 余额
	
	TextView orderIdText; // 订单Id

	TextView orderPrice; // 订单金额

	TextView orderPrice1; // 订单总金额

	TextView actualPrice; // 实际支付金额

	TextView actualPrice2; // 实际支付金额2
	
	TextView createTime; // 成交时间

	TextView okButton; // 确认完成

	String orderID;
	String text1, text2, text3;
	String text4, text5, text6, text7, text8;
	String text9, text10, text11;
	
	Context context;// 上下文

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oil_order_info);
		context = this;
		initViews();
		// getStringExtra returns null when the extra is absent; the id must be read before
		// loadOrderDetail, which puts it into the request.
		orderID = getIntent().getStringExtra("orderID");
		loadOrderDetail();
	}

	/**
	 * Only looks the views up; none of them gets text here.
	 */
	private void initViews() {
		companyName = (TextView) findViewById(R.id.text_company_name);
		userName = (TextView) findViewById(R.id.text_user_name);
		userCard = (TextView) findViewById(R.id.text_user_card);
		orderType = (TextView) findViewById(R.id.text_order_type);
		orderIdText = (TextView) findViewById(R.id.text_order_id);
		createTime = (TextView) findViewById(R.id.text_order_creat_time);
		couponPrice = (TextView) findViewById(R.id.text_coupon_price);
		balancePrice = (TextView) findViewById(R.id.text_balance_price);
		orderPrice = (TextView) findViewById(R.id.text_order_price);
		actualPrice = (TextView) findViewById(R.id.text_actua_price);
		actualPrice2 = (TextView) findViewById(R.id.text_actua_price2);
		// 订单总额度
		orderPrice1 = (TextView) findViewById(R.id.text_order_price1);
		okButton = (TextView) findViewById(R.id.text_ok_order);
	}
	/** 请求订单详情 */
	public void loadOrderDetail() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderID);
		// The endpoint URL is kept as a string resource.
		String url = context
				.getString(R.string.s_http_user_balance_oil_get_order_detail_request);
		ApiClient.httpRequester.requestOrderDetail(params, url,
				new OrderDetailCallback(this));
	}

}
