package com.zenvorio.carlife.map;

import android.widget.PopupWindow;

/**
 * The merchant screen's filter pop-up closed: its second list is hidden until a kind with
 * sub-kinds is shown again.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	O2OActivity activity;

	PopupDismissListener(O2OActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.subTypeListView.setVisibility(android.view.View.GONE);
	}
}
