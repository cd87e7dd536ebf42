/*
 * Maps a tapped list position to an item of the fragment's list and opens that item's page in
 * InformationWebViewActivity, sliding the new screen in from the right. It reads the fragment's
 * listView, items and context directly.
 */
package com.zenvorio.carlife.information;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.InformationWebViewActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.InformationItem;

/**
 * A tap on a row of the list opens the article in the web view. The list's pull-to-refresh
 * header takes position 0, so rows start at 1.
 */
class DriveItemClickListener implements AdapterView.OnItemClickListener {

	InformationDrive fragment;

	DriveItemClickListener(InformationDrive fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views take the first positions. With one header, a tap at position 3 opens
		// items.get(2).
		int index = position - fragment.listView.getHeaderViewsCount();
		// Taps on the header, or on any position past the data such as a footer, are ignored.
		if (index < 0 || index >= fragment.items.size()) return;
		InformationItem item = fragment.items.get(index);
		Intent intent = new Intent(fragment.context, InformationWebViewActivity.class);
		intent.putExtra("id", item.id);
		intent.putExtra("title", item.title);
		intent.putExtra("url", item.localUrl);
		// The title goes out twice, under "title" and under "text".
		intent.putExtra("text", item.title);
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
