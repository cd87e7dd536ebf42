/*
 * Builds a new SnatchDetail from the server's snatch-detail answer, stores it on
 * WelfareSnatchesActivity and binds it to the page. The JSON keys keep the server's b_ names.
 */
package com.zenvorio.carlife.welfare;

import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.model.SnatchDetail;

import org.json.JSONObject;

/**
 * 抢购页的福利详情：data（c_id、b_title、b_type、b_status、b_detail_pic、b_regular_desc、
 * b_used_area、b_questions、b_introduction、b_start_time、b_end_time、b_total、b_received）
 * 存进页面后显示。失败时显示 msg。
 */
class DetailCallback implements HttpCallBackInterface {

	WelfareSnatchesActivity activity;

	DetailCallback(WelfareSnatchesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			// A missing data object throws and is only logged, so the page keeps its previous
			// snatchDetail.
			if (json.optBoolean("success") || code == 1000) {
				JSONObject data = json.getJSONObject("data");
				SnatchDetail detail = new SnatchDetail();
				detail.couponId = data.optString("c_id");
				detail.title = data.optString("b_title");
				detail.type = data.optString("b_type");
				detail.status = data.optString("b_status");
				detail.picUrl = data.optString("b_detail_pic");
				detail.ruleDesc = data.optString("b_regular_desc");
				detail.usedArea = data.optString("b_used_area");
				detail.questions = data.optString("b_questions");
				detail.introduction = data.optString("b_introduction");
				detail.startTime = data.optString("b_start_time");
				detail.endTime = data.optString("b_end_time");
				// The counts default to "0" when missing, while the other fields default to an
				// empty string.
				detail.totalCount = data.optString("b_total", "0");
				detail.receivedCount = data.optString("b_received", "0");
				// The whole object is replaced at once, so bindDetail never sees a mix of old and
				// new fields.
				activity.snatchDetail = detail;
				activity.bindDetail();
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
