// Stand-in for the WeChat SDK's WXAPIFactory. WeChat is not here, so nothing is paid: sendReq
// keeps the request and answers false (WeChat not installed), unless a test has called
// setPaid(true); then it answers true and starts <package>.wxapi.WXPayEntryActivity with a pay
// answer of errCode 0, as WeChat would. handleIntent turns such an intent into onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
	static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

	private static volatile boolean paid;
	private static volatile BaseReq lastReq;

	/** For tests only: whether sendReq answers paid. Default false. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The last request given to sendReq, or null. */
	public static BaseReq getLastReq() {
		return lastReq;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context);
	}

	private static class StandInApi implements IWXAPI {
		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			lastReq = req;
			if (!paid || !(req instanceof PayReq)) {
				return false;
			}
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_COMMAND_TYPE, req.getType());
			intent.putExtra(EXTRA_ERR_CODE, 0);
			intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
				return false;
			}
			if (intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != PayReq.TYPE) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, PayResp.ERR_USER_CANCEL);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			handler.onResp(resp);
			return true;
		}
	}
}
