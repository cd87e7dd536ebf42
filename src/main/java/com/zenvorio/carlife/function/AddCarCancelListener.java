/*
 * One constructor takes the dialog directly; the other copies the add-car page's registerDialog at
 * construction, so that dialog must exist before this listener is built.
 */
package com.zenvorio.carlife.function;

import android.app.Dialog;
import android.view.View;

/**
 * "Cancel" of the log-in prompt (dialog_add_car_register_layout): only closes the prompt.
 */
class AddCarCancelListener implements View.OnClickListener {

	Dialog dialog;

	AddCarCancelListener(ActivityActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	AddCarCancelListener(AddCarActivity activity) {
		this.dialog = activity.registerDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
