/*
 * Parses the card-list answer into OilsHomeActivity.cardList, one string map per card, and resets
 * the selection. readCards is static so that OilCardsRequestCallback can reuse the same parsing.
 * onSuccess then updates the yellow hint, but only while isSecondTab is set; otherwise the list
 * changes without touching the hint.
 */
package com.zenvorio.carlife.newoils;

import android.view.View;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer to the card list of the older oil home (oils_home_getOilCards): data is an array of
 * cards with c_oil_card_id, c_oil_card_number, c_oil_company, c_real_name and
 * c_is_registered_card. It replaces the shown cards; with none, the hint says so.
 */
class LoadCardsCallback implements HttpCallBackInterface {

	OilsHomeActivity activity;

	LoadCardsCallback(OilsHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns false after toasting msg when success is false, leaving cardList untouched. On true
	 * the list has been replaced, with zero cards when data is missing. It throws when the body is
	 * not JSON, and its callers catch that.
	 */
	static boolean readCards(OilsHomeActivity activity, String body) throws Exception {
		JSONObject object = new JSONObject(body);
		if (!object.optBoolean("success")) {
			Toast.makeText(activity, object.optString("msg"), Toast.LENGTH_SHORT).show();
			return false;
		}
		JSONArray array = object.optJSONArray("data");
		activity.cardList.clear();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject card = array.getJSONObject(i);
			// Every key is always present: a missing field becomes "", so readers of the map get
			// "" rather than null.
			Map<String, String> map = new HashMap<String, String>();
			map.put("c_oil_card_id", card.optString("c_oil_card_id"));
			map.put("c_oil_card_number", card.optString("c_oil_card_number"));
			map.put("c_oil_company", card.optString("c_oil_company"));
			map.put("c_real_name", card.optString("c_real_name"));
			map.put("c_is_registered_card", card.optString("c_is_registered_card"));
			activity.cardList.add(map);
		}
		// The selection is cleared because positions from the old list no longer match the new
		// rows.
		activity.selectedPosition = null;
		activity.cardAdapter.setSelectedPosition(-1);
		activity.cardAdapter.notifyDataSetChanged();
		// Set on every successful answer, including one with zero cards.
		activity.isFirstLoadCardList = false;
		return true;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			if (readCards(activity, object.toString()) && activity.isSecondTab) {
				if (activity.cardList.size() > 0) {
					activity.hint_edit_yellow.setVisibility(View.GONE);
				} else {
					activity.hint_edit_yellow.setText("亲,您还没有添加油卡哟~");
					activity.hint_edit_yellow.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		Toast.makeText(activity, "网络错误,无法获取到油卡信息", Toast.LENGTH_SHORT).show();
	}
}
