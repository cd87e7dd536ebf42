/*
 * Turns a tap on a task row into either an in-app web page or a short toast. The row is read
 * straight from the activity's items list by position, so that list must match the adapter's rows
 * one for one.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewActivity;
import com.zenvorio.carlife.model.ScoreItem;

/**
 * 点击一项赚积分任务：有网页链接的打开该网页，其余的显示任务说明。
 */
class EarnScoreItemClickListener implements AdapterView.OnItemClickListener {

	EarnScoreActivity activity;

	EarnScoreItemClickListener(EarnScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ScoreItem item = activity.items.get(position);
		// A null linkId, or one without the "http" prefix, falls through to the toast. The test is
		// a plain prefix check, so "https" links also open the web view.
		if (item.linkId != null && item.linkId.startsWith("http")) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", item.linkId);
			intent.putExtra("title", item.name);
			activity.startActivity(intent);
			// Set right after startActivity so the new page slides in from the right.
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else {
			Toast.makeText(activity, item.remark, Toast.LENGTH_SHORT).show();
		}
	}
}
