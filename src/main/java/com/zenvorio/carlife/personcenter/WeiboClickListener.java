/*
 * Copies the fixed text "车生活" to AboutActivity's clipboard and confirms with a toast. It ignores
 * the clicked view and replaces whatever the clipboard held.
 */
package com.zenvorio.carlife.personcenter;

import android.view.View;
import android.widget.Toast;

/**
 * 关于页“官方微博”项：把名称复制到剪贴板，以便在微博中搜索关注
 */
public class WeiboClickListener implements View.OnClickListener {

	private AboutActivity activity;

	public WeiboClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clipboard.setText("车生活");
		Toast.makeText(activity, "已复制到剪贴板,请在微博中搜索关注", Toast.LENGTH_SHORT).show();
	}
}
