/*
 * Turns a points-history reply into Integration objects and attaches a new list adapter, or shows
 * msg when the reply is not accepted.
 */
package com.zenvorio.carlife.personcenter;

import android.widget.Toast;

import com.zenvorio.carlife.adapter.IntegrationListAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.object.Integration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分记录的应答：data 是记录数组（title、time、count），显示在列表里；失败时显示 msg。
 */
class IntegrationListCallback implements HttpCallBackInterface {

	IntegrationActivity activity;

	IntegrationListCallback(IntegrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			// Accepts the reply when the success flag is true or the code is 0 or 1000; any one is
			// enough.
			if (json.optBoolean("success") || code == 0 || code == 1000) {
				JSONArray array = json.optJSONArray("data");
				List<Integration> list = new ArrayList<Integration>();
				// A missing data array gives an empty list, which still replaces the old adapter
				// and clears the list.
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						list.add(new Integration(item.optString("title"), item.optString("time"),
								item.optString("count")));
					}
				}
				// The adapter is built from the activity's context field and stored on the
				// activity before it is attached.
				activity.adapter = new IntegrationListAdapter(activity.context, list);
				activity.integrationList.setAdapter(activity.adapter);
			} else {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
	}
}
