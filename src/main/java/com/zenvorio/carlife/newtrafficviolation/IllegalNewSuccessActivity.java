/*
 * Shows the result of a violation payment using intent extras: the "success" extra picks the
 * success or failure text and image, and whether sharing and the coin notice appear. The share,
 * back, phone and order controls each get a click listener. The order control's listener is
 * attached only after a background thread sleeps two seconds and then posts to the UI thread. When
 * the "type" extra is "2", leaving through the back view or the back key first opens the order
 * details for the same order id.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.dialog.ShareNewDialog;
import com.zenvorio.carlife.utils.Utils;

public class IllegalNewSuccessActivity extends BaseActivity {

	Context mContext;

	ImageView img_success;
	TextView text_order;
	TextView text_success;
	TextView text_share;
	TextView text_back;
	View view_phone;
	View view_back;

	View view_order;
	private TextView mJinBiTextView;
	String success;

	String mOrderId;
	
	private String isCanshare;
	private View mShareView;
	private String shareContent;
	private String shareImgUrl;
	private String shareTitle;
	private String shareUrl;
	private ShareNewDialog mShareDialog;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_illegal_new_success);

		BtboApp.getInstance().exit3();

		mContext = this;

		Intent intent = getIntent();
		// The "success" extra has to be present, because it is later compared by calling equals on
		// the string itself.
		success = intent.getStringExtra("success");
		mOrderId = intent.getStringExtra("mOrderId");

		isCanshare = intent.getStringExtra("isCanshare");
		shareContent = intent.getStringExtra("shareContent");
		shareImgUrl = intent.getStringExtra("shareImgUrl");
		shareTitle = intent.getStringExtra("shareTitle");
		shareUrl = intent.getStringExtra("shareUrl");
		
		type = intent.getStringExtra("type");

		view_phone = findViewById(R.id.view_phone);
		text_order = (TextView) findViewById(R.id.text_order);
		view_order = findViewById(R.id.view_order);
		text_success = (TextView) findViewById(R.id.text_success);
		img_success = (ImageView) findViewById(R.id.img_success);
		view_back = findViewById(R.id.view_back);
		text_back = (TextView) findViewById(R.id.text_back);
		text_share = (TextView) findViewById(R.id.text_share);
		mJinBiTextView = (TextView) findViewById(R.id.text_success_get_jinbi);
		
		text_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is built once and then reused, so the order id query is added to
				// shareUrl only on the first tap. With order id 42, shareUrl gets ?orderid=42
				// appended a single time.
				if (mShareDialog == null) {
					shareUrl = shareUrl + "?orderid="+ mOrderId;

					mShareDialog = new ShareNewDialog(mContext, shareUrl,
							shareTitle, shareContent, shareImgUrl,
							"IllegalNewSuccessActivity");
				}
				mShareDialog.ShowDialog();
			}
		});

		text_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Broadcasts "com.zenvorio.open.2" before closing this screen.
				mContext.sendBroadcast(new Intent("com.zenvorio.open.2"));
				// sendBroadcast returns at once, so the screen finishes without waiting for any
				// receiver.
				finish();
			}
		});

		// Only the exact string "true" counts as success. Any other value shows the failure state
		// with the continue-payment text, and hides both sharing and the coin notice.
		if (success.equals("true")) {
			mJinBiTextView.setVisibility(View.VISIBLE);
			text_success.setText("支付成功！");
			text_order.setText("查看订单");
			img_success.setBackgroundResource(R.drawable.oils_pay_success);
			// Sharing is offered only when the isCanshare extra is exactly "true"; a missing extra
			// hides it.
			if ("true".equals(isCanshare)) {
				text_share.setVisibility(View.VISIBLE);
			} else {
				text_share.setVisibility(View.GONE);
			}
		} else {
			mJinBiTextView.setVisibility(View.GONE);
			text_success.setText("抱歉！支付失败");
			text_order.setText("继续支付");
			img_success.setBackgroundResource(R.drawable.oils_pay_failed);
			text_share.setVisibility(View.GONE);
		}

		view_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// For type "2" the order details for mOrderId open before this screen closes. Any
				// other type, including a missing one, simply closes the screen.
				if ("2".equals(type)){
					Intent i = new Intent(mContext, IllegalNewOrderInfo.class);
					i.putExtra("orderID", mOrderId);
					startActivity(i);
				}
				finish();
			}
		});

		view_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = "4000000000";
				// A new dialog is built on every tap instead of being reused.
				PhoneDialog mPhoneDialog = new PhoneDialog(null, mContext);
				mPhoneDialog.ShowDialog(phone);
			}
		});

		// The order button only becomes clickable after a 2 second delay
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The sleep runs off the UI thread, so the screen stays responsive during the
					// two seconds. Until then no listener from this code handles taps on the order
					// control.
					Thread.sleep(2000);
					// If the thread is interrupted during the sleep, view_order never gets a click
					// listener. It is set on the UI thread, the one thread that may change views.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Unlike the back paths, this opens the order details without
							// finishing the result screen.
							view_order.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent i = new Intent(mContext,
											IllegalNewOrderInfo.class);
									i.putExtra("orderID", mOrderId);
									startActivity(i);
								}
							});
						}
					});

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
		String reportName = "订单";
		Utils.getReportCount(reportName, this);
	}

	@Override
	public void onBackPressed() {
		// Matches the back view's listener, so the back key and the back view leave the screen the
		// same way. super.onBackPressed is not called; finish closes the screen instead.
		if ("2".equals(type)){
			Intent i = new Intent(mContext, IllegalNewOrderInfo.class);
			i.putExtra("orderID", mOrderId);
			startActivity(i);
		}
		finish();
	}
}
