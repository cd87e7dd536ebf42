/*
 * Shows the result screen after an oil payment, with all its content taken from the launching
 * intent. The intent's success flag picks the success or failure image and texts, and the type
 * extra refines the success message. A share flag equal to "1" shows a share entry that opens a
 * share dialog built from the intent's share fields. Clicks can close the screen, open a phone
 * dialog for the displayed number, or open the order detail when an order id was passed.
 */
package com.zenvorio.carlife.newoils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.dialog.ShareNewDialog;
import com.zenvorio.carlife.newoilstwo.OilsOrderDetailActivity;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OilsPayCompleteActivity extends BaseActivity implements View.OnClickListener {

	private boolean isSuccess;

	private ImageView mPayStatusImg;
	private TextView mPayStatusText;
	private TextView successNotifacationText;
	private TextView mNumText;
	/**
	 * Starts as an empty string so the notice text is never set to null when the extra is absent.
	 */
	private String mSuccessStr = "";
	private TextView mContinueText;
	private View mShareView;
	private String mType;

	private PhoneDialog mDialog;
	private ShareNewDialog mShareDialog;
	private RequestQueue mQuenue;
	private List<Map<String, String>> mQAData;
	private TextView mJinBiTextView;
	private String shareUrl;
	private String shareImg;
	private String shareTitle;
	private String shareContent;
	private String shareMode;
	private String orderID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oils_pay_complete);
		mQuenue = Volley.newRequestQueue(this);
		mQAData = new ArrayList<Map<String, String>>();

		Intent intent = getIntent();
		// A missing success extra counts as failure.
		isSuccess = intent.getBooleanExtra("success", false);
		if (intent.getStringExtra("ArrivalNotice") != null) {
			mSuccessStr = intent.getStringExtra("ArrivalNotice");
		}
		mType = intent.getStringExtra("type");
		shareMode = intent.getStringExtra("OnActivity");
		shareUrl = intent.getStringExtra("Activity_Url");
		shareImg = intent.getStringExtra("Activity_Img");
		shareTitle = intent.getStringExtra("Activity_Title");
		shareContent = intent.getStringExtra("Activity_Content");
		orderID = intent.getStringExtra("mOrderId");
		// initView must run before setSuccessInfo and the share visibility check, since both use
		// the views it looks up.
		initView();
		setSuccessInfo();
		if ("1".equals(shareMode)) {
			mShareView.setVisibility(View.VISIBLE);
		} else {
			mShareView.setVisibility(View.GONE);
		}
		
		Utils.getReportCount("订单", OilsPayCompleteActivity.this);

	}

	private void initView() {
		successNotifacationText = (TextView) findViewById(R.id.oils_pay_status_success_notication);
		findViewById(R.id.oils_pay_status_back).setOnClickListener(this);
		findViewById(R.id.oils_pay_status_connection).setOnClickListener(this);
		findViewById(R.id.oils_pay_status_container).setOnClickListener(this);
		mShareView = findViewById(R.id.oils_pay_status_share);
		mShareView.setOnClickListener(this);
		mPayStatusImg = (ImageView) findViewById(R.id.oils_pay_status_iv);
		mPayStatusText = (TextView) findViewById(R.id.oils_pay_status_text);
		mNumText = (TextView) findViewById(R.id.oils_pay_status_tel_num);
		mContinueText = (TextView) findViewById(R.id.oils_pay_status_continueText);
		mJinBiTextView = (TextView) findViewById(R.id.text_success_get_jinbi);
	}

	/**
	 * On success the continue label reads as viewing the order and the extra info line is shown;
	 * on failure the notice is hidden but keeps its space (INVISIBLE), the info line is removed
	 * (GONE), and the label reads as paying again.
	 */
	private void setSuccessInfo() {
		if (isSuccess) {
			mPayStatusImg.setImageResource(R.drawable.oils_pay_success);
			successNotifacationText.setText(mSuccessStr);
			successNotifacationText.setVisibility(View.VISIBLE);
			mContinueText.setText("查看订单");
			mJinBiTextView.setVisibility(View.VISIBLE);
			// Only an exact match of the type string selects the first message pair; any other
			// type, including null, gets the second pair.
			if ("套餐充值".equals(mType)) {
				mJinBiTextView.setText("您的资金将进入银行存管专户!保证安全\n您可以查看详情中理解相关信息");
				mPayStatusText.setText("支付成功!");
			} else {
				mJinBiTextView.setText("订单成功后在个人中心查看金币详情");
				mPayStatusText.setText("支付成功! 火速为您充值中...");
			}

		} else {
			mPayStatusImg.setImageResource(R.drawable.oils_pay_failed);
			successNotifacationText.setVisibility(View.INVISIBLE);
			mPayStatusText.setText("抱歉! 支付失败");
			mContinueText.setText("继续付款");
			mJinBiTextView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Volley queue created in onCreate so it does not keep running after the
		// activity is gone.
		mQuenue.stop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oils_pay_status_back:
			finish();
			break;
		case R.id.oils_pay_status_connection:
			if (mDialog == null) {
				mDialog = new PhoneDialog((BtboApp) getApplication(), OilsPayCompleteActivity.this);
			}

			// The shown number is trimmed and all hyphens are removed before dialing, so "12-34"
			// becomes "1234".
			mDialog.ShowDialog(mNumText.getText().toString().trim().replaceAll("-", ""));
			break;
		case R.id.oils_pay_status_container:
			// Without a network the toast is shown and the break leaves the switch, so the
			// tracking call below is skipped on this path.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
				break;
			} else {
				// A null or empty order id does nothing here but still reaches the tracking call.
				if (orderID != null && !"".equals(orderID)) {
					Intent intent = new Intent(this, OilsOrderDetailActivity.class);
					intent.putExtra("orderID", orderID).putExtra("c_order_type", mType);
					startActivity(intent);
					// The result screen closes after opening the detail only when this app-wide
					// setting equals 2; otherwise it stays on the back stack.
					if (AppData.JUMP_PAY_SUCCESS == 2) {
						finish();
					}
				}
			}

			Utils.OnTencentCheck("oils_pay_status_container", null);
			break;
		case R.id.oils_pay_status_share:
			// The dialog is built once with the share fields read in onCreate and reused on later
			// clicks.
			if (mShareDialog == null) {
				mShareDialog = new ShareNewDialog(OilsPayCompleteActivity.this, shareUrl, shareTitle, shareContent,
						shareImg, "OilsPayCompleteActivity");
			}
			mShareDialog.ShowDialog();
			Utils.OnTencentCheck("oils_pay_status_share", null);
			break;
		default:
			break;
		}
	}

}
