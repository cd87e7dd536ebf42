/*
 * Shows the payment result screen, reading the outcome, order id and share details from the
 * launching Intent once in onCreate. Whether "success" equals "true" decides the text, the icon
 * and whether the reward and share views are shown. Buttons lead back to MainActivity, to a phone
 * dialog, to a share dialog built on first use, or to the order confirmation screen. The order
 * view gets its click listener only after a background thread sleeps two seconds. Pressing back
 * also opens the confirmation screen with the same extras instead of returning to the previous
 * screen.
 */
package com.zenvorio.carlife.carbussiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.dialog.ShareNewDialog;
import com.zenvorio.carlife.utils.Utils;

public class BussiSuccessActivity extends BaseActivity {

	TextView text_success, text_order, text_share, text_back;
	ImageView img_success;
	View view_back, view_order, view_phone;
	String type;
	Context mContext;
	String success;
	private String shareContent;
	private String shareImgUrl;
	private String shareTitle;
	private String shareUrl;
	private View mShareView;
	private ShareNewDialog mShareDialog;
	private String isCanshare;
	private TextView mJinBiTextView;
	String mOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bussi_illegal_success);
		BtboApp.getInstance().exit3();
		mContext = this;
		Intent intent = getIntent();
		// All extras are read once here; success is dereferenced later with equals, so the
		// launching Intent has to carry it.
		success = intent.getStringExtra("success");
		mOrderId = intent.getStringExtra("mOrderId");
		isCanshare = intent.getStringExtra("isCanshare");
		shareContent = intent.getStringExtra("shareContent");
		shareImgUrl = intent.getStringExtra("shareImgUrl");
		shareTitle = intent.getStringExtra("shareTitle");
		shareUrl = intent.getStringExtra("shareUrl");
		view_phone = findViewById(R.id.view_phone);
		text_order = (TextView) findViewById(R.id.text_order);
		view_order = findViewById(R.id.view_order);
		text_success = (TextView) findViewById(R.id.text_success);
		img_success = (ImageView) findViewById(R.id.img_success);
		view_back = findViewById(R.id.view_back);
		text_back = (TextView) findViewById(R.id.text_back);

		text_share = (TextView) findViewById(R.id.text_share);
		mJinBiTextView=(TextView) findViewById(R.id.text_success_get_jinbi);
		text_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built on the first tap only, so "?orderid=" plus mOrderId is
				// appended to shareUrl exactly once; later taps reuse the same dialog and URL, for
				// example U becomes U?orderid=123 and stays so.
				if (mShareDialog == null) {
					shareUrl = shareUrl + "?orderid=" + mOrderId;
					mShareDialog = new ShareNewDialog(mContext, shareUrl, shareTitle, shareContent, shareImgUrl,
							"IllegalNewSuccessActivity");
				}
				mShareDialog.ShowDialog();
			}
		});

		text_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// CLEAR_TOP clears the activities above an existing MainActivity in the task
				// instead of stacking a new one; a broadcast is sent first, and this screen is
				// then finished.
				Intent intent = new Intent(BussiSuccessActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.sendBroadcast(new Intent("com.zenvorio.open.2"));
				startActivity(intent);
				finish();
			}
		});
		// The match is exact and case-sensitive: only "true" counts as paid, and any other value,
		// such as "false" or "TRUE", shows the failure layout with the "continue paying" label.
		if (success.equals("true")) {
			// Sent only on the success branch, before the views are updated.
			sendBroadcast(new Intent("com.zenvorio.bussi.cancle_order"));
			mJinBiTextView.setVisibility(View.VISIBLE);
			text_success.setText("支付成功！");
			text_order.setText("查看订单");
			img_success.setBackgroundResource(R.drawable.oils_pay_success);
			// The literal is the receiver, so a missing isCanshare extra (null) hides the share
			// button instead of failing.
			if ("true".equals(isCanshare)) {
				text_share.setVisibility(View.VISIBLE);
			} else {
				text_share.setVisibility(View.GONE);
			}

		} else {
		    // The failure branch hides both the reward text and the share button, whatever
		    // isCanshare says.
		    mJinBiTextView.setVisibility(View.GONE);
			text_success.setText("抱歉！支付失败");
			text_order.setText("继续支付");
			img_success.setBackgroundResource(R.drawable.oils_pay_failed);
			text_share.setVisibility(View.GONE);
		}

		// The top back view only finishes this screen, unlike onBackPressed, which opens the
		// confirmation screen.
		view_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		view_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = "4001234567";
				new PhoneDialog(null, mContext).ShowDialog(phone);
			}
		});

		// 延迟 2 秒后才允许点击查看订单
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					// Until the sleep ends, view_order has no listener and taps on it do nothing;
					// after that it opens the confirmation screen for this order and finishes this
					// one.
					view_order.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i=new Intent(mContext,BussiIllegalConfirmActivity.class);
							i.putExtra("orderno", mOrderId);
							i.putExtra("activityType", 1);
							i.putExtra("StatuType", "1");
							startActivity(i);
							finish();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
		Utils.getReportCount("订单", this);
	}

	@Override
	public void onBackPressed() {
		Intent i=new Intent(mContext,BussiIllegalConfirmActivity.class);
		i.putExtra("orderno", mOrderId);
		i.putExtra("activityType", 1);
		i.putExtra("StatuType", "1");
		startActivity(i);
		finish();
	}
}
