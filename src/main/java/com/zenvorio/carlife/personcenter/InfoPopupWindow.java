/*
 * Bottom popup inflated from info_popup_window at full width. A tap anywhere on its content closes
 * it.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenvorio.carlife.R;

/**
 * 账户设置页底部的提示弹窗：标题 tv_1、内容 tv_2，点击任意处关闭
 */
public class InfoPopupWindow extends PopupWindow {

	public InfoPopupWindow(Activity activity) {
		// The final true makes the popup focusable, so it takes key and touch input while shown.
		super(LayoutInflater.from(activity).inflate(R.layout.info_popup_window, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is set so that touches outside the window can dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		getContentView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
