/*
 * Parses the details answer as JSON and fills the GoodsDetails page's title, validity line, four
 * text sections and picture from the b_ fields of its data object. The show helper pairs each
 * section's value view with its heading. An answer that fails to parse changes nothing and shows
 * no message.
 */
package com.zenvorio.carlife.function;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * 商品详情的应答：成功时把 data 存进页面（领取时要用）并显示图片、标题、有效期、
 * 规则、适用区域、常见问题和说明；空的一项隐藏它的标题（tv1 到 tv4）。失败时显示 msg。
 */
class GoodsDetailsListener implements HttpCallBackInterface {

	GoodsDetails activity;

	GoodsDetailsListener(GoodsDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			if (json.optBoolean("success")) {
				// getJSONObject throws if data is missing. The catch below then swallows it,
				// leaving the page as it was.
				JSONObject data = json.getJSONObject("data");
				activity.detail = data;
				activity.title.setText(data.optString("b_title"));
				// optString gives "" for a missing field, so two missing dates produce just
				// "有效期至".
				activity.data.setText("有效期" + data.optString("b_start_time") + "至" + data.optString("b_end_time"));
				// Each section's text, value view and heading are passed together, so an empty
				// text hides both its heading and its value.
				show(data.optString("b_regular_desc"), activity.regular, activity.tabOne);
				show(data.optString("b_used_area"), activity.area, activity.tabTwo);
				show(data.optString("b_questions"), activity.question, activity.tabThree);
				show(data.optString("b_customer_desc"), activity.desc, activity.tabFour);
				activity.imageLoader.loadImage(data.optString("b_detail_pic"), activity.goodsImage);
			} else {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void show(String text, TextView value, TextView tab) {
		// Empty means null or length 0. A non-empty text is only set here; visibility is not
		// touched.
		if (TextUtils.isEmpty(text)) {
			tab.setVisibility(View.GONE);
			value.setVisibility(View.GONE);
		} else {
			value.setText(text);
		}
	}

	@Override
	public void onFilare(Exception e) {
		Toast.makeText(activity, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
	}
}
