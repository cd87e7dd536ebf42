/*
 * Routes the points page's three buttons by view id, each paired with a slide transition.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.function.EarnScoreActivity;
import com.zenvorio.carlife.function.ScoreActivity;

/**
 * 积分页的按键：返回关闭页面，"更多"打开赚取积分，"积分商城"打开积分兑换。
 */
class IntegrationClickListener implements View.OnClickListener {

	IntegrationActivity activity;

	IntegrationClickListener(IntegrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			activity.finish();
			// Called after finish so the closing page slides out to the right.
			activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.more:
			activity.startActivity(new Intent(activity, EarnScoreActivity.class));
			// Forward navigation slides in from the right; finishing the page reverses the
			// direction.
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.smark_btn:
			activity.startActivity(new Intent(activity, ScoreActivity.class));
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}
}
