/*
 * On a successful delete answer, removes the card at OilsHomeActivity.index from cardList. It then
 * clears index, selectedPosition and the adapter's selection, so no selection points at a shifted
 * row.
 */
package com.zenvorio.carlife.newoils;

import android.view.View;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * The answer to deleting the long-pressed card on the older oil home (oils_home_deleteOilCard):
 * the card (OilsHomeActivity.index) leaves the list; a refusal shows the answer's msg.
 */
class DelayedInitTask implements HttpCallBackInterface {

	OilsHomeActivity activity;

	DelayedInitTask(OilsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject body = new JSONObject(object.toString());
			if (body.optBoolean("success")) {
				// index is range-checked because it is -1 when no card is pressed. The selection
				// is cleared either way.
				if (activity.index >= 0 && activity.index < activity.cardList.size()) {
					activity.cardList.remove(activity.index);
				}
				activity.index = -1;
				activity.selectedPosition = null;
				activity.cardAdapter.setSelectedPosition(-1);
				// The empty hint appears only when the last card is gone. A list that still has
				// cards leaves the hint as it was.
				if (activity.cardList.size() == 0) {
					activity.hint_edit_yellow.setText("亲,您还没有添加油卡哟~");
					activity.hint_edit_yellow.setVisibility(View.VISIBLE);
				}
				Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, body.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		Toast.makeText(activity, "网络错误,删除失败", Toast.LENGTH_SHORT).show();
	}
}
