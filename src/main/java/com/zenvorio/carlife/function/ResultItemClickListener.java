/*
 * Toggles the pick of a violation in checkedList, which runs parallel to illegalList, then redraws
 * the rows and recomputes the total.
 */
package com.zenvorio.carlife.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenvorio.carlife.gson.IllegalResultBean;

/**
 * A violation row of the result list: picks it for the order or drops it again; a violation that
 * cannot be handled online shows its reason instead.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

	IllegalResultActivity activity;

	ResultItemClickListener(IllegalResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside illegalList are ignored.
		if (position < 0 || position >= activity.illegalList.size()) {
			return;
		}
		IllegalResultBean bean = activity.illegalList.get(position);
		// Only CanProcess "1" may be picked; null or any other value shows a message and leaves
		// the pick unchanged.
		if (!"1".equals(bean.CanProcess)) {
			String msg = bean.CanprocessMsg;
			// A null or empty reason falls back to a fixed message.
			Toast.makeText(activity, msg == null || msg.length() == 0 ? "该违章暂不支持代缴" : msg, Toast.LENGTH_SHORT).show();
			return;
		}
		// The flag at the same position is flipped, so a second tap drops the pick again.
		activity.checkedList.set(position, !activity.checkedList.get(position));
		activity.adapter.notifyDataSetChanged();
		activity.updateTotal();
	}
}
