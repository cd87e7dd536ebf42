/*
 * Shows the current user's rental orders in a pull-to-refresh list, split into an unfinished tab
 * and a finished tab. Every load sends the tab label in mOrderStr as "typeid" together with the
 * user id. A response with code 1000 is parsed into one map of string fields per order, held in
 * mData, which also backs the adapter. Tapping a row opens the order detail for a result, and a
 * RESULT_OK reply removes that row; the adapter's delete callback also removes rows. A
 * payment-success broadcast, registered in onCreate and unregistered in onDestroy, reloads the
 * list while the unfinished tab is shown.
 */
package com.zenvorio.carlife.newrentcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.RentCarOrderAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * @ClassName:RentCarOrderList
 * @Description:租车订单主页
 */
public class RentCarOrderList extends BaseActivity implements View.OnClickListener {

	Context mContext;
	/** 没有完成 */
	private TextView mNoFinishView;
	/** 完成订单 */
	private TextView mFinishView;

	private View mEmptyView;// 空数据提示
	private InformationXListView mListView;

	/**
	 * One map per order, keyed by the server's field names. The adapter reads this same list, so
	 * each change is followed by notifyDataSetChanged.
	 */
	private List<Map<String, String>> mData;
	private RentCarOrderAdapter mAdapter;

	/**
	 * Index into mData of the order opened in the detail screen, kept so onActivityResult can
	 * remove that row.
	 */
	private int currentPosition;

