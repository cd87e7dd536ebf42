/*
 * Only the add-car constructor sets addCar, so only that page gets pendingSave marked; the
 * activity-list form just dismisses and starts login.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenvorio.carlife.utils.Utils;

/**
 * "OK" of the log-in prompt (dialog_add_car_register_layout): closes the prompt and opens the
 * log-in page. On the add-car page it also notes the pending save, which onResume submits once the
 * user is back.
 */
class AddCarOkListener implements View.OnClickListener {

	Activity activity;
	Dialog dialog;
	AddCarActivity addCar;

	AddCarOkListener(ActivityActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	AddCarOkListener(AddCarActivity activity) {
		this.activity = activity;
		// registerDialog is read once here, so the dialog must be created before the listener.
		this.dialog = activity.registerDialog;
		this.addCar = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (addCar != null) {
			// pendingSave is set before Utils.DoLogin starts the login, so it is already true when
			// the page resumes.
			addCar.pendingSave = true;
		}
		Utils.DoLogin(activity);
	}
}
