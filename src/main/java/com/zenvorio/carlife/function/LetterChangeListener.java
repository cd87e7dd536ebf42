/*
 * Maps a letter from the side bar to a row of the brand list through the page's section indexer
 * and moves the pinned list there.
 */
package com.zenvorio.carlife.function;

import com.zenvorio.carlife.view.listfilter.BladeView;

import java.util.Arrays;

/**
 * 车型选择页面的字母条: 手指下的字母变化时, 品牌列表跳到该字母的第一个品牌(该字母没有品牌时不动)。
 */
class LetterChangeListener implements BladeView.OnItemClickListener {

	CarModelChooseActivity activity;

	LetterChangeListener(CarModelChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String s) {
		if (s == null || activity.sectionIndexer == null) {
			return;
		}
		// A letter not among the sections gives -1. Whatever getPositionForSection returns for it
		// is then filtered by the range check below.
		int section = Arrays.asList(activity.sectionIndexer.getSections()).indexOf(s);
		int position = activity.sectionIndexer.getPositionForSection(section);
		// Positions outside the loaded carModels are ignored, so the list stays put.
		if (position >= 0 && position < activity.carModels.size()) {
			activity.pinnedList.setSelection(position);
		}
	}
}
