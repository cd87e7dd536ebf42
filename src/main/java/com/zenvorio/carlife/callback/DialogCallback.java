/*
 * A single hook, run when the user confirms a notice dialog.
 */
package com.zenvorio.carlife.callback;

/**
 * Called when the confirm button of a notice dialog is pressed.
 */
public interface DialogCallback {
	public void onConfirm();
}
