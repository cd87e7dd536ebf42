/*
 * Opens RegisterProtocolActivity from the AboutActivity it was created with.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.function.RegisterProtocolActivity;

/**
 * 关于页“协议声明”项：打开用户协议
 */
public class AgreementClickListener implements View.OnClickListener {

	private AboutActivity activity;

	public AgreementClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The About page stays on the back stack under the agreement page.
		activity.startActivity(new Intent(activity, RegisterProtocolActivity.class));
	}
}
