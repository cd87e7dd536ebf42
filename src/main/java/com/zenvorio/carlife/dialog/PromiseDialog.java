/*
 * An adapter over OlisHomeDialog: setData forwards to setDialogData and show forwards to
 * ShowDialog. setData must therefore come before show for the dialog to carry the promise.
 */
package com.zenvorio.carlife.dialog;

import android.content.Context;

/**
 * One of the oil service promises (picture, title, text), shown in the oil home's dialog
 * (OlisHomeDialog) under the names the older oil screen uses.
 */
public class PromiseDialog extends OlisHomeDialog {

	public PromiseDialog(Context c) {
		super(c);
	}

	/** iconUrl is the picture's address. */
	public void setData(String iconUrl, String title, String content) {
		setDialogData(iconUrl, title, content);
	}

	public void show() {
		ShowDialog();
	}
}
