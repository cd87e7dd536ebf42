/*
 * Only renames CityNoticeDialog's methods: show calls ShowDialog, and isShowing returns
 * IsDialogShow.
 */
package com.zenvorio.carlife.dialog;

import android.content.Context;

/**
 * The older home screen's name for the city notice: asks whether to switch to the located city.
 */
public class VersionUpdater2 extends CityNoticeDialog {

	public VersionUpdater2(Context context) {
		super(context);
	}

	public void show() {
		ShowDialog();
	}

	public boolean isShowing() {
		return IsDialogShow();
	}
}
