/*
 * Shows the result of a rental car payment, taken from the launching Intent, and lets the user go
 * back, call a phone number, or open the order detail screen. onCreate reads the "type", "orderid"
 * and "success" extras before initView binds the views. setSuccessInfo then fills those views, so
 * it must run after initView. onClick routes each tap by view id.
 */
package com.zenvorio.carlife.newrentcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.utils.NetworkUtils;

public class RentCarPayCompleteActivity extends BaseActivity implements
		View.OnClickListener {
	private PhoneDialog mDialog;
	private TextView mNumText;
	private TextView mPayStatusText;
	private ImageView mPayStatusImg;
	private TextView mContinueText;
	private int type;
	private String orderID;
	private boolean isSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_car_pay_complete);
		Intent intent = getIntent();
		// A missing "type" extra reads as 0, which setSuccessInfo treats as the pay-at-store order
		// case.
		type = intent.getIntExtra("type", 0);
		orderID = intent.getStringExtra("orderid");
		// A missing "success" extra reads as false, so the failure image and texts are shown.
		isSuccess = intent.getBooleanExtra("success", false);
		initView();
		setSuccessInfo();
	}

	private void initView() {
		findViewById(R.id.oils_pay_status_back).setOnClickListener(this);
		findViewById(R.id.oils_pay_status_connection).setOnClickListener(this);
		findViewById(R.id.oils_pay_status_container).setOnClickListener(this);

		mPayStatusImg = (ImageView) findViewById(R.id.oils_pay_status_iv);
		mPayStatusText = (TextView) findViewById(R.id.oils_pay_status_text);
		mNumText = (TextView) findViewById(R.id.oils_pay_status_tel_num);
		mContinueText = (TextView) findViewById(R.id.oils_pay_status_continueText);
	}

	/**
	 * Only a success with type 0 shows the pay-at-store message; a success with any other type
	 * shows plain payment success. The view fields are null unless initView ran first.
	 */
	private void setSuccessInfo() {
		if (isSuccess) {
			if (type == 0) {
				mPayStatusText.setText("下单成功! 到店支付即可");
			} else {
				mPayStatusText.setText("支付成功!");
			}
			mPayStatusImg.setImageResource(R.drawable.oils_pay_success);
			mContinueText.setText("查看订单");
		} else {
			mPayStatusImg.setImageResource(R.drawable.oils_pay_failed);
			mPayStatusText.setText("抱歉! 支付失败");
			mContinueText.setText("继续付款");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oils_pay_status_back:
			finish();
			break;
		case R.id.oils_pay_status_container:
			// Without a network only a toast appears and the screen stays open.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
			} else {
				// A null or empty order id makes the tap do nothing, even with a network.
				if (orderID != null && !"".equals(orderID)) {
					Intent intent = new Intent(this,
							RentCarOrederDetailActivity.class);
					intent.putExtra("orderid", orderID);
					startActivity(intent);
					// Finishing drops this screen, so going back from the detail screen skips it.
					finish();
				}

			}
			break;
		case R.id.oils_pay_status_connection:
			// The dialog is built on the first tap and reused afterwards.
			if (mDialog == null) {
				mDialog = new PhoneDialog((BtboApp) getApplication(), this);
			}
			// The number dialed is whatever the layout's number view shows, trimmed.
			mDialog.ShowDialog(mNumText.getText().toString().trim());
			break;
		}
	}
}
