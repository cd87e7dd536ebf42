/*
 * When the dialog is confirmed, opens BandPhoneActivity.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;

import com.zenvorio.carlife.callback.DialogCallback;

/**
 * “未绑定手机号”提示确认后：打开绑定手机页
 */
public class BindPhoneListener implements DialogCallback {

	private PersonCenterFragment fragment;

	public BindPhoneListener(PersonCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		// Builds the Intent from the fragment's context field but starts it through the fragment.
		fragment.startActivity(new Intent(fragment.context, BandPhoneActivity.class));
	}
}
