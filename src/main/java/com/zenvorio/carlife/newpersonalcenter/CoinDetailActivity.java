/*
 * Shows the user's gold coin total, a frozen amount passed in by the caller, and a paged history
 * of coin changes fetched from the server. onCreate builds the views, starts the first page
 * request and then attaches an adapter over detailBeans. Each response appends rows to that same
 * list and notifies the adapter. Load-more increments mPageIndex and repeats the request, and a
 * failed request steps the index back so the same page is asked for again.
 */
package com.zenvorio.carlife.newpersonalcenter;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.ScoreDetailAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.ScoreDetailBean;
import com.zenvorio.carlife.view.RiseNumberTextView;
import com.zenvorio.carlife.view.xlistview.HomeMXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币明细
 */
public class CoinDetailActivity extends BaseActivity implements View.OnClickListener, HomeMXListView.IXListViewListener {
	private LinearLayout fanhui;
	private HomeMXListView listView;
	/**
	 * Backing list shared with the adapter; rows are only appended, in page order.
	 */
	private List<ScoreDetailBean> detailBeans;
	private ScoreDetailAdapter adapter;
	private ImageView iv_noData;
	private UserData mUserData;
	private RiseNumberTextView rtv_coin;
	private LinearLayout ll_Coin;
	private String userId;
	private TextView tv_frozen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		setContentView(R.layout.activity_coin_detail);
		initView();
		getData();
		adapter = new ScoreDetailAdapter(this, detailBeans);
		listView.setAdapter(adapter);
	}

	private void initView() {
		// 如果有冻结金币的话，在此处显示
		int UserFrozenGold;
		// Frozen gold from the launching intent, 0 when absent, shown as plain text.
		UserFrozenGold = getIntent().getIntExtra("UserFrozenGold", 0);
		tv_frozen = (TextView) findViewById(R.id.tv_frozen);
		tv_frozen.setText(UserFrozenGold + "");
		
		detailBeans = new ArrayList<ScoreDetailBean>();
		mUserData = new UserData(this);
		iv_noData = (ImageView) findViewById(R.id.iv_noData);
		fanhui = (LinearLayout) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		rtv_coin = (RiseNumberTextView) findViewById(R.id.rtv_coin);
		listView = ((HomeMXListView) findViewById(R.id.listView));
		// Both pull actions start off; load-more is switched on once a full page arrives.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
		
		// Must be set here because getData, called right after initView, sends userId.
		userId = mUserData.GetPersonCenterInfo().UserID;
		
		ll_Coin = (LinearLayout) findViewById(R.id.ll_Coin);
		ll_Coin.setOnClickListener(this);
	}

	/**
	 * True until the first response is parsed; only that response starts the total animation and
	 * can show the empty-state image.
	 */
	private boolean isFirst = true;

	private void getData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// userID
		// pageCount
		// pageIndex
		params.put("userID", userId);
		// The page size of 20 matches the full-page test in onSuccess.
		params.put("pageCount", "20");
		params.put("pageIndex", mPageIndex + "");
		HttpHandler.getInstance(this).getRequestDataNew(    
				getString(R.string.presonal_center_GoldLogList), params,
				new HttpCallBackInterface() {
					// "data": { "SummaryGold": 0, "GoldList": [] } }
					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject jObject = new JSONObject(object.toString());
							if (jObject.optBoolean("success")) {
								JSONObject sObject = jObject.getJSONObject("data");
								int totalCoin = sObject.optInt("SummaryGold");
								JSONArray sArray = sObject.getJSONArray("GoldList");
								// The total counts up from 0 to SummaryGold over 1000 ms. An empty
								// first page hides the list and shows the no-data image.
								if (isFirst) {
									rtv_coin.setFromNumber(0);
									rtv_coin.setDuration(1000);
									rtv_coin.withNumber(totalCoin);
									rtv_coin.start();
									if (sArray.length() < 1) {
										listView.setVisibility(View.GONE);
										iv_noData.setVisibility(View.VISIBLE);
									}
								}
								// Exactly 20 rows suggests another page, so load-more is offered.
								// For example, a page of 20 enables it, while a page of 7 adds its
								// rows without changing the setting.
								if (sArray.length() == 20) {
									listView.setPullLoadEnable(true);
								}
								for (int i = 0; i < sArray.length(); i++) {
									JSONObject eObject = sArray.getJSONObject(i);
									ScoreDetailBean bean = new ScoreDetailBean();
									bean.Changed_Value = eObject.optInt("g_result");
									bean.Note = eObject.optString("g_name");
									bean.Time = eObject.optString("g_addtime");
									detailBeans.add(bean);
								}
							}
							// Runs even when success is false, so the loading footer stops after
							// any parsed reply.
							adapter.notifyDataSetChanged();
							listView.stopLoadMore();
							isFirst = false;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
						// Steps back the page counter that onLoadMore advanced, but not below 1,
						// so the next pull retries the same page.
						if (mPageIndex > 1) {
							mPageIndex--;
						}
						listView.stopLoadMore();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Only the back view is handled; ll_Coin registers this listener but has no case here.
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}

	}

	/**
	 * Pull-to-refresh is turned off in initView, so nothing is done here.
	 */
	@Override
	public void onRefresh() {

	}

	/**
	 * Starts at 1. Field initializers run before onCreate, so the first getData sends pageIndex 1.
	 */
	private int mPageIndex = 1;

	@Override
	public void onLoadMore() {
		mPageIndex++;
		getData();

	}
}
