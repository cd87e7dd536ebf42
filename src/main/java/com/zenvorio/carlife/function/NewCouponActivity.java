/*
 * Lists the user's coupons page by page, either valid ones (type 1) or expired ones (type 2), as
 * chosen by the "type" intent extra. onCreate reads the type, sets up the list and fetches page 1.
 * Each load-more raises mCouponIndex and fetches again, and the callback lowers it again when a
 * later page fails. processDataCoup appends rows as string maps that the adapter tells apart by
 * their "type" key: "1" marks a coupon and "2" marks an entry leading to expired coupons. For
 * valid coupons it also shows a one-time expiry banner and decides whether the expired-coupons
 * link fits below the rows or is added as a row.
 */
package com.zenvorio.carlife.function;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.adapter.NewCouponAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 优惠券列表，显示有效优惠券列表和过期优惠券列表
 */
public class NewCouponActivity extends BaseActivity implements View.OnClickListener {
	
	private Context mContext;
	private UserData mUserData;
	
	InformationXListView mCouListView;
	View mEmptyView;
	View mNoUserContainer ;
	private LinearLayout ll_chang;
	/**
	 * The adapter shares this list; it is changed in place and then announced with
	 * notifyDataSetChanged.
	 */
	private ArrayList<Map<String, String>> mCouplist = new ArrayList<Map<String, String>>();
	private NewCouponAdapter mCouponAdapter;
	/**
	 * Holds the 1-based page number. A response for page 1 replaces the list instead of appending
	 * to it.
	 */
	private int mCouponIndex = 1;
	TextView mWarmTv;
	/**
	 * Holds the screen height minus the status bar and title heights, in pixels. For example, 1920
	 * − 72 − 144 = 1704.
	 */
	int mContainerHeight;
	/**
	 * 1 有效  2 失效
	 */
	int mType = 1;
	
