/*
 * Shows the user's coupons in a list, plus a notice counting those that end within 15 days.
 * onCreate registers CouponReceiver and requests the coupon data. The receiver parses the
 * broadcast JSON into Coupon objects, refills the lists and updates the notice. onDestroy cancels
 * the request for the user and unregisters the receiver.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CouponAdapter;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.Coupon;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的优惠券page
 * 
 */
public class CouponActivity extends Activity {

	Context context;
	UserData appSession;

	View backView;
	View noticeView;

	TextView noticeText;

	ListView couponListView;

	CouponReceiver couponReceiver;
	CouponAdapter couponAdapter;

	/**
	 * All three lists are refilled together. The all and shown lists get every coupon, and the
	 * expiring list gets the subset counted in the notice.
	 */
	ArrayList<Coupon> allCoupons = new ArrayList<Coupon>();
	ArrayList<Coupon> shownCoupons = new ArrayList<Coupon>();
	ArrayList<Coupon> expiringCoupons = new ArrayList<Coupon>();

	boolean loaded = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_coupon);

		context = this;

		appSession = new UserData(this);

		backView = findViewById(R.id.view_back_coupon);
		noticeView = findViewById(R.id.view_coupon_notice);

		noticeText = (TextView) findViewById(R.id.text_coupon_near_notice);

		couponListView = (ListView) findViewById(R.id.list_view_coupon);

		couponAdapter = new CouponAdapter(context, shownCoupons);

		couponListView.setAdapter(couponAdapter);

		// 注册广播

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("btbo.request.coupon.info.success");

		couponReceiver = new CouponReceiver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(couponReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Below API 33, delivery is limited to senders holding the app's broadcast permission.
			registerReceiver(couponReceiver, intentFilter, Manifest.permission.APP_BROADCAST, null);
		}

		// 优惠券请求
		ApiClient.O2ORequester.getCouponInfo(
				appSession.GetPersonCenterInfo().UserID);

		backView.setOnClickListener(new CouponBackClickListener(this));

		noticeView.setOnClickListener(new CouponNoticeClickListener(this));

	}

	// =========================================================================

	private boolean isExpiringSoon(String endDate) {

		// Slashes become dashes before daysBetween is called. An end date 10 days ahead returns
		// true, 16 days ahead returns false, and today or any past date returns false.
		endDate = endDate.replace("/", "-");

		int dayDuration = AppUtils.daysBetween(AppUtils.getToday(), endDate);
		if (dayDuration > 0 && dayDuration <= 15) {

			return true;

		} else {

			return false;

		}

	}

	// =========================================================================

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

	// =========================================================================

	class CouponReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {

				if (intent.getAction().equals("btbo.request.coupon.info.success")) {

					String data = intent.getStringExtra("data");
					JSONObject jobject = new JSONObject(data);

					// Unlike the list responses in the collect screen, this response treats code 0
					// as success.
					if (jobject.getInt("code") == 0) {

						data = jobject.getString("data");
						JSONArray array = new JSONArray(data);

						// An empty array leaves the previous lists and the notice as they were.
						if (array.length() > 0) {

							allCoupons.clear();
							shownCoupons.clear();
							expiringCoupons.clear();

							for (int i = 0; i < array.length(); i++) {

								JSONObject couponObject = array
										.getJSONObject(i);

								Coupon coupon = new Coupon();

								coupon.id = couponObject.getInt("c_id");

								// optString gives an empty string when the key is missing; the
								// getString calls throw instead, which aborts the whole parse.
								coupon.couponId = couponObject.optString("c_couponid");
								coupon.name = couponObject.getString("c_name");

								coupon.type = couponObject.getInt("c_type");

								coupon.imageUrl = couponObject.getString("c_img");
								coupon.endTime = couponObject.getString("c_end_time");
								coupon.range = couponObject.getString("c_range");

								coupon.useState = couponObject.getInt("c_use_state");
								coupon.value = couponObject.getInt("c_value");

								coupon.urlType = couponObject.getInt("c_url_type");
								coupon.url = couponObject.getString("c_url");
								coupon.code = couponObject.getString("c_code");

								allCoupons.add(coupon);
								shownCoupons.add(coupon);

								// Only the text before the first space of the end time is checked.
								// With no space, indexOf gives -1, substring throws, and the catch
								// stops the loop before the adapter is notified.
								if (isExpiringSoon(coupon.endTime.substring(0,
										coupon.endTime.indexOf(" ")))) {

									expiringCoupons.add(coupon);

								}

							}

							couponAdapter.notifyDataSetChanged();

							if (expiringCoupons.size() > 0) {

								noticeView.setVisibility(View.VISIBLE);

								noticeText.setText("您有"
										+ expiringCoupons.size() + "张优惠券即将过期");

							} else {

								noticeView.setVisibility(View.GONE);

							}

						}

					} else {

						Toast.makeText(CouponActivity.this.context, "没有数据", Toast.LENGTH_SHORT)
								.show();

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	// =========================================================================

	@Override
	protected void onDestroy() {

		// The pending coupon request for this user is cancelled before the receiver is
		// unregistered.
		ApiClient.O2ORequester
				.cancelCouponInfo(appSession.GetPersonCenterInfo().UserID);

		unregisterReceiver(couponReceiver);

		super.onDestroy();
	}

}
