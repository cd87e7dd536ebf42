/*
 * Posts a gift exchange for the stored user through ApiClient.api and reports the outcome as a
 * toast. exchange() reads the user id from UserData when it is called, so the person-centre info
 * must already be stored. The reply decides which toast is shown. A successful exchange also
 * triggers a refresh and a new gift-list request for the same user.
 */
package com.zenvorio.carlife.request;

import android.content.Context;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.data.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用积分兑换一件礼品：发出用户和礼品 id，显示服务器的 msg；成功后刷新用户积分
 * 和礼品列表。
 */
public class GiftExchanger {

	public static final String EXCHANGE_URL = "http://api.carlife.example/exchangeGift";

	BtboApp app;
	Context context;
	String giftId;

	public GiftExchanger(BtboApp app, Context context, String giftId) {
		this.app = app;
		this.context = context;
		this.giftId = giftId;
	}

	public void exchange() {
		// Declared final so the callback below can reuse it for the gift-list request.
		final String userId = new UserData(context).GetPersonCenterInfo().UserID;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("giftId", giftId);
		ApiClient.api.post(EXCHANGE_URL, params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject json = new JSONObject(object.toString());
					// An explicit "success" field wins. Without that field the callback's code
					// decides: code 1000 counts as done, and code 500 counts as failed.
					boolean ok = json.has("success") ? json.optBoolean("success") : (code == 0 || code == 1000);
					String msg = json.optString("msg");
					if (ok) {
						Toast.makeText(context, msg.length() > 0 ? msg : "兑换成功", Toast.LENGTH_SHORT).show();
						ApiClient.api.refresh();
						ApiClient.api.requestGiftList(userId);
					} else {
						Toast.makeText(context, msg.length() > 0 ? msg : "兑换失败,请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A reply that is not JSON, or a null object, ends here with the generic
					// failure text and no refresh.
					Toast.makeText(context, "兑换失败,请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFilare(Exception e) {
				Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
