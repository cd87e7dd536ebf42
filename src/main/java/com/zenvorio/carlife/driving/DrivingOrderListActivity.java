/*
 * Shows the user's driving-service orders split into an unfinished tab and a finished tab.
 * onCreate binds one pull-to-refresh list and two adapters, backed by mList1 (unfinished) and
 * mList2 (finished). A tab tap swaps the list's adapter and records the tab in k, which the
 * item-click handler uses to pick the list to index. GetOrderList fetches every order for userID,
 * refills both lists in place, notifies both adapters and ends the refresh animation. It runs at
 * start when logged in, on pull to refresh, and when the static mHandler receives DELETE.
 */
package com.zenvorio.carlife.driving;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.gson.DrivingOrderInfo;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.xlistview.InformationXListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrivingOrderListActivity extends BaseActivity implements InformationXListView.IXListViewListener{
	Context mContext;
	InformationXListView xListview;
	View oils_order_back,order_no,order_complete,oils_order_empty;
	TextView order_no_complete_text,order_complete_text;
	/**
	 * Each adapter keeps its list, so clearing and refilling mList1 and mList2 in place updates
	 * whichever tab is showing.
	 */
	DrivingListInfoAdapter adapter1,adapter2;
	List<DrivingOrderInfo>mList1=new ArrayList<DrivingOrderInfo>();
	List<DrivingOrderInfo>mList2=new ArrayList<DrivingOrderInfo>();
	UserData us;
	String userID;
	/**
	 * 0 means the unfinished tab is showing and 1 means the finished tab; it must stay in step
	 * with the adapter set on xListview.
	 */
	int k=0;
	/**
	 * Public and static so other classes can send DELETE to reload the orders; each onCreate
	 * replaces it with a handler bound to the newest instance.
	 */
	public static  Handler mHandler;
	public final static int DELETE=1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oils_order);
		Utils.initStatusBar(DrivingOrderListActivity.this);
		mContext=DrivingOrderListActivity.this;
		us=new UserData(DrivingOrderListActivity.this);
		oils_order_back=findViewById(R.id.oils_order_back);
        order_no=findViewById(R.id.illegal_order_no_complete_container);
        order_complete=findViewById(R.id.illegal_order_complete_container);
		oils_order_empty=findViewById(R.id.oils_order_empty);
		order_no_complete_text=(TextView) findViewById(R.id.illegal_order_no_complete_text);
		order_complete_text=(TextView) findViewById(R.id.illegal_order_complete_text);
		xListview = (InformationXListView) findViewById(R.id.oils_order_listview);
		xListview.setPullRefreshEnable(true);
		xListview.setEmptyView(oils_order_empty);
		xListview.setPullLoadEnable(false);
		xListview.setXListViewListener(this);
		adapter1 = new DrivingListInfoAdapter(mList1,mContext);
		adapter2 = new DrivingListInfoAdapter(mList2,mContext);
		xListview.setAdapter(adapter1);
		// When not logged in, no request is made and userID stays null, so the list shows only the
		// empty view.
		if(us.GetIsAlreadyLogin()){
			userID=us.GetPersonCenterInfo().UserID;
			GetOrderList();
		}
		//点击条目进入订单详情
		xListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent i=new Intent(mContext,DrivingNewInfoActivity.class);
				if (k==0) {
					// Positions are shifted down by one before indexing, so the first order row at
					// position 1 maps to index 0.
					i.putExtra("orderID",mList1.get(arg2-1).r_id);
				}else if(k==1){
					i.putExtra("orderID",mList2.get(arg2-1).r_id);
				}
				startActivity(i);
			}
		});
//		未完成订单的点击事件
		order_no.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				xListview.setAdapter(adapter1);
				k=0;
				setClickTextStyle(0);
			}});
//		已完成订单的点击事件
		order_complete.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				setClickTextStyle(1);
				k=1;
				xListview.setAdapter(adapter2);
			}});
		oils_order_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		mHandler=new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case DELETE:
					GetOrderList();
			break;
				}
			};
		};
	}
	/**
	 * 网络请求存储订单
	 */
	public void GetOrderList(){
		String url =  "http://dj.zenvorio.com/s/DaiJia/GetOrderList?";
		Map<String,String>map=new HashMap<String,String>();
		map.put("userID", userID);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				
				// Both lists are cleared before parsing, so a reload replaces the orders instead
				// of appending to them.
				mList2.clear();
				mList1.clear();
				JSONObject json;
				try {
					json = new JSONObject(object.toString());
					if(json.getString("success").equals("true")){
						JSONArray arr2=json.getJSONArray("data");
						// The empty view is hidden only when the server returned at least one
						// order.
						if (arr2.length()>0) {
							oils_order_empty.setVisibility(View.GONE);
							for (int i = 0; i < arr2.length(); i++) {
								String da=arr2.getString(i);
								Gson gson = new Gson(); 
								Type type = new TypeToken<DrivingOrderInfo>(){}.getType(); 
								DrivingOrderInfo bean=gson.fromJson(da, type);
								// Only the exact type "已完成" goes to the finished list; every other
								// type, including an unknown one, counts as unfinished.
								if (bean.type.equals("已完成")) {
									mList2.add(bean);
								}else{
									mList1.add(bean);
								}
						}
						}
						adapter1.notifyDataSetChanged();
						adapter2.notifyDataSetChanged();
						OnPullLoaded();
					}else{
						adapter1.notifyDataSetChanged();
						adapter2.notifyDataSetChanged();
						OnPullLoaded();
					}
				} catch (Exception e) {
					adapter1.notifyDataSetChanged();
					adapter2.notifyDataSetChanged();
					OnPullLoaded();
				}
			}
			@Override
			public void onFilare(Exception e) {
				OnPullLoaded();
			}
		});
	}
//	设置点击后的状态
	private void setClickTextStyle(int mode) {
		switch (mode) {
		case 0:
			order_no_complete_text.setBackgroundResource(R.drawable.bg_selected_totle);
			order_no_complete_text.setTextColor(Color.WHITE);
			order_complete_text.setBackgroundColor(Color.WHITE);
			order_complete_text.setTextColor(Color.parseColor("#7a7e83"));
			break;
		case 1:
			order_complete_text.setBackgroundResource(R.drawable.bg_selected_totle);
			order_complete_text.setTextColor(Color.WHITE);
			order_no_complete_text.setBackgroundColor(Color.WHITE);
			order_no_complete_text.setTextColor(Color.parseColor("#7a7e83"));
			break;
		}
	}

	@Override
	public void onRefresh() {
		//重新查询数据
		GetOrderList();
	}
	@Override
	public void onLoadMore() {}
	/**
	 * The refresh indicator is stopped after a 2-second delay, while load-more is stopped at once;
	 * load-more is disabled in onCreate anyway.
	 */
	private void OnPullLoaded() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xListview.stopRefresh();
            }
        }, 2000);
        xListview.stopLoadMore();
	}

}
