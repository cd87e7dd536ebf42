/*
 * Click handler that finishes the CarOwnerInfoActivity given at construction, whichever view was
 * clicked.
 */
package com.zenvorio.carlife.function;

import android.view.View;

/**
 * 限行规则页面的返回: 关闭页面。
 */
class CarOwnerBackListener implements View.OnClickListener {

	CarOwnerInfoActivity activity;

	CarOwnerBackListener(CarOwnerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
