/*
 * Lets the user pick one of their coupons and hands the choice back to the calling screen through
 * setResult. onCreate registers a receiver for two in-app broadcasts, then asks ApiClient for the
 * user's coupons. The reply arrives as a broadcast whose JSON the receiver turns into Coupon
 * objects for a new CouponChooseAdapter, and a share-success broadcast sends the same request
 * again. The exits in onCreate (tapping a usable coupon, a coupon_url banner link, the back
 * button) all finish with an Intent carrying "result" and "id" under the caller's code, and
 * onDestroy unregisters the receiver.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.model.Coupon;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.utils.BitmapCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponChooseActivity extends Activity {
	/**
	 * Holds this activity so the anonymous listeners and the inner receiver can use it as a
	 * Context.
	 */
	Context context;

	CouponChooseReceiver couponReceiver;

	ListView couponList;
	View backButton;
	ArrayList<Coupon> coupons = new ArrayList<Coupon>();

	com.zenvorio.carlife.adapter.CouponChooseAdapter adapter;
	boolean pending = false;
	int resultCode = -1;
	int result = 0;
	int selectedId = -1;
	View noDataView;

	View imageContainer;
	UserData accountManager;

	ImageView imageView;
	com.android.volley.toolbox.ImageLoader imageLoader;
	/**
	 * Banner settings read from the launch Intent's "c_" extras; url decides where a banner tap
	 * goes.
	 */
	String imageUrl;
	String url;
	String isShow;
	String title;
	String text;
	String afterText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coupon_choose);
		context = this;

		couponList = (ListView) findViewById(R.id.listView_coupon_choose);
		imageContainer = findViewById(R.id.view_img);
		accountManager = new UserData(this);
		imageView = (ImageView) findViewById(R.id.img_imgs);

		// The receiver is registered before the coupon request is sent, so the reply broadcast has
		// a listener when it arrives.
		IntentFilter filter = new IntentFilter();
		filter.addAction("btbo.request.my.user.coupon.success");
		filter.addAction("btbo.request.url.share_coupon_success");
		couponReceiver = new CouponChooseReceiver();
		// From API 33 the receiver is registered as not exported; older versions instead only
		// accept senders holding the app's APP_BROADCAST permission.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(couponReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else {
			registerReceiver(couponReceiver, filter, Manifest.permission.APP_BROADCAST, null);
		}

		// The loader shares ApiClient's request queue and keeps decoded bitmaps in a BitmapCache.
		imageLoader = new com.android.volley.toolbox.ImageLoader(com.zenvorio.carlife.data.api.ApiClient.requestQueue, new BitmapCache());
		// The reply is not returned here; it comes back only as the my.user.coupon.success
		// broadcast handled below.
		com.zenvorio.carlife.data.api.ApiClient.o2oRequester.requestMyCoupons(accountManager.GetPersonCenterInfo().UserID, "Illegal");

		// When the caller gives no "result_code", the default -1 equals Activity.RESULT_OK, and
		// that value is passed to every setResult call.
		resultCode = getIntent().getIntExtra("result_code", -1);
		imageUrl = getIntent().getStringExtra("c_img");
		url = getIntent().getStringExtra("c_url");
		isShow = getIntent().getStringExtra("c_isshow");
		title = getIntent().getStringExtra("c_title");
		text = getIntent().getStringExtra("c_text");
		afterText = getIntent().getStringExtra("c_after_text");

		// The banner is set up only when c_isshow is exactly "1"; otherwise it keeps its layout
		// visibility and gets no click handler.
		if ("1".equals(isShow)) {
			imageContainer.setVisibility(View.VISIBLE);
			// Example: with a 1080 px wide screen and 10 dp equal to 30 px, the height is (1080 -
			// 30) * 5 / 12 = 437 px after integer division.
			ViewGroup.LayoutParams params = imageContainer.getLayoutParams();
			// banner height is 5/12 of the usable screen width
			params.height = (context.getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPx(context, 10.0F)) * 5 / 12;
			imageContainer.setLayoutParams(params);

			// The same drawable serves as the loading placeholder and as the error image.
			com.android.volley.toolbox.ImageLoader.ImageListener img = com.android.volley.toolbox.ImageLoader.getImageListener(imageView, R.drawable.icon_load_a, R.drawable.icon_load_a);
			imageLoader.get(imageUrl, img);

			imageContainer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Plain http links open in WebViewActivity; the prefixes checked next pick a
					// coupon or open a shop.
					if (url.length() > 0 && url.startsWith("http")) {
						Intent urlIntent = new Intent(CouponChooseActivity.this, WebViewActivity.class);
						urlIntent.putExtra("url", url);
						startActivity(urlIntent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
					else {
						if (url.startsWith("coupon_url:")) {
							Intent couponIntent = new Intent();
							couponIntent.putExtra("result", 0);
							couponIntent.putExtra("id", Integer.parseInt(url.replace("coupon_url://", "").replace("btb_name=", "").replace("name=", "")));
							setResult(resultCode, couponIntent);
							finish();
						}
						else {
							if (url.startsWith("btb_url:")) {
								if (url.contains("btb_com_detail")) {
									String str = url.replace("btb_url://", "").replace("btb_para://", "").replace("btb_com_detail:btb_id=", "").replace("btb_name=", "");
									int shopid = Integer.parseInt(str.substring(0, str.indexOf("&")));
									AppUtils.startShopDetailActivity(context, shopid, 0);
								}
								else if (url.contains("btb_blank")) {
									// This removes only the name marker, leaving any '=' inside
									// the embedded link.
									String urlstr2 = url.replace("btb_url://", "").replace("btb_blank://", "").replace("btb_name=", "");
									if (urlstr2.startsWith("http")) {
										Intent urlIntent = new Intent(CouponChooseActivity.this, WebViewActivity.class);
										urlIntent.putExtra("url", urlstr2);
										startActivity(urlIntent);
										overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
									}
									else if (urlstr2.contains("com=")) {
										// Example: a remaining "btb_para:com=7" becomes "7" and
										// opens shop 7.
										String str = urlstr2.replace("btb_para:", "").replace("com=", "");
										int shopid = Integer.parseInt(str);
										AppUtils.startShopDetailActivity(context, shopid, 0);
									}
								}
							}
						}
					}

				}
			});
		}

		noDataView = findViewById(R.id.view_coupon_choose_no_data_bg);
		backButton = findViewById(R.id.linearLayout_coupon_choose_back);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back reports result 2 with id -1 under the caller's code instead of leaving the
				// result unset.
				Intent intent = new Intent();
				intent.putExtra("result", 2);
				intent.putExtra("id", -1);
				setResult(resultCode, intent);
				finish();
			}
		});

		couponList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// Whether a row can be picked depends on the enabled state of its "use" label;
				// position indexes coupons, the same list the adapter was built from.
				TextView text = (TextView) (view.findViewById(R.id.textView_coupon_item_use));
				if (text.isEnabled()) {
					Intent intent = new Intent();
					int re = coupons.get(position).value;
					// A negative value is sent as 0; for example -5 gives 0 and 30 stays 30.
					intent.putExtra("result", re < 0 ? 0 : re);
					intent.putExtra("id", coupons.get(position).id);
					setResult(resultCode, intent);
					finish();
				}
				else {
					Toast.makeText(context, "此优惠券已使用", 0).show();
				}
			}
		});
	}

	/**
	 * Sends result and selectedId only when resultCode is positive, so with the default -1 it
	 * neither sets a result nor finishes.
	 */
	final void returnResult() {
		if (resultCode > 0) {
			Intent intent = new Intent();
			intent.putExtra("result", result);
			intent.putExtra("id", selectedId);
			setResult(resultCode, intent);
			finish();
		}
	}

	/**
	 * Turns the coupon-list reply into adapter data, and sends the request again after a
	 * successful share; a JSON error or missing key ends up in the catch and leaves the screen as
	 * it was.
	 */
	class CouponChooseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals("btbo.request.my.user.coupon.success")) {
					String data = intent.getStringExtra("data");

					JSONObject json = new JSONObject(data);
					int code = json.getInt("code");
					if (code == 0) {
						String resultStr = json.getString("data");
						JSONArray array = new JSONArray(resultStr);
						// An empty array shows the no-data background and hides the list.
						if (array.length() == 0) {
							noDataView.setVisibility(View.VISIBLE);
							couponList.setVisibility(View.GONE);
						}
						else {

							// Cleared first so a repeated reply replaces the list instead of
							// adding to it.
							coupons.clear();

							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								Coupon coupon = new Coupon();
								coupon.id = obj.getInt("c_id");
								coupon.couponId = obj.getString("c_couponid");
								coupon.name = obj.getString("c_name");
								coupon.type = obj.getInt("c_type");
								coupon.imageUrl = obj.getString("c_img");
								coupon.endTime = obj.getString("c_end_time");
								coupon.range = obj.getString("c_range");
								coupon.useState = obj.getInt("c_use_state");
								coupon.value = obj.getInt("c_value");

								coupons.add(coupon);
							}

							noDataView.setVisibility(View.GONE);
							couponList.setVisibility(View.VISIBLE);
							// A new adapter over the refilled coupons list is installed each time
							// a non-empty reply arrives.
							adapter = new com.zenvorio.carlife.adapter.CouponChooseAdapter(CouponChooseActivity.this.context, coupons);
							couponList.setAdapter(adapter);

						}
					}
					else {
						Toast.makeText(CouponChooseActivity.this.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				}
				else if (intent.getAction().equals("btbo.request.url.share_coupon_success")) {
					String data = intent.getStringExtra("data");
					JSONObject json = new JSONObject(data);
					int resultCode = json.getInt("result");
					// Result 1 triggers the same coupon request again, which refreshes the list
					// through the branch above.
					if (resultCode == 1) {
						com.zenvorio.carlife.data.api.ApiClient.o2oRequester.requestMyCoupons(accountManager.GetPersonCenterInfo().UserID, "Illegal");
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page span that onResume starts under the same string resource.
		com.tencent.stat.StatService.trackEndPage(this, getString(R.string.count_Coupon_Choose_Activity));
		com.tencent.stat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(this, getString(R.string.count_Coupon_Choose_Activity));
		com.tencent.stat.StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate, so broadcasts stop reaching this
		// activity before it is torn down.
		unregisterReceiver(couponReceiver);
		super.onDestroy();
	}
}
