/*
 * Lists the user's oil card orders under two tabs, incomplete ("未完成") and complete ("已完成"), with
 * orderStatus holding the current tab. onResume and each tab click call loadOrders, whose reply
 * goes to an OrderListCallback. parseOrders refills orders, the list the OrderAdapter was
 * constructed with. A tap opens OilsOrderInfoActivity with that order's id, and a long press
 * stores selectedPosition and shows a reused confirm dialog whose OK button calls deleteOrder.
 * List positions are one higher than indexes in orders.
 */
package com.zenvorio.carlife.newoils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.OrderAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.utils.CommonUtils;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.view.xlistview.HomeMXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OilsOrderActivity extends Activity implements
		DialogInterface.OnClickListener, View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	HomeMXListView listView;

	private UserData userDataManager;

	private TextView noCompleteText;

	private TextView completeText;

	/**
	 * Starts on the incomplete tab, so the first load from onResume fetches incomplete orders.
	 */
	String orderStatus = "未完成";
	
	OrderAdapter adapter;

	/**
	 * Passed to the OrderAdapter and afterwards changed only in place (clear and add), followed by
	 * notifyDataSetChanged.
	 */
	List<Map<String, String>> orders;
	
	private AlertDialog deleteDialog;
	/** 当前选中的Position */
	int selectedPosition;

	LoadingDialog dialogHelper;
	
	Context context;
	
	View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oils_order);
		userDataManager = new UserData(this);
		orders = new ArrayList<Map<String, String>>();
		dialogHelper = new LoadingDialog(this);
		context = this;
		initListView();
	}

	// 初始化orderview中的控件
	private void initListView() {
		listView = (HomeMXListView) this.findViewById(R.id.oils_order_listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setRefreshTime(CommonUtils.formatTime(System.currentTimeMillis(), CommonUtils.getPreference("oils_list_time", context)));
		adapter = new OrderAdapter(orders);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		completeText = (TextView) this
				.findViewById(R.id.illegal_order_complete_text);
		noCompleteText = (TextView) this
				.findViewById(R.id.illegal_order_no_complete_text);
		completeText.setOnClickListener(this);
		noCompleteText.setOnClickListener(this);
		this.findViewById(R.id.oils_order_back).setOnClickListener(this);
		listView.setRefreshListener(new OrderRefreshListener(this));
		
		// 空视图
		emptyView = this.findViewById(R.id.oils_order_empty);
		listView.setEmptyView(emptyView);
		// Hidden until a reply arrives, so no empty message shows before the first load.
		emptyView.setVisibility(View.GONE);
	}

	void loadOrders(String orderStatus) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderStatus", orderStatus);
		params.put("userID", userDataManager.GetPersonCenterInfo().UserID);
		ApiClient.httpRequester.postRequest(
				getString(R.string.oils_order_get_order), params,
				new OrderListCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
		} else {
			Intent i = new Intent(this, OilsOrderInfoActivity.class);
			// Position 1 maps to orders index 0, so the first order row opens orders.get(0).
			i.putExtra("orderID", orders.get(position - 1).get("c_order_id"));
			startActivity(i);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
		} else {
			// 删除订单
			if (deleteDialog == null) {
				// 初始化删除对话框
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("删除订单");
				builder.setMessage("亲,你确定要删除该订单吗?");
				builder.setPositiveButton("确定", this);
				builder.setNegativeButton("取消", this);
				// 创建对话框
				deleteDialog = builder.create();
				deleteDialog.setCancelable(true);
				deleteDialog.setCanceledOnTouchOutside(true);
			}
			// Saved for deleteOrder, which runs later from the dialog and applies the same
			// minus-one offset.
			selectedPosition = position;
			// 办理中和退款中的订单不能删除
			if (!"办理中".equals(orders.get(selectedPosition - 1).get("c_order_status"))
					&& !"退款中".equals(orders.get(selectedPosition - 1).get("c_order_status"))) {
				deleteDialog.show();
			}
		}
		// Returning true consumes the long press even when no dialog is shown, so no ordinary
		// click follows it.
		return true;
	}

	/** 使用Adapter显示全部订单 **/
	final void parseOrders(String json) {
		try {
			JSONObject object = new JSONObject(json);
			// optBoolean gives false when "success" is missing or not a boolean, and then the
			// current list is left as it was.
			if (object.optBoolean("success")) { // 获取状态值
				// Clearing first makes a reload replace rather than append; a reply of
				// {"success":true,"data":[]} empties the list and shows the empty view.
				orders.clear();
				JSONArray array = object.getJSONArray("data");
				if (array.length() > 0) {
					JSONObject jobject;
					Map<String, String> map;
					for (int i = 0; i < array.length(); i++) {
						map = new HashMap<String, String>();
						jobject = array.getJSONObject(i);
						// optString returns an empty string for a missing key, so every map
						// carries every key.
						map.put("c_top_up_value", jobject.optString("c_top_up_value"));  // 油卡充值金额
						map.put("c_order_id", jobject.optString("c_order_id"));	// 订单ID
						map.put("c_card_num", jobject.optString("c_card_num"));	// 油卡卡号
						map.put("c_oil_company", jobject.optString("c_oil_company"));	// 所属油卡
						map.put("c_real_name", jobject.optString("c_real_name"));	// 持卡人
						map.put("c_order_status", jobject.optString("c_order_status"));	// 订单状态
						map.put("c_channel_type", jobject.optString("c_channel_type"));	// 充值状态
						map.put("c_order_status", jobject.optString("c_order_status"));	// 订单状态
						map.put("c_create_time", jobject.optString("c_create_time"));	// 订单时间
						orders.add(map);
					}
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.illegal_order_no_complete_text:
			dialogHelper.showLoading();
			// orderStatus is set before loading so a later onResume reloads the same tab.
			orderStatus = "未完成";
			loadOrders(orderStatus);
			selectTab(2);
			break;
		case R.id.illegal_order_complete_text:
			dialogHelper.showLoading();
			orderStatus = "已完成";
			loadOrders(orderStatus);
			selectTab(1);
			break;
		case R.id.oils_order_back:
			this.finish();
			break;

		default:
			break;
		}

	}
	private void selectTab(int id) {
		// Both tabs are reset first so only the chosen one stays highlighted: 1 marks the complete
		// tab, 2 the incomplete tab.
		resetTabs();
		switch (id) {
		case 1:
			completeText.setBackgroundResource(R.drawable.bg_selected_totle);
			completeText.setTextColor(Color.WHITE);
			break;
		case 2:
			noCompleteText.setBackgroundResource(R.drawable.bg_selected_totle);
			noCompleteText.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}
	}

	/** 重置Tabs */
	private void resetTabs() {
		noCompleteText.setBackgroundColor(Color.WHITE);
		completeText.setBackgroundColor(Color.WHITE);
		noCompleteText.setTextColor(Color.parseColor("#7a7e83"));
		completeText.setTextColor(Color.parseColor("#7a7e83"));
	}

	/** 删除订单操作 **/
	public void deleteOrder() {
		Map<String, String> params = new HashMap<String, String>();
		// Reads orders at confirmation time, at index selectedPosition minus one.
		params.put("orderID", orders.get(selectedPosition - 1).get("c_order_id"));
		ApiClient.httpRequester.postRequest(getString(R.string.oils_order_deleteOrder), 
				params, new DeleteOrderCallback(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate never loads, so this call supplies the first list and refreshes it whenever the
		// screen comes back to the foreground.
		loadOrders(orderStatus);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing by back or by an outside touch cancels the dialog without calling this
		// method.
		switch (which) {
		case AlertDialog.BUTTON_NEGATIVE:// 取消
			deleteDialog.dismiss();
			break;
		case AlertDialog.BUTTON_POSITIVE:// 确定
			deleteOrder();
			deleteDialog.dismiss();
			break;
		}
	}
}
