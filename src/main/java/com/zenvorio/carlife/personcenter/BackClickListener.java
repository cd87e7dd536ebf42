/*
 * Click handler that finishes the activity it was given.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮：关闭所在页面
 */
public class BackClickListener implements View.OnClickListener {

	private Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
