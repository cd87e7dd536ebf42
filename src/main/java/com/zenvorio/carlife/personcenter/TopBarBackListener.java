/*
 * Generic back listener that finishes whatever Activity it was built with, so any page can reuse
 * it for its top bar.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.view.View;

/**
 * 顶部返回：关闭所在页面
 */
public class TopBarBackListener implements View.OnClickListener {

	private Activity activity;

	public TopBarBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
