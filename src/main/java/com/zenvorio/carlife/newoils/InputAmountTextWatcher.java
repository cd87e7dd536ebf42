/*
 * Acts only after each edit of the amount field. Any non-blank text clears the amount buttons'
 * selection and recalculates the gift hint. Blank text, including spaces only, hides the gift text
 * with INVISIBLE, so its space in the layout stays.
 */
package com.zenvorio.carlife.newoils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The amount field of the older oil home: a typed amount replaces the amount buttons (none stays
 * selected) and the gift for it is shown; an empty field hides the gift.
 */
class InputAmountTextWatcher implements TextWatcher {

	OilsHomeActivity activity;

	InputAmountTextWatcher(OilsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().trim().length() > 0) {
			activity.resetPriceButtons();
			activity.updateGiftHint();
		} else {
			activity.giveMoneyTextView.setVisibility(View.INVISIBLE);
		}
	}
}
