/*
 * Builds the store map's company filter options from a stores answer: each distinct non-empty
 * c_cooperator_name, in first-seen order, after a leading all entry. The loading indicator is
 * hidden on every outcome.
 */
package com.zenvorio.carlife.rentcar;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.model.FilterOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stores answer of the store map: their rental companies become the filter tab's options
 * ("全部" first).
 */
class StoreCallback implements HttpCallBackInterface {

	private final LBSRentActivity activity;

	StoreCallback(LBSRentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject answer = new JSONObject(String.valueOf(object));
			JSONArray array = answer.optJSONArray("data");
			if (RentCallback.isSuccess(answer) && array != null) {
				List<String> names = new ArrayList<String>();
				for (int i = 0; i < array.length(); i++) {
					String name = array.getJSONObject(i).optString("c_cooperator_name");
					// Empty names and repeats are skipped; for example, companies A, B, A give the
					// options all, A, B.
					if (name.length() > 0 && !names.contains(name)) {
						names.add(name);
					}
				}
				// The options are replaced only for a successful answer with a data array that
				// parses fully; otherwise the old list stays.
				activity.filterItems.clear();
				activity.filterItems.add(new FilterOption("全部"));
				for (String name : names) {
					activity.filterItems.add(new FilterOption(name));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.locationHelper.hideLoading();
	}

	@Override
	public void onFilare(Exception e) {
		activity.locationHelper.hideLoading();
	}
}
