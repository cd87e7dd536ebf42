/*
 * Calls BandEmailActivity.submitEmailBinding on every click without checking which view was
 * clicked, so any view this is attached to submits.
 */
package com.zenvorio.carlife.personcenter;

import android.view.View;

/**
 * 绑定邮箱页“完成”：提交绑定
 */
public class MoreClickListener implements View.OnClickListener {

	private BandEmailActivity activity;

	public MoreClickListener(BandEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitEmailBinding();
	}
}
