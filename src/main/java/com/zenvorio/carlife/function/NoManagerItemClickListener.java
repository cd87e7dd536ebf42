/*
 * Shows why a violation cannot be handled, using the text the server sent for it.
 */
package com.zenvorio.carlife.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenvorio.carlife.gson.IllegalResultBean;

/** A row of the violations that cannot be handled online: says why. */
class NoManagerItemClickListener implements AdapterView.OnItemClickListener {

	IllegalResultNewActivity activity;

	NoManagerItemClickListener(IllegalResultNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used as is, with no header offset. Rows outside noManagerList are
		// ignored.
		if (position < 0 || position >= activity.noManagerList.size()) {
			return;
		}
		IllegalResultBean bean = activity.noManagerList.get(position);
		String msg = bean.CanprocessMsg;
		// A null or empty CanprocessMsg falls back to the default text.
		Toast.makeText(activity, msg == null || msg.length() == 0 ? "该违章暂不支持代缴" : msg, Toast.LENGTH_SHORT).show();
	}
}
