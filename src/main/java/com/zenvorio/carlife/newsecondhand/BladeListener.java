/*
 * Scrolls the model picker's brand list to the first brand under a tapped letter. The activity
 * turns the letter into a section index, and its letterIndexer turns that section into a row. A
 * letter with no section (below 0) or no row (-1) leaves the list where it is.
 */
package com.zenvorio.carlife.newsecondhand;

import com.zenvorio.carlife.view.listfilter.BladeView;

/** A letter of the model picker's letter bar: scrolls the brand list to that letter's first brand. */
class BladeListener implements BladeView.OnItemClickListener {
	private final ChooseCarModelsActivity activity;

	BladeListener(ChooseCarModelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String s) {
		if (s == null || activity.letterIndexer == null) {
			return;
		}
		int section = activity.getWordPosition(s);
		if (section < 0) {
			return;
		}
		int position = activity.letterIndexer.getPositionForSection(section);
		if (position != -1) {
			activity.carListView.setSelection(position);
		}
	}
}
