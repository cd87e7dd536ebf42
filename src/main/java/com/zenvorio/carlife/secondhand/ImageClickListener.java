/*
 * Click listener on the picture viewer's images. Finishing the activity returns to the screen that
 * opened the viewer.
 */
package com.zenvorio.carlife.secondhand;

import android.view.View;

/** A tap on a full-size picture closes the picture viewer. */
class ImageClickListener implements View.OnClickListener {
	private final SecondHandCarInfoImgActivity activity;

	ImageClickListener(SecondHandCarInfoImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
