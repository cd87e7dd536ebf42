/*
 * Replaces WelfareNewActivity's daily list with the items from the server answer. Every item gets
 * the same fields as a crazy-grab cell.
 */
package com.zenvorio.carlife.welfare;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.model.CrazyGrabItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 福利中心"天天送"的应答：data 是福利数组（merchantId 为福利 id、IsShop、smallPic、label、
 * startTime），放进下方的格子里。请求结束（包括失败）都停止下拉刷新。
 */
class SendCallback implements HttpCallBackInterface {

	WelfareNewActivity activity;

	SendCallback(WelfareNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			if (json.optBoolean("success") || code == 1000) {
				JSONArray array = json.getJSONArray("data");
				// Cleared first, so a failure part-way through the array leaves a partial list,
				// which is still shown below.
				activity.snatchList.clear();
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
					activity.snatchList.add(item);
				}
			} else {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after success, a server failure or a parse error, and onFilare does the same, so
		// the page's list step always follows the request.
		activity.showSnatchList();
	}

	@Override
	public void onFilare(Exception e) {
		activity.showSnatchList();
	}
}
