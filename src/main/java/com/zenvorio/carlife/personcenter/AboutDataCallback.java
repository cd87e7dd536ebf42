/*
 * Turns a successful service-list reply into AboutItem objects in the activity's itemList, then
 * attaches a new grid adapter.
 */
package com.zenvorio.carlife.personcenter;

import com.zenvorio.carlife.adapter.AboutGridAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.model.AboutItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关于页服务列表的应答：data 为 [{name, icon, link}]，填入服务格子
 */
public class AboutDataCallback implements HttpCallBackInterface {

	private AboutActivity activity;

	public AboutDataCallback(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		// Any code other than 1000 leaves the current list and grid unchanged.
		if (code != 1000) {
			return;
		}
		try {
			JSONObject json = new JSONObject(object.toString());
			JSONArray array = json.optJSONArray("data");
			// Accepts data either as a JSON array or as a string holding array text.
			if (array == null) {
				array = new JSONArray(json.getString("data"));
			}
			// Clearing first keeps repeated replies from piling up duplicates.
			activity.itemList.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				AboutItem item = new AboutItem();
				item.name = o.optString("name");
				item.icon = o.optString("icon");
				// Missing keys become empty strings through optString.
				item.link = o.optString("link");
				activity.itemList.add(item);
			}
			activity.gridAdapter = new AboutGridAdapter(activity, activity.itemList);
			activity.serviceGrid.setAdapter(activity.gridAdapter);
		} catch (Exception e) {
			// A bad entry stops the loop; the items added before it stay in itemList, but no new
			// adapter is set.
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
	}
}
