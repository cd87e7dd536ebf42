/*
 * Opens MyTrafficViolationActivity from AboutActivity on any click, with no extras, so back
 * returns to the About page.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.newtrafficviolation.MyTrafficViolationActivity;

/**
 * 关于页“违章”项：打开违章查询
 */
public class ViolationClickListener implements View.OnClickListener {

	private AboutActivity activity;

	public ViolationClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MyTrafficViolationActivity.class));
	}
}
