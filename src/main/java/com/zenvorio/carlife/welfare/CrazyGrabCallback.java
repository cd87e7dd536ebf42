/*
 * Turns the server's crazy-grab answer into CrazyGrabItem entries in WelfareNewActivity's list,
 * then asks the page to bind them. Every field is read with optString, so a missing key becomes an
 * empty string.
 */
package com.zenvorio.carlife.welfare;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.model.CrazyGrabItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 福利中心"疯狂抢"的应答：data 是位置 1 到 7 的格子（position、merchantId、IsShop、
 * startTime、bigPic、middlePic、smallPic、label），存进页面后显示。失败时显示 msg。
 */
class CrazyGrabCallback implements HttpCallBackInterface {

	WelfareNewActivity activity;

	CrazyGrabCallback(WelfareNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			if (json.optBoolean("success") || code == 1000) {
				JSONArray array = json.getJSONArray("data");
				// Cleared before filling. An error part-way through the array leaves only the
				// items read so far in the list, and bindGrabItems is then skipped.
				activity.crazyGrabList.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					CrazyGrabItem item = new CrazyGrabItem();
					item.position = obj.optString("position");
					item.merchantId = obj.optString("merchantId");
					item.isShop = obj.optString("IsShop");
					item.startTime = obj.optString("startTime");
					item.bigPic = obj.optString("bigPic");
					item.middlePic = obj.optString("middlePic");
					item.smallPic = obj.optString("smallPic");
					item.label = obj.optString("label");
					activity.crazyGrabList.add(item);
				}
				// Runs only when the whole array was read without error.
				activity.bindGrabItems();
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
