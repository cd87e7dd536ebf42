/*
 * Shows the user's coupons in two tabs and warns about valid ones that expire soon. onCreate
 * registers a receiver and then requests coupon info from ApiClient; the reply broadcast is parsed
 * into CouponInfo objects split by getValidState into validCoupons and invalidCoupons. Each tab
 * click copies one of those lists into shownCoupons and gives it to the single CouponNewAdapter,
 * while a reply loads the valid coupons and counts those ending within 15 days for a notice bar.
 * onDestroy cancels the request and unregisters the receiver.
 */
package com.zenvorio.carlife.function;

import com.zenvorio.carlife.data.UserData;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.CouponInfo;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.OrderManagerButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponNewActivity extends Activity {
	Context context;
	UserData accountManager;

	CouponInfoReceiver couponReceiver;

	/**
	 * validCoupons gets coupons whose getValidState() is 0 and invalidCoupons all others; the
	 * receiver rebuilds both on each non-empty reply.
	 */
	ArrayList<CouponInfo> validCoupons = new ArrayList<CouponInfo>();
	ArrayList<CouponInfo> invalidCoupons = new ArrayList<CouponInfo>();
	/**
	 * shownCoupons is the list handed to the adapter; tab clicks and replies refill it in place.
	 */
	ArrayList<CouponInfo> shownCoupons = new ArrayList<CouponInfo>();
	ArrayList<CouponInfo> shownInvalidCoupons = new ArrayList<CouponInfo>();

	/**
	 * Index 0 shows validCoupons and index 1 shows invalidCoupons; currentTab records which was
	 * clicked last.
	 */
	OrderManagerButton tabButtons[] = new OrderManagerButton[2];
	boolean isLoading = false;
	ListView listView;
	RelativeLayout noDataView;
	View backView;

	com.zenvorio.carlife.adapter.CouponNewAdapter adapter;

	int currentTab;
	View noticeView;
	TextView noticeText;
	boolean noticeShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coupon);

		context = this;
		accountManager = new UserData(this);

		backView = findViewById(R.id.view_back_coupon);
		noticeView = findViewById(R.id.view_coupon_notice);

		tabButtons[0] = (OrderManagerButton) findViewById(R.id.couponBton1);
		tabButtons[1] = (OrderManagerButton) findViewById(R.id.couponBton2);

		tabButtons[0].SetText("优惠券");
		tabButtons[1].SetText("优惠码");

		noticeText = (TextView) findViewById(R.id.text_coupon_near_notice);

		listView = (ListView) findViewById(R.id.list_view_coupon);
		noDataView = (RelativeLayout) findViewById(R.id.nodata);

		// The adapter starts without data; content arrives later through setData.
		adapter = new com.zenvorio.carlife.adapter.CouponNewAdapter(context);
		listView.setAdapter(adapter);

		IntentFilter filter = new IntentFilter();
		filter.addAction("btbo.request.coupon.info.success");
		couponReceiver = new CouponInfoReceiver();
		// From API 33 the receiver is not exported; older versions only accept senders holding the
		// app's APP_BROADCAST permission.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(couponReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else {
			registerReceiver(couponReceiver, filter, Manifest.permission.APP_BROADCAST, null);
		}

		// Sent after the receiver is registered so the reply broadcast is not missed.
		com.zenvorio.carlife.data.api.ApiClient.o2oRequester.requestCouponInfo(accountManager.GetPersonCenterInfo().UserID);

		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		// The no-data view stays up until a reply with at least one coupon arrives.
		noDataView.setVisibility(View.VISIBLE);

		tabButtons[0].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks do nothing while isLoading is true; otherwise both buttons are deselected
				// and only this one is selected again.
				if (!isLoading) {
					for (OrderManagerButton btn : tabButtons) {
						btn.SetButtonSelected(false);
					}
					tabButtons[0].SetButtonSelected(true);
					currentTab = 0;

					shownCoupons.clear();

					for (CouponInfo coupon : validCoupons) {
						shownCoupons.add(coupon);
					}

					// An empty tab shows the no-data view instead of a blank list.
					if (shownCoupons.size() == 0) {
						noDataView.setVisibility(View.VISIBLE);
					}
					else {
						noDataView.setVisibility(View.GONE);
					}

					adapter.setData(shownCoupons);
				}

			}
		});
		tabButtons[1].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLoading) {
					for (OrderManagerButton btn : tabButtons) {
						btn.SetButtonSelected(false);
					}
					tabButtons[1].SetButtonSelected(true);
					currentTab = 1;

					shownCoupons.clear();

					for (CouponInfo coupon : invalidCoupons) {
						shownCoupons.add(coupon);
					}

					if (shownCoupons.size() == 0) {
						noDataView.setVisibility(View.VISIBLE);
					}
					else {
						noDataView.setVisibility(View.GONE);
					}

					adapter.setData(shownCoupons);
				}
			}
		});

		// Tab 0 starts selected, matching the valid list that a reply puts into the adapter.
		tabButtons[0].SetButtonSelected(true);
		currentTab = 0;

		noticeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the notice dismisses it until the next reply sets its visibility again.
				noticeShown = false;
				noticeView.setVisibility(View.GONE);
			}
		});

	}

	// true when the date lies within the next 15 days
	final boolean isExpiringSoon(String dateStr) {
		// Slashes are turned into dashes before the string goes to AppUtils.daysBetween along with
		// today's date.
		String str = dateStr.replace("/", "-");

		int days = AppUtils.daysBetween(AppUtils.today(), str);
		// Example: 15 days gives true, while 16, 0 (today) and any past date give false.
		if (days > 0 && days <= 15)
			return true;
		else
			return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the back view: it finishes with the slide-out animation
		// and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Rebuilds all coupon lists from the coupon-info reply and updates the list, the no-data view
	 * and the expiry notice.
	 */
	class CouponInfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals("btbo.request.coupon.info.success")) {
					String data = intent.getStringExtra("data");
					JSONObject json = new JSONObject(data);
					int code = json.getInt("code");
					if (code == 0) {
						String resultStr = json.getString("data");
						JSONArray array = new JSONArray(resultStr);
						// An empty array changes nothing, so the no-data view and the notice stay
						// as they were.
						if (array.length() > 0) {
							// All four lists are cleared so the reply replaces what an earlier one
							// loaded.
							validCoupons.clear();
							invalidCoupons.clear();

							shownCoupons.clear();
							shownInvalidCoupons.clear();

							int noticeCount = 0;

							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								CouponInfo coupon = new CouponInfo();
								coupon.setId(obj.getInt("c_id"));
								// optString yields an empty string when c_couponid is missing, but
								// the get calls throw on a missing key, which ends parsing in the
								// catch with the lists only partly filled and the adapter not
								// updated.
								coupon.setCouponId(obj.optString("c_couponid"));
								coupon.setName(obj.getString("c_name"));
								coupon.setType(obj.getInt("c_type"));
								coupon.setImg(obj.getString("c_img"));
								coupon.setEndTime(obj.getString("c_end_time"));
								coupon.setRange(obj.getString("c_range"));
								coupon.setUseState(obj.getInt("c_use_state"));
								coupon.setValue(obj.getInt("c_value"));
								coupon.setUrlType(obj.getInt("c_url_type"));
								coupon.setUrl(obj.getString("c_url"));
								coupon.setCode(obj.getString("c_code"));

								if (coupon.getValidState() == 0) {
									validCoupons.add(coupon);

									// Only the date before the first space is checked, e.g.
									// "yyyy/MM/dd HH:mm" becomes "yyyy/MM/dd"; only valid coupons
									// count toward the notice.
									if (isExpiringSoon(coupon.getEndTime().substring(0, coupon.getEndTime().indexOf(" ")))) {
										noticeCount++;
									}
								}
								else {
									invalidCoupons.add(coupon);
								}
							}

							for (CouponInfo coupon : validCoupons) {
								shownCoupons.add(coupon);
							}
							for (CouponInfo coupon : invalidCoupons) {
								shownInvalidCoupons.add(coupon);
							}

							if (shownCoupons.size() == 0) {
								noDataView.setVisibility(View.VISIBLE);
							}
							else {
								noDataView.setVisibility(View.GONE);
							}

							// After a reply the adapter shows the valid coupons.
							adapter.setData(shownCoupons);

							if (noticeCount > 0) {
								noticeView.setVisibility(View.VISIBLE);

								// The notice text includes noticeCount, the number of valid
								// coupons expiring soon.
								noticeText.setText("您有" + noticeCount + "张优惠券即将过期");
							}
							else {
								noticeView.setVisibility(View.GONE);
							}

						}
					}
					else {
						// A non-zero code shows a short toast and leaves the lists unchanged.
						Toast.makeText(CouponNewActivity.this.context, "没有数据", 0).show();
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Cancels the coupon-info request for the same user id before unregistering the receiver.
		com.zenvorio.carlife.data.api.ApiClient.o2oRequester.cancelCouponInfo(accountManager.GetPersonCenterInfo().UserID);
		unregisterReceiver(couponReceiver);
		super.onDestroy();
	}

}
