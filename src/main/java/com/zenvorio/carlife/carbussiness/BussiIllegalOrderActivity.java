/*
 * Shows the user's car-service orders in a list backed by mDatas and shared with
 * CheWuOrderAdapter. The list is reloaded every time the screen comes to the front. A tap opens
 * BussiIllegalConfirmActivity in list mode with the order's number and status. Replies are read
 * into BussiOrderBean objects.
 */
package com.zenvorio.carlife.carbussiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CheWuOrderAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.BussiOrderBean;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车务订单列表：用户的车务（违章代办）订单，新的在前；点一条打开它的订单详情。
 */
public class BussiIllegalOrderActivity extends BaseActivity {

	/**
	 * The order-list endpoint; getData sends the user ID and paging values to it.
	 */
	private String getListUrl = "http://order.service.example/order/GetOrderList?";

	Context mContext;
	View view_back, view_empty;
	ListView listView;
	List<BussiOrderBean> mDatas = new ArrayList<BussiOrderBean>();
	CheWuOrderAdapter adapter;
	LoadingDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bussi_illegal_order);
		Utils.initStatusBar(this);
		mContext = this;

		view_back = findViewById(R.id.view_back);
		view_empty = findViewById(R.id.view_empty);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new CheWuOrderAdapter(mContext, mDatas);
		listView.setAdapter(adapter);

		view_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// The slide animations mirror the ones used when a detail page is opened from the
				// list.
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BussiOrderBean order = mDatas.get(position);
				Intent i = new Intent(mContext, BussiIllegalConfirmActivity.class);
				i.putExtra("orderno", order.OrderNo);
				// activityType 1 tells the confirm page it was opened from this list; the home
				// page opens it with 0 for a new order.
				i.putExtra("activityType", 1);
				i.putExtra("StatuType", order.StatuType);
				startActivity(i);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		mDialog = new LoadingDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading in onResume means the list shows status changes, such as a cancel or payment,
		// after the user comes back from an order page.
		getData();
	}

	private void getData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", new UserData(mContext).GetPersonCenterInfo().UserID);
		// Only the first page is requested, with room for up to 50 orders; no further pages are
		// loaded.
		params.put("pageIndex", "1");
		params.put("pageCount", "50");
		mDialog.show();
		HttpHandler.getInstance(mContext).getRequestDataNew(getListUrl, params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				mDialog.dismiss();
				try {
					JSONObject json = new JSONObject(object.toString());
					if (json.optBoolean("success")) {
						JSONArray array = json.getJSONArray("data");
						// The old rows are cleared only after a successful reply, so a failure or
						// server message keeps the list as it was.
						mDatas.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject o = array.getJSONObject(i);
							BussiOrderBean bean = new BussiOrderBean();
							bean.ID = o.optString("ID");
							bean.OrderNo = o.optString("OrderNo");
							bean.StatuType = o.optString("StatuType");
							bean.AddTime = o.optString("AddTime");
							// A missing AdditionalFee becomes "0"; the other fields become empty
							// strings when absent.
							bean.AdditionalFee = o.optString("AdditionalFee", "0");
							bean.UseFee = o.optString("UseFee");
							mDatas.add(bean);
						}
						adapter.notifyDataSetChanged();
						view_empty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
					} else {
						Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// An error partway through leaves mDatas with only the rows added before it;
					// this refresh keeps the adapter in step with that, while the empty view is
					// left unchanged.
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFilare(Exception e) {
				mDialog.dismiss();
				// A request failure keeps the list from the last successful load.
				Toast.makeText(mContext, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
