/*
 * Shows one paid order, loaded by id. The request goes out through ApiClient's requester. The
 * answer comes back as a broadcast carrying a JSON string, which the inner receiver parses into
 * the header views and the details list behind the adapter. The receiver is registered in onCreate
 * before the request and unregistered in onDestroy.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OrderDetailAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.OrderDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 违章代缴订单详情（付款后打开，"orderId"）：车牌、下单时间、订单金额和各条违章。
 */
public class OrderInfoActivity extends Activity {

	/**
	 * The activity itself, kept so the receiver can show toasts with it.
	 */
	Context context;
	String orderId;
	View backButton;
	TextView carNumberView, createTimeView, orderTotalView;
	ListView detailList;
	/**
	 * Shared with the adapter: the receiver refills this same list and then notifies the adapter.
	 */
	ArrayList<OrderDetail> details = new ArrayList<OrderDetail>();
	OrderDetailAdapter adapter;
	LoadingDialog loadingDialog;
	OrderInfoReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_info);
		context = this;
		// May be null when the caller sent no id; this is checked before any request.
		orderId = getIntent().getStringExtra("orderId");

		backButton = findViewById(R.id.view_back_order_info);
		carNumberView = (TextView) findViewById(R.id.text_order_info_car_number);
		createTimeView = (TextView) findViewById(R.id.text_order_info_create_time);
		orderTotalView = (TextView) findViewById(R.id.text_order_info_total);
		detailList = (ListView) findViewById(R.id.listView_order_info);
		adapter = new OrderDetailAdapter(details, this);
		detailList.setAdapter(adapter);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});

		receiver = new OrderInfoReceiver();
		// Registered before the request is made, so an early answer is not missed.
		registerReceiver(receiver, new IntentFilter("btbo.request.illgal.order.info.success"));

		loadingDialog = new LoadingDialog(this);
		// Without an id no request is sent, and the page stays empty with its dialog closed.
		if (orderId != null && orderId.length() > 0) {
			loadingDialog.show();
			ApiClient.requester.requestOrderInfo(orderId);
		} else {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate; the receiver must not outlive the page.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Inner class, so it reaches the page's views and list directly. It runs on the main thread,
	 * as receivers registered this way do.
	 */
	class OrderInfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			// Dismissed first, so the dialog closes whatever the answer holds.
			loadingDialog.dismiss();
			try {
				JSONObject ret = new JSONObject(intent.getStringExtra("data"));
				// Any code other than 0 shows the server's msg and leaves the page as it was.
				if (ret.getInt("code") != 0) {
					Toast.makeText(context, ret.optString("msg"), Toast.LENGTH_SHORT).show();
					return;
				}
				JSONObject order = ret.getJSONObject("data").getJSONObject("order");
				// At least one integer digit and exactly two decimals: 12.5 gives "12.50" and
				// 0.456 gives "0.46".
				DecimalFormat df = new DecimalFormat("######0.00");
				carNumberView.setText(order.optString("CarNumber"));
				createTimeView.setText(order.optString("CreateTime"));
				// A missing total falls back to 0 and shows "￥0.00".
				orderTotalView.setText("￥" + df.format(order.optDouble("ChebianlpreOrderTotal", 0)));
				// Cleared before refilling, so a repeated broadcast does not duplicate rows.
				details.clear();
				JSONArray array = order.getJSONArray("OrderDetails");
				for (int i = 0; i < array.length(); i++) {
					JSONObject od = array.getJSONObject(i);
					OrderDetail detail = new OrderDetail();
					detail.location = od.optString("Location");
					detail.fine = od.optString("Fine");
					detail.reason = od.optString("Reason");
					detail.degree = od.optString("Degree");
					detail.occurTime = od.optString("OccurTime");
					// Missing fields become empty strings through optString, so a row never holds
					// null text.
					detail.serviceFee = od.optString("Servicefee");
					details.add(detail);
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
