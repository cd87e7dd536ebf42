/*
 * Lists the signed-in user's rental orders in a pull-to-refresh XListView with two tabs,
 * unfinished and finished. requestParams holds the user id and the order type; loadOrders sends it
 * through ApiClient with a callback that receives this activity, as do the tab, refresh and item
 * listeners. openOrderDetail, cancelOrder, finishOrder and openPickupStore each act on one order,
 * and the cancel and finish requests show the loader first.
 */
package com.zenvorio.carlife.rentcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OrderAdapter2;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PickupStoreLauncher;
import com.zenvorio.carlife.gson.RentOrder;
import com.zenvorio.carlife.view.OrderManagerButton;
import com.zenvorio.carlife.view.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentOrderActivity extends Activity {
	// 自定义标题相关
	private LinearLayout backLayout;
	private View rootView;
	private View.OnClickListener backClickListener = new RentOrderBackListener(this);

	Context context;

	OrderManagerButton[] tabButtons = new OrderManagerButton[2];

	LoadingDialog progressDialog;

	XListView orderList;
	OrderAdapter2 adapter;
	/**
	 * Reused for every reload; "typeid" selects which tab's orders are requested.
	 */
	Map<String, String> requestParams = new HashMap<String, String>();
	List<RentOrder> orders;

	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rent_order_actvity);

		context = this;

		UserData userSession = new UserData(context);
		// The user id comes from the stored personal-centre info, which must exist when the screen
		// opens.
		requestParams.put("userid", userSession.GetPersonCenterInfo().UserID);
		requestParams.put("typeid", "未完成");

		initViews();
		initList();

		loadOrders();

		// Static, so it refers to the handler of the most recently created instance of this
		// screen.
		handler = new RentOrderHandler(this);
	}

	public void initViews() {
		rootView = findViewById(R.id.fl_vv);
		backLayout = (LinearLayout) findViewById(R.id.view_back_city_choice);

		tabButtons[0] = (OrderManagerButton) findViewById(R.id.orderManagerButton1);
		tabButtons[1] = (OrderManagerButton) findViewById(R.id.orderManagerButton2);

		orderList = (XListView) findViewById(R.id.order_list);

		tabButtons[0].setOnClickListener(new UnfinishedTabListener(this));
		tabButtons[1].setOnClickListener(new FinishedTabListener(this));
	}

	public void initList() {
		backLayout.setOnClickListener(backClickListener);

		adapter = new OrderAdapter2(context);
		// Load-more is off, so the list shows a single response and only pull-to-refresh reloads
		// it.
		orderList.setLoadMoreEnabled(false);
		orderList.setRefreshEnabled(true);
		orderList.setRefreshListener(new RefreshListener(this));

		tabButtons[0].SetText("未完成订单");
		tabButtons[0].SetButtonSelected(true);
		tabButtons[1].SetText("已完成订单");

		orderList.setAdapter(adapter);
		orderList.setOnItemClickListener(new ItemClickListener(this));
	}

	public void loadOrders() {
		// The first call only constructs the dialog; later calls show the existing one.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(context);
		} else {
			progressDialog.showLoading();
		}

		ApiClient.instance.requestRentOrders(requestParams, new RentCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	final void openOrderDetail(String orderId) {
		Intent launchDetailIntent = new Intent(context,
				RentOrderDetailActivity.class);
		launchDetailIntent.putExtra("orderid", orderId);
		startActivity(launchDetailIntent);
	}

	final void cancelOrder(String orderId) {
		// Relies on progressDialog, which the loadOrders call in onCreate always creates.
		progressDialog.showLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderId);
		ApiClient.instance.cancelRentOrder(params, new CancelOrderCallback(this));
	}

	final void finishOrder(String orderId) {
		progressDialog.showLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderId);
		ApiClient.instance.finishRentOrder(params, new FinishOrderCallback(this));
	}

	// index is 1-based
	final void openPickupStore(String index) {
		try {
			// For example "1" reads orders.get(0); a non-numeric index, a position out of range or
			// a null list ends in the catch and nothing opens.
			int pos = Integer.parseInt(index);
			RentOrder order = orders.get(pos - 1);
			PickupStoreLauncher launcher = new PickupStoreLauncher(context,
					order.c_rent_pickup_store_id, order.c_cooperator_id,
					order.c_order_id);
			launcher.launch();
		} catch (Exception e) {
		}
	}

	public static Handler handler;
}