	private LoadingDialog mDialog;
	private MyBroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_car_order_list);
		mContext = this;
		Utils.initStatusBar(this);// 状态栏颜色统一
		mData = new ArrayList<Map<String, String>>();

		mReceiver = new MyBroadcastReceiver();
		// Registered here and unregistered in onDestroy, which pairs with the null check there.
		registerReceiver(mReceiver, new IntentFilter(
				"btbo.rent_car_pay_success"));

		initView();
		getOrderListData();
	}

	private void initView() {
		findViewById(R.id.rent_car_order_back).setOnClickListener(this);

		findViewById(R.id.rent_order_no_complete_container).setOnClickListener(
				this);
		findViewById(R.id.rent_order_complete_container).setOnClickListener(
				this);

		mEmptyView = (View) findViewById(R.id.rent_car_order_empty);
		mNoFinishView = (TextView) findViewById(R.id.rent_order_no_complete_text);
		mFinishView = (TextView) findViewById(R.id.rent_order_complete_text);
		mListView = (InformationXListView) findViewById(R.id.rent_car_order_listview);
		// Orders arrive in one response, so only pull-to-refresh is used and load-more is
		// disabled.
		mListView.setPullLoadEnable(false);// 禁止上拉加载

		mEmptyView.setVisibility(View.GONE);
		// The list shows mEmptyView by itself when it has no rows; the load-failure paths also
		// make it visible directly.
		mListView.setEmptyView(mEmptyView);// 添加空数据

		mAdapter = new RentCarOrderAdapter(mData, this);
		mListView.setAdapter(mAdapter);

		mListView.setXListViewListener(new InformationXListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getOrderListData();
			}

			@Override
			public void onLoadMore() {

			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!NetworkUtils.isNetworkAvailable(RentCarOrderList.this)) {
					Toast.makeText(RentCarOrderList.this, "请连接网络",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Subtracting one maps the list position to the mData index, so list position 1
				// opens mData[0]. The index is kept for removal when the detail screen returns.
				currentPosition = position - 1;

				Intent intent = new Intent(RentCarOrderList.this,
						RentCarOrederDetailActivity.class);
				intent.putExtra("orderid",
						mData.get(currentPosition).get("c_order_id"));
				// 1121 is the request code that onActivityResult matches.
				startActivityForResult(intent, 1121);
			}
		});

		mAdapter.setOndeleteOrderListen(new RentCarOrderAdapter.OnDeleteOrderListen() {

			@Override
			public void onDelete(int position) {
				// The position from the adapter is used directly as the mData index.
				mData.remove(position);
				mAdapter.notifyDataSetChanged();
				Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Tab label, also sent as the "typeid" request value; a tab click reloads only when it changes
	 * this value.
	 */
	String mOrderStr = "未完成";// 未完成 已完成

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rent_car_order_back:
			finish();
			break;
		case R.id.rent_order_no_complete_container:
			if (!"未完成".equals(mOrderStr)) {
				mOrderStr = "未完成";
				setClickTextStyle(0);
				getOrderListData();
			}
			break;
		case R.id.rent_order_complete_container:
			if (!"已完成".equals(mOrderStr)) {
				mOrderStr = "已完成";
				setClickTextStyle(1);
				getOrderListData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Mode 0 highlights the unfinished tab and mode 1 the finished tab, greying out the other one;
	 * any other value changes nothing.
	 */
	private void setClickTextStyle(int mode) {
		switch (mode) {
		case 0:// 未完成
			mNoFinishView.setBackgroundResource(R.drawable.bg_selected_totle);
			mNoFinishView.setTextColor(Color.WHITE);

			mFinishView.setBackgroundColor(Color.WHITE);
			mFinishView.setTextColor(Color.parseColor("#7a7e83"));

			break;
		case 1: // 已完成

			mFinishView.setBackgroundResource(R.drawable.bg_selected_totle);
			mFinishView.setTextColor(Color.WHITE);

			mNoFinishView.setBackgroundColor(Color.WHITE);
			mNoFinishView.setTextColor(Color.parseColor("#7a7e83"));
			break;
		default:
			break;
		}
	}

	private void getOrderListData() {
		// A new loading dialog is created on every call, including refreshes and broadcast
		// reloads, and both callbacks dismiss it.
		mDialog = new LoadingDialog(this);
		mDialog.setText("订单数据加载中,请稍后...");
		mDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("typeid", mOrderStr);
		String memberid = new UserData(this).GetPersonCenterInfo().UserID;
		params.put("userid", memberid);

		HttpHandler.getInstance(mContext).getRentCarData(
				getString(R.string.new_rent_car_get_order_list), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						System.out.println(object.toString());
						// Only code 1000 replaces the rows; any other code keeps the old list but
						// still ends the refresh and hides the dialog.
						if (code == 1000) {
							setOrderListData(object.toString());
						}

						mListView.stopRefresh();
						mAdapter.notifyDataSetChanged();
						mDialog.dismiss();
					}

					@Override
					public void onFilare(Exception e) {
						// On failure the old rows stay in mData while the empty view is made
						// visible.
						mEmptyView.setVisibility(View.VISIBLE);
						mListView.stopRefresh();
						Toast.makeText(RentCarOrderList.this, "订单获取失败",
								Toast.LENGTH_SHORT).show();
						mDialog.dismiss();
					}
				});
	}

	private void setOrderListData(String respond) {
		try {
			JSONObject jsonObject = new JSONObject(respond);

			JSONArray data_array = jsonObject.getJSONArray("data");
			// The list is cleared only after "data" is read as an array, so a response without it
			// keeps the previous rows and shows the empty view through the catch.
			mData.clear();
			if (data_array.length() > 0) {
				for (int i = 0; i < data_array.length(); i++) {
					JSONObject data_obj = data_array.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// optString yields "" for a missing key, so every map has the same set of keys
					// whatever the server omits.
					map.put("c_rent_model_type_img",
							data_obj.optString("c_rent_model_type_img"));
					map.put("c_order_status",
							data_obj.optString("c_order_status"));
					map.put("c_user_id", data_obj.optString("c_user_id"));
					map.put("c_cooperator_order_id",
							data_obj.optString("c_cooperator_order_id"));
					map.put("c_payment_amount",
							data_obj.optString("c_payment_amount"));
					map.put("c_rent_return_store_id",
							data_obj.optString("c_rent_return_store_id"));
					map.put("c_rent_pickup_time",
							data_obj.optString("c_rent_pickup_time"));
					map.put("c_iscomment", data_obj.optString("c_iscomment"));
					// c_order_id is the value passed to the detail screen as "orderid".
					map.put("c_order_id", data_obj.optString("c_order_id"));
					map.put("c_rent_pickup_store",
							data_obj.optString("c_rent_pickup_store"));
					map.put("c_rent_return_time",
							data_obj.optString("c_rent_return_time"));
					map.put("c_rent_model_type",
							data_obj.optString("c_rent_model_type"));
					map.put("c_rent_pickup_store_id",
							data_obj.optString("c_rent_pickup_store_id"));
					map.put("c_system_order_id",
							data_obj.optString("c_system_order_id"));
					map.put("c_cooperator_id",
							data_obj.optString("c_cooperator_id"));
					map.put("c_rent_return_store",
							data_obj.optString("c_rent_return_store"));
					map.put("c_rent_model_id",
							data_obj.optString("c_rent_model_id"));
					map.put("c_create_time",
							data_obj.optString("c_create_time"));
					map.put("c_cooperator_name",
							data_obj.optString("c_cooperator_name"));
					mData.add(map);
				}
			} else {
				// An empty array leaves mData empty and shows the empty view.
				mEmptyView.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			mEmptyView.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1121 && resultCode == Activity.RESULT_OK) {
			// A RESULT_OK reply from the detail screen removes the row opened there, using the
			// index saved on the click.
			mData.remove(currentPosition);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 支付成功后刷新未完成订单
			if ("未完成".equals(mOrderStr)) {
				// Reloads only on the unfinished tab; on the finished tab the broadcast is
				// ignored.
				getOrderListData();
			}
		}
	}
}
