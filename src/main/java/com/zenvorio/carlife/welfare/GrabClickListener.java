/*
 * Opens the page behind one crazy-grab cell; the choice depends on the cell's IsShop flag.
 */
package com.zenvorio.carlife.welfare;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.utils.AppUtils;

/**
 * 点"疯狂抢"的一格：商家（IsShop 为 "1"）打开商家详情，其余打开该福利的抢购页。
 */
class GrabClickListener implements View.OnClickListener {

	WelfareNewActivity activity;
	String merchantId;
	String isShop;

	GrabClickListener(WelfareNewActivity activity, String merchantId, String isShop) {
		this.activity = activity;
		this.merchantId = merchantId;
		this.isShop = isShop;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(isShop)) {
			try {
				// A merchantId that is not a number throws, which is only logged, and nothing
				// opens.
				AppUtils.startShopDetailActivity(activity, Integer.parseInt(merchantId), 0);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(activity, WelfareSnatchesActivity.class);
			// The same id goes to the snatch page as a string extra named "id".
			intent.putExtra("id", merchantId);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
}
