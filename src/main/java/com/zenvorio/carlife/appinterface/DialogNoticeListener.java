/*
 * Callbacks for a notice dialog's confirm and cancel buttons, one per button.
 */
package com.zenvorio.carlife.appinterface;

/**
 * Buttons of a notice dialog.
 */
public interface DialogNoticeListener {
	public void clickOk();

	public void clickCancel();
}
