/*
 * Turns the score-and-balance reply into a BalanceInfo and stores it on the fragment's balanceInfo
 * field. Nothing is displayed from here.
 */
package com.zenvorio.carlife.personcenter;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.model.BalanceInfo;

import org.json.JSONObject;

/**
 * 积分余额的应答（data 为 {score, balance}）：记入个人中心的 balanceInfo
 */
public class PersonCenterScoreBalanceCallback implements HttpCallBackInterface {

	private PersonCenterFragment fragment;

	public PersonCenterScoreBalanceCallback(PersonCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int code, Object object) {
		// Non-1000 codes, and network failures, leave the previous balanceInfo in place.
		if (code != 1000) {
			return;
		}
		try {
			JSONObject data = new JSONObject(object.toString()).getJSONObject("data");
			// The new object is assigned only after both fields are filled, so the fragment never
			// holds a half-built BalanceInfo. Missing keys become empty strings.
			BalanceInfo info = new BalanceInfo();
			info.score = data.optString("score");
			info.balance = data.optString("balance");
			fragment.balanceInfo = info;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
	}
}
