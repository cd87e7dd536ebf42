/*
 * Keeps OilsHomeActivity's card field grouped in fours and drops the card chosen from the list
 * once something is typed. It reads and writes the activity's selectContent, selectedPosition,
 * cardAdapter and selectCardEdt.
 */
package com.zenvorio.carlife.newoils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The card number field of the older oil home: a typed number replaces the chosen card, and the
 * digits are shown in groups of four ("1000 1131 0001 2345 678"); selectContent keeps the last
 * shown text so that the re-formatting does not run again on its own change.
 */
class SelectCardEdtTextWatcher implements TextWatcher {

	OilsHomeActivity activity;

	SelectCardEdtTextWatcher(OilsHomeActivity activity) {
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
		String text = s.toString();
		// The setText below fires this watcher again. That second call returns here, because
		// selectContent already equals the new text, which stops endless recursion.
		if (text.equals(activity.selectContent)) {
			return;
		}
		// Only spaces are removed; letters or other characters stay and are grouped like digits.
		String digits = text.replaceAll(" ", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// A space goes before every fourth character after the first. For example, "123456789"
			// becomes "1234 5678 9".
			if (i > 0 && i % 4 == 0) {
				grouped.append(' ');
			}
			grouped.append(digits.charAt(i));
		}
		activity.selectContent = grouped.toString();
		// An empty field leaves the chosen card in place. Any typed character sets the list
		// highlight to -1 and clears selectedPosition.
		if (digits.length() > 0 && activity.selectedPosition != null) {
			activity.cardAdapter.setSelectedPosition(-1);
			activity.selectedPosition = null;
		}
		if (!activity.selectContent.equals(text)) {
			activity.selectCardEdt.setText(activity.selectContent);
			// The caret moves to the end after setText so that typing continues after the last
			// group.
			activity.selectCardEdt.setSelection(activity.selectCardEdt.getText().length());
		}
	}
}
