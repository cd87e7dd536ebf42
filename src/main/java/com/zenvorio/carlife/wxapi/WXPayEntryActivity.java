/*
 * Receives WeChat SDK callbacks and routes a payment result to the matching result screen.
 * onCreate and onNewIntent both hand the intent to IWXAPI.handleIntent with this activity as
 * handler, which leads to onResp. onResp first shows a dialog with errStr and errCode for pay
 * responses. It then branches on the shared static AppData.WEIXINTYPE, treating errCode 0 as
 * success. Each branch copies order and share data from AppData into the next screen's intent and
 * may send a "com.zenvorio.carlife.wxapi" broadcast. Types 2 to 6 finish the activity; any other
 * value leaves it open showing the dialog.
 */
package com.zenvorio.carlife.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.carbussiness.BussiSuccessActivity;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.newoils.OilsPayCompleteActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalNewSuccessActivity;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteePayActivity;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteePaySuccessActivity;
import com.zenvorio.carlife.utils.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	/**
	 * Created in onCreate; onNewIntent depends on it already being set.
	 */
	private IWXAPI api;

	Context mContext;
	String uid;
	int mCouponid = -1;
	String mOrderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);

		api = WXAPIFactory.createWXAPI(this, AppData.wxAppId);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return this newest callback intent instead of
		// the one the activity was created with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		mContext = this;
		try {
			// 5: pay-by-WeChat response
			if (resp.getType() == 5) {
				// The try only guards the dialog; if building or showing it fails, the routing
				// below still runs.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("微信支付结果：" + resp.errStr + ";code="
						+ String.valueOf(resp.errCode));
				builder.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Types 2 and 4 open OilsPayCompleteActivity, 3 opens IllegalNewSuccessActivity, 5 opens
		// BussiSuccessActivity and 6 opens IllegalGuaranteePaySuccessActivity.
		if (AppData.WEIXINTYPE == 2) {
			// Type 2 alone opens its screen on both outcomes, passing "success" as a boolean; for
			// example errCode -1 opens OilsPayCompleteActivity with success false.
			if (resp.errCode == 0) {
				Intent intent = new Intent(mContext,
						OilsPayCompleteActivity.class);
				intent.putExtra("success", true);
				intent.putExtra("ArrivalNotice", AppData.ArrivalNotice);
				intent.putExtra("Activity_Url", AppData.Activity_Url);
				intent.putExtra("OnActivity", AppData.OnActivity);
				intent.putExtra("Activity_Title", AppData.Activity_Title);
				intent.putExtra("Activity_Img", AppData.Activity_Img);
				intent.putExtra("Activity_Content", AppData.Activity_Content);
				// The order id comes from AppData.YOUKAmOrderId, not from the mOrderId field.
				intent.putExtra("mOrderId", AppData.YOUKAmOrderId);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(mContext,
						OilsPayCompleteActivity.class);
				intent.putExtra("success", false);
				intent.putExtra("ArrivalNotice", AppData.ArrivalNotice);
				intent.putExtra("Activity_Url", AppData.Activity_Url);
				intent.putExtra("OnActivity", AppData.OnActivity);
				intent.putExtra("Activity_Title", AppData.Activity_Title);
				intent.putExtra("Activity_Img", AppData.Activity_Img);
				intent.putExtra("Activity_Content", AppData.Activity_Content);
				intent.putExtra("mOrderId", AppData.YOUKAmOrderId);
				startActivity(intent);
				finish();
			}
		} else {
			if (AppData.WEIXINTYPE == 3) {
				if (resp.errCode == 0) {
					Intent intent = new Intent(mContext,
							IllegalNewSuccessActivity.class);
					// Here "success" is the String "true", unlike the boolean used by types 2 and
					// 4, so the receiving screen must read it as a string.
					intent.putExtra("success", "true");
					intent.putExtra("mOrderId", AppData.WEIZHANGOrderId)
							.putExtra("isCanshare", AppData.OnActivity)
							.putExtra("shareContent", AppData.Activity_Content)
							.putExtra("shareImgUrl", AppData.Activity_Img)
							.putExtra("shareTitle", AppData.Activity_Title)
							.putExtra("type", AppData.Activity_Type)
							.putExtra("shareUrl", AppData.Activity_Url);
					startActivity(intent);
				}
				// Type 3 broadcasts and finishes whatever the errCode, while types 4, 5 and 6
				// broadcast only on success.
				sendBroadcast(new Intent("com.zenvorio.carlife.wxapi"));
				finish();
			} else if (AppData.WEIXINTYPE == 4) {
				if (resp.errCode == 0) {
					Intent intent = new Intent(mContext,
							OilsPayCompleteActivity.class);
					intent.putExtra("success", true);
					intent.putExtra("ArrivalNotice", AppData.ArrivalNotice);
					intent.putExtra("Activity_Url", AppData.Activity_Url);
					intent.putExtra("OnActivity", AppData.OnActivity);
					intent.putExtra("Activity_Title", AppData.Activity_Title);
					intent.putExtra("Activity_Img", AppData.Activity_Img);
					intent.putExtra("Activity_Content",
							AppData.Activity_Content);
					intent.putExtra("mOrderId", AppData.YOUKAmOrderId);
					// Type 4 matches type 2's success extras plus "type" from AppData.OILS_TYPE,
					// but on failure it opens nothing and only finishes.
					intent.putExtra("type", AppData.OILS_TYPE);
					startActivity(intent);
					sendBroadcast(new Intent("com.zenvorio.carlife.wxapi"));
				}
				finish();
			} else if (AppData.WEIXINTYPE == 5) {
				if (resp.errCode == 0) {
					// Type 5 toasts before opening its screen and sends no "type" extra.
					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mContext,
							BussiSuccessActivity.class);
					intent.putExtra("success", "true");
					intent.putExtra("mOrderId", AppData.WEIZHANGOrderId);
					intent.putExtra("isCanshare", AppData.OnActivity);
					intent.putExtra("shareContent", AppData.Activity_Content);
					intent.putExtra("shareImgUrl", AppData.Activity_Img);
					intent.putExtra("shareTitle", AppData.Activity_Title);
					intent.putExtra("shareUrl", AppData.Activity_Url);
					startActivity(intent);
					sendBroadcast(new Intent("com.zenvorio.carlife.wxapi"));
				}
				finish();
			} else if (AppData.WEIXINTYPE == 6) {
				if (resp.errCode == 0) {
					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mContext,
							IllegalGuaranteePaySuccessActivity.class);
					// The type comes from the static IllegalGuaranteePayActivity.mType rather than
					// from AppData.
					intent.putExtra("type", IllegalGuaranteePayActivity.mType);
					startActivity(intent);
					// Utils.addOperateWZActivityData is called only on success, after the next
					// screen has been started.
					Utils.addOperateWZActivityData("paypage", "支付成功");
					sendBroadcast(new Intent("com.zenvorio.carlife.wxapi"));
				}
				// Finishes on every outcome, so a failed type 6 payment simply closes this
				// activity.
				finish();
			}
		}
	}
}
