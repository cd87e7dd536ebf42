/*
 * Shows a single-choice list of car type names, with the type whose id equals selectedId already
 * checked. A tap sends message 1, carrying the chosen CarType, to RentCarActivity's static
 * uiHandler and closes the list.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.zenvorio.carlife.model.CarType;
import com.zenvorio.carlife.rentcar.RentCarActivity;

import java.util.List;

/**
 * Lists the rental car types; the one picked goes to RentCarActivity.uiHandler as the message's
 * obj (a CarType).
 */
public class CarTypeDialog {

	Context context;
	List<CarType> carTypes;
	int selectedId;

	public CarTypeDialog(Context context, List<CarType> carTypes, int selectedId) {
		this.context = context;
		this.carTypes = carTypes;
		this.selectedId = selectedId;
	}

	public void showDialog() {
		String[] names = new String[carTypes.size()];
		// -1 leaves no item checked when no id matches; if several types share the id, the last
		// one found is checked.
		int checked = -1;
		for (int i = 0; i < carTypes.size(); i++) {
			names[i] = carTypes.get(i).name;
			if (carTypes.get(i).id == selectedId) {
				checked = i;
			}
		}
		new AlertDialog.Builder(context)
				.setTitle("选择车型")
				.setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CarType type = carTypes.get(which);
						// selectedId is updated so that showing the dialog again checks the new
						// choice.
						selectedId = type.id;
						// If the handler is null, the choice is not sent, but the dialog still
						// closes.
						if (RentCarActivity.uiHandler != null) {
							Message msg = RentCarActivity.uiHandler.obtainMessage(1, type);
							RentCarActivity.uiHandler.sendMessage(msg);
						}
						dialog.dismiss();
					}
				})
				.show();
	}
}
