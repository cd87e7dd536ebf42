/*
 * Login state is read fresh from UserData on each tap. If logged in, CouponChooseActivity starts
 * with request code 100 and the extra "result_code" 100. If not, LoginActivity opens with no
 * result, so the user taps again after signing in, on the newer result page.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.data.UserData;

/** The coupon row of the order panel: opens the coupon choice, which answers with result code 100
 * (the login first when logged out). */
class CouponClickListener2 implements View.OnClickListener {

	IllegalResultNewActivity activity;

	CouponClickListener2(IllegalResultNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (new UserData(activity).GetIsAlreadyLogin()) {
			Intent intent = new Intent(activity, CouponChooseActivity.class);
			intent.putExtra("result_code", 100);
			activity.startActivityForResult(intent, 100);
		} else {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
	}
}