	/**
	 * Ensures the expiry banner appears at most once for each instance of this screen.
	 */
	boolean isFrist = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_you_hui_juan);
		Utils.initStatusBar(this);
		mContext = this;
		mUserData = new UserData(mContext);
		mType = getIntent().getIntExtra("type",1);
		initView();

		getCoup();
	}

	@SuppressLint("CutPasteId")
	private void initView() {
		mContainerHeight = (int) (getResources().getDisplayMetrics().heightPixels - getStutasHeight() - getResources().getDimension(
				R.dimen.new_title_height));
		ll_chang= (LinearLayout)findViewById(R.id.ll_chang);
		ll_chang.setOnClickListener(this);
		findViewById(R.id.view_back_coupon).setOnClickListener(this);
		findViewById(R.id.no_coup_countainer).setOnClickListener(this);
		mCouListView = (InformationXListView) findViewById(R.id.coupon_listView);
		mCouponAdapter = new NewCouponAdapter(mContext, mCouplist);
		mCouListView.setAdapter(mCouponAdapter);
		// Load-more stays off until a page of 15 or more coupons arrives.
		mCouListView.setPullLoadEnable(false);
		mCouListView.setPullRefreshEnable(false);
		mWarmTv = (TextView) findViewById(R.id.notice_text);
		mNoUserContainer = findViewById(R.id.no_user_coup_countainer);
		TextView titleView = (TextView)findViewById(R.id.textView1);
		mNoUserContainer.setOnClickListener(this);
		mEmptyView = findViewById(R.id.empty_view);
		mCouListView.setXListViewListener(new InformationXListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}
			@Override
			public void onLoadMore() {
				// The page number is raised before the request, and the callback lowers it again
				// when the page fails.
				mCouponIndex++;
				getCoup();
			}
		});
		// INVISIBLE hides the exchange entry for expired coupons but keeps its space in the
		// layout.
		if (mType == 1) {
			titleView.setText("我的优惠券");
			ll_chang.setVisibility(View.VISIBLE);
		} else {
			ll_chang.setVisibility(View.INVISIBLE);
			titleView.setText("失效的优惠券");
		}
	}

	/**
	 * Reads the platform's internal status_bar_height resource id by reflection and converts it to
	 * pixels. Any exception leaves the result at 0.
	 */
	private int getStutasHeight() {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back_coupon:
			onBackPressed();
			break;
		case R.id.no_user_coup_countainer:
			// Opens another instance of this screen with type 2 to list expired coupons.
			startActivity(new Intent(mContext,NewCouponActivity.class).putExtra("type", 2));
			break;
		case R.id.no_coup_countainer:
			HttpHandler.startDuiBaActivity(mContext, "http://uc.portal.example/jf/IntegralService/DuibaLoginUrl?",
					"main", null);
			break;
		case R.id.ll_chang:
			// Appends the current user id to the exchange page address and opens that page in
			// WebViewHomeActivity.
			String userId = mUserData.GetPersonCenterInfo().UserID;
			String webUrl = "http://activity.portal.example/ExchangeCode/cdkey.html?userid=" + userId;
			Intent intent = new Intent();
			intent.setClass(mContext, WebViewHomeActivity.class);
			intent.putExtra("url", webUrl);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 获取优惠券
	 * */
	private void getCoup() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userid", mUserData.GetPersonCenterInfo().UserID);
		paramsMap.put("page", "" + mCouponIndex);
		paramsMap.put("type", "" + mType);

		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_GetUserCoupon), paramsMap,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int aCode, Object aResult) {
						// Code 1000 means success. Any other code on a later page lowers the index
						// so the next load-more asks for the same page again. Both paths end the
						// footer's loading state.
						if (aCode == 1000) {
							processDataCoup(aResult.toString());
						} else if (mCouponIndex > 1) {
							mCouponIndex--;
						}
						mCouListView.stopLoadMore();
					}

					@Override
					public void onFilare(Exception aException) {
						aException.printStackTrace();
						if (mCouponIndex > 1) {
							mCouponIndex--;
						}
						mCouListView.stopLoadMore();
					}
				});
	}

	/**
	 * 解析优惠券
	 * */
	private void processDataCoup(String aJson) {
		try {
			if (mCouponIndex == 1) {
				mCouplist.clear();
			}
			JSONObject jsonObject = new JSONObject(aJson).getJSONObject("data");
			if (mType == 1) {
				// A missing key throws JSONException. The catch below then skips every later step,
				// including notifyDataSetChanged.
				int num = jsonObject.getInt("ExpireNumber");
				if (num > 0 &&isFrist) {
					isFrist = false;
					WarmShow("您有" + num + "张优惠券即将到期！");
				}
			}
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("Name", obj.getString("Name"));
					map.put("Image", obj.getString("Image"));
					map.put("Value", obj.getString("Value"));
					map.put("EndTime", obj.getString("EndTime"));
					map.put("UseState", obj.getString("UseState"));
					map.put("type", "1");
					mCouplist.add(map);
				}
				// A page holding 15 items is treated as full, so more may follow. A shorter page
				// is the last one.
				if (jsonArray.length() >= 15) {
					mCouListView.setPullLoadEnable(true);
				} else {
					mCouListView.setPullLoadEnable(false);
					if (mType == 1) {
						int XpireNumber = jsonObject.getInt("XpireNumber");
						if (XpireNumber > 0) {
							// Checks whether the link fits under the rows. At density 3 with a
							// 1704 px container, 84 dp is 252 px and 50 dp is 150 px. Six coupons
							// leave 1704 − 1512 − 150 = 42 px, so the fixed container is shown.
							// Seven coupons leave −210, so a type "2" row is appended instead.
							int space = mContainerHeight - Utils.dip2px(mContext, 84) * mCouplist.size()
									- Utils.dip2px(mContext, 50);
							if (space >= 0) {
								mNoUserContainer.setVisibility(View.VISIBLE);
							} else {
								Map<String, String> map = new HashMap<String, String>();
								map.put("type", "2");
								mCouplist.add(map);
							}
						}
					}

				}

			} else {
				mCouListView.setPullLoadEnable(false);
				// The empty view appears only when no valid coupons exist at all, not when a later
				// page comes back empty.
				if (mType == 1 && mCouplist.size() == 0) {
					mEmptyView.setVisibility(View.VISIBLE);
				}

				if (mType == 1) {
					int XpireNumber = jsonObject.getInt("XpireNumber");
					if (XpireNumber > 0) {
						// Makes the same fit check for an empty last page, using 85 dp per row and
						// 60 dp for the link.
						int space = mContainerHeight - Utils.dip2px(mContext, 85) * mCouplist.size()
								- Utils.dip2px(mContext, 60);
						if (space >= 0) {
							mNoUserContainer.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> map = new HashMap<String, String>();
							map.put("type", "2");
							mCouplist.add(map);
						}
					}
				}
				
			}
			mCouponAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void WarmShow(String aMsg) {
		mWarmTv.setVisibility(View.VISIBLE);
		mWarmTv.setText(aMsg);

		// Slides the banner down from 48 dp above over 1 s and keeps it in place because of
		// setFillAfter.
		TranslateAnimation aAnima = new TranslateAnimation(0.0f, 0.0f, -Utils.dip2px(this, 48), 0.0f);
		aAnima.setDuration(1000);
		aAnima.setFillAfter(true);
		mWarmTv.startAnimation(aAnima);

		Handler handler = new Handler();
		// After 2 s the banner slides back up over 300 ms and is set INVISIBLE.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				TranslateAnimation aAnima = new TranslateAnimation(0.0f, 0.0f, 0.0f, -Utils.dip2px(mContext, 48));
				aAnima.setDuration(300);
				mWarmTv.startAnimation(aAnima);
				mWarmTv.setVisibility(View.INVISIBLE);
			}
		}, 2000);
	}

}
