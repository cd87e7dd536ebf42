/*
 * Shows the signed-in user's fuel-card top-up orders in a pull-to-refresh list split into three
 * status tabs: unpaid, in progress and finished. Every load goes through reqData, which sends the
 * user ID and the current orderStatus string to the order endpoint and then replaces mDatas with
 * the parsed orders. It runs on creation, on resume, on pull-to-refresh, on tab change and
 * whenever the cancel-order broadcast arrives. Tab clicks change currentTabIndex, orderStatus and
 * the tab styling together through setTabInfo. A long press stores the pressed position in clikId
 * and offers deletion; on success, deleteOrder removes that position from mDatas.
 */
package com.zenvorio.carlife.newoils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.NewOilOderAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newoilstwo.OilsOrderDetailActivity;
import com.zenvorio.carlife.object.OilOrderBean;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油宝订单
 *
 */
public class NewOilOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	public InformationXListView listView;
	Context mContext;
	public LinearLayout view_back;
	public LoadingDialog mDialog ;
	private View emptyView;
	
	public RelativeLayout rl_state_unpay; // 未支付
	public RelativeLayout rl_state_going; // 进行中
	public RelativeLayout rl_state_finished; // 已完成
	
	public  TextView tv_state_unpay;
	public  TextView tv_state_going;
	public  TextView tv_state_finished;
	
	/**
	 * Sent as-is as the server's status filter, and also checked in onItemLongClick, so it must
	 * always be one of the three strings passed to setTabInfo.
	 */
	public String orderStatus = "未支付";
	/**
	 * Static, so every instance shares it; onCreate sets it from the stored personal-center info
	 * before any request is made.
	 */
	public static String userId;
	
	public List<OilOrderBean> mDatas;
	public NewOilOderAdapter adapter;
	
	public List<TextView> textViews;
	public UserData userData;
	
	public String url = "http://api.carservice.example/s/OilOrder/GetUserOrder?"; // 加油宝订单
	public String delUrl = "http://api.carservice.example/s/OilOrder/DeleteOrder?"; // 删除加油宝订单
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_oil_order);
		
		mContext = this;
		Utils.initStatusBar(this);
		
		userData = new UserData(NewOilOrderActivity.this);
		 // Must be set before initView, because initView already issues the first request with
		 // this ID.
		 userId = userData.GetPersonCenterInfo().UserID;
		 
		 // Registered for the whole life of the activity so a cancelled order reloads the current
		 // tab; onDestroy pairs it with unregisterReceiver.
		 IntentFilter filter = new IntentFilter("com.zenvorio.oils.cancle_order");
		 receiver = new MyBroadCastReceiver();
		 this.registerReceiver(receiver, filter);   //注册			
		initView();
		initClik();
		initData();
		// currentTabIndex starts at 0, so the highlighted tab matches the initial unpaid
		// orderStatus.
		selectTab(currentTabIndex);
	}
	
	
	private void initView() {
		
		mDialog = new LoadingDialog(this);
		mDatas = new ArrayList<OilOrderBean>();
		reqData(orderStatus);
		
		view_back = (LinearLayout) findViewById(R.id.view_back_new_oil_order);
		
		rl_state_unpay = (RelativeLayout) findViewById(R.id.rl_state_unpay);
		rl_state_going = (RelativeLayout) findViewById(R.id.rl_state_going);
		rl_state_finished = (RelativeLayout) findViewById(R.id.rl_state_finished);
		
		tv_state_unpay = (TextView) findViewById(R.id.tv_state_unpay);
		tv_state_going = (TextView) findViewById(R.id.tv_state_going);
		tv_state_finished = (TextView) findViewById(R.id.tv_state_finished);
		
		emptyView = findViewById(R.id.oils_order_empty);
		emptyView.setVisibility(View.GONE);
		
		listView = (InformationXListView) findViewById(R.id.oil_new_order_list);
		// Paging is off, so onLoadMore stays empty and each refresh fetches the full list for the
		// current tab.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		adapter  = new NewOilOderAdapter(this, mDatas);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new InformationXListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				reqData(orderStatus);
				// Called right after the request is sent, so the refresh header hides before the
				// response arrives.
				listView.stopRefresh();
			}
			
			@Override
			public void onLoadMore() {
				
			}
		});
		
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

	}
	
	public void reqData(String orderStatus){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		params.put("orderStatus", orderStatus);
		HttpHandler.getInstance(mContext).getRequestDataNew(url,
				params, new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {

						try {
							JSONObject jsonobject = new JSONObject(object.toString());
							boolean success = jsonobject.optBoolean("success");
							if (success) {
								// The list is cleared only when success is true; a false flag
								// leaves the previous orders in place, though the adapter is still
								// notified.
								mDatas.clear();
								JSONArray jsonArray = jsonobject.getJSONArray("data");
								if (jsonArray.length() > 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										// Any missing or mistyped field throws JSONException and
										// stops the loop; orders added before it stay in mDatas
										// and are still shown by the catch block.
										JSONObject jsonBean = (JSONObject) jsonArray.get(i);

										OilOrderBean orderBean = new OilOrderBean();
										orderBean.cardNum = jsonBean.getString("cardNum");
										orderBean.createDate = jsonBean.getString("createDate");
										orderBean.isDeleted = jsonBean.getBoolean("isDeleted");
										orderBean.oilCompany = jsonBean.getString("oilCompany");
										orderBean.orderID = jsonBean.getString("orderID");
										orderBean.orderStatus = jsonBean.getString("orderStatus");
										orderBean.topUpValue = jsonBean.getInt("topUpValue");
										orderBean.type = jsonBean.getString("type");
										mDatas.add(orderBean);
									}
								}
							}
							adapter.notifyDataSetChanged();
							mDialog.dismiss();
							
							// The empty view is attached only once a first response arrives, so
							// the placeholder does not show while the first load is pending.
							if(listView.getEmptyView() == null){
								listView.setEmptyView(emptyView);
							}
							
							
						} catch (JSONException e) {
							e.printStackTrace();
							mDialog.dismiss();
							adapter.notifyDataSetChanged();
						}
						
					}
					@Override
					public void onFilare(Exception e) {
						
						mDialog.dismiss();
						// A failed request leaves mDatas unchanged; only the dialog and the empty
						// view are handled.
						if(listView.getEmptyView() == null){
							listView.setEmptyView(emptyView);
						}
						
					}
		});
	}
	
	private void initClik() {
		view_back.setOnClickListener(this);
		rl_state_unpay.setOnClickListener(this);
		rl_state_going.setOnClickListener(this);
		rl_state_finished.setOnClickListener(this);
	}
	
	/**
	 * List order must match the tab indices 0, 1 and 2 used by selectTab and onClick.
	 */
	private void initData() {
		textViews = new ArrayList<TextView>();
		textViews.add(tv_state_unpay);
		textViews.add(tv_state_going);
		textViews.add(tv_state_finished);
	}
	
	/**
	 * For example, index 1 gives the in-progress label white text on the selected background, and
	 * the other two get the default colour on the unselected background.
	 */
	private void selectTab(int index) {
		for (int i = 0;i<textViews.size();i++) {
			if (i == index) {
				textViews.get(i).setTextColor(getResources().getColor(R.color.white));
				textViews.get(i).setBackgroundResource(R.drawable.bg_selected_totle);
			} else {
				textViews.get(i).setTextColor(getResources().getColor(R.color.main_tab_default_color));
				textViews.get(i).setBackgroundResource(R.color.oils_order_unselector);
			}
		}
	}
	
	public int currentTabIndex = 0;


	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.view_back_new_oil_order:
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		case R.id.rl_state_unpay:
			// Tabs cannot be switched offline, and tapping the tab that is already active does
			// nothing, so it does not reload.
			if(!Utils.isNetworkOK(this)) {
				Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (currentTabIndex != 0) {
				setTabInfo(0,"未支付");
			}
			break;
		case R.id.rl_state_going:
			if(!Utils.isNetworkOK(this)) {
				Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (currentTabIndex != 1) {
				setTabInfo(1,"进行中");
			}
			break;
		case R.id.rl_state_finished:
			if(!Utils.isNetworkOK(this)) {
				Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (currentTabIndex != 2) {
				setTabInfo(2,"已完成");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The loading dialog shown here is dismissed by the reqData callbacks, on both success and
	 * failure.
	 */
	public void setTabInfo(int index, String status){
		mDialog.show();
		currentTabIndex = index;
		orderStatus = status;
		selectTab(currentTabIndex);
		listView.setSelection(0);
		reqData(orderStatus);
	}
	

	/**
	 * The success callback removes the row at clikId, so it relies on the long press having set
	 * clikId for this same order.
	 */
	public void deleteOrder(String orderID, String type){
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("orderID", orderID);
		mParams.put("type", type);
		
		// 删除订单
		HttpHandler.getInstance(mContext).getRequestDataNew(delUrl,mParams, 
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject jsonobject = new JSONObject(object.toString());
							boolean success = jsonobject.optBoolean("success");
							if(success){
								// 列表位置含下拉刷新头部，故减一
								mDatas.remove(clikId-1);
								adapter.notifyDataSetChanged();
								Toast.makeText(NewOilOrderActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
								
							} else {
								Toast.makeText(NewOilOrderActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFilare(Exception e) {

					}
		});
	}
	
	// 广播接受者
	public class MyBroadCastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			reqData(orderStatus);
		}
	}
	private MyBroadCastReceiver receiver;
	@Override
	protected void onResume() {
		super.onResume();
		
		// 回到页面时刷新订单
		reqData(orderStatus);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Reads the bean through the adapter view, so the pull-to-refresh header offset is already
		// accounted for.
		OilOrderBean bean = (OilOrderBean) arg0.getItemAtPosition(arg2);
		final String orderID = bean.orderID;
		final String type = bean.type;
		
		Intent intent = new Intent(this,OilsOrderDetailActivity.class);
		intent.putExtra("orderID", orderID);
		intent.putExtra("c_order_type", type);
		AppData.JUMP_PAY_SUCCESS = 2;
		startActivity(intent);
	}
	
	public int clikId;
	CarLifeDialog mDeleteDialog;
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Returning true consumes the press, so in-progress orders can never be deleted and no
		// item click follows.
		if(orderStatus.equals("进行中")){
			return true;
		}

		OilOrderBean bean = (OilOrderBean) arg0.getItemAtPosition(arg2);
		final String orderID = bean.orderID;
		final String type = bean.type;
		// Raw list position including the header; for example, the first order is at position 1
		// and maps to mDatas index 0.
		clikId = arg2;
		
		// The dialog is reused, but its listener is replaced on every press, so the confirm button
		// deletes the order pressed most recently.
		if(mDeleteDialog == null){
			mDeleteDialog = new CarLifeDialog(this);
		}
		
		mDeleteDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
					@Override
					public void onButton1Click(View v) {
						deleteOrder(orderID, type);
						mDeleteDialog.dismiss();
					}
					@Override
					public void onButton2Click(View v) {
						mDeleteDialog.dismiss();
					}
		});
		
		mDeleteDialog.ShowDialog("确认", "取消",
				"删除订单", "亲，确定要删除订单吗？",
				null, null, Gravity.CENTER, Gravity.CENTER);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver from onCreate; once the activity is gone, broadcasts no longer
		// trigger reqData.
		unregisterReceiver(receiver);
	}
	
	
}
