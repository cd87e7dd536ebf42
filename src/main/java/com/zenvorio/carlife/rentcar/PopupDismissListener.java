/*
 * Resets both tabs of the store map to their default look whenever the sort/filter popup closes,
 * whichever tab opened it: default text colour, underline hidden and default icon.
 */
package com.zenvorio.carlife.rentcar;

import android.widget.PopupWindow;

import com.zenvorio.carlife.R;

/**
 * When the sort/filter list closes, both tabs go back to their default look.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final LBSRentActivity activity;

	PopupDismissListener(LBSRentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Both tabs are reset on every dismiss, so no tab stays highlighted after a pick or any
		// other close.
		int color = activity.getResources().getColor(R.color.rent_lbs_tab_default_color);
		activity.tab1Text.setTextColor(color);
		activity.tab1Line.setVisibility(android.view.View.GONE);
		activity.tab1Icon.setImageResource(R.drawable.rent_lbs_tab_default);
		activity.tab2Text.setTextColor(color);
		activity.tab2Line.setVisibility(android.view.View.GONE);
		activity.tab2Icon.setImageResource(R.drawable.rent_lbs_tab_default);
	}
}
