/*
 * Selection is not toggled here. The raw row position is broadcast under "item", so the page's
 * receiver does the same work as the check mark and selection stays on one code path.
 */
package com.zenvorio.carlife.function;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the handleable violations: picks it for the order or drops it again (through the
 * page's "btbo.illega.result.check" broadcast, as its check mark does).
 */
class HaveItemClickListener implements AdapterView.OnItemClickListener {

	IllegalResultNewActivity activity;

	HaveItemClickListener(IllegalResultNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent("btbo.illega.result.check");
		intent.putExtra("item", position);
		activity.sendBroadcast(intent);
	}
}
