/*
 * Reports the result of claiming a welfare item and reloads the page when the claim succeeded.
 */
package com.zenvorio.carlife.welfare;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * 领取福利的应答：显示 msg；领到后重新读详情，状态变成"已领取"。
 */
class PrizeCallback implements HttpCallBackInterface {

	WelfareSnatchesActivity activity;

	PrizeCallback(WelfareSnatchesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			boolean ok = json.optBoolean("success") || code == 1000;
			String msg = json.optString("msg");
			// The server's msg is preferred; only an empty msg falls back to the built-in success
			// or failure text.
			Toast.makeText(activity, msg.length() > 0 ? msg : (ok ? "领取成功" : "领取失败"), Toast.LENGTH_SHORT).show();
			if (ok) {
				// Reloading fetches the detail again, so the page shows the new status.
				activity.loadData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		Toast.makeText(activity, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
	}
}
