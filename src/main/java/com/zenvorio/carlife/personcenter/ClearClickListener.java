/*
 * Empties the bind-email input field on click.
 */
package com.zenvorio.carlife.personcenter;

import android.view.View;

/**
 * 绑定邮箱页清空按钮：清空输入
 */
public class ClearClickListener implements View.OnClickListener {

	private BandEmailActivity activity;

	public ClearClickListener(BandEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This also fires EmailTextWatcher, which hides the clear button.
		activity.emailInput.setText("");
	}
}
