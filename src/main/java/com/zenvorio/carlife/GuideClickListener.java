package com.zenvorio.carlife;

import android.view.View;

/**
 * A tap on the home screen's guide picture closes it.
 */
class GuideClickListener implements View.OnClickListener {

	MainFragment fragment;

	GuideClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.guideImage.setVisibility(View.GONE);
	}
}
