/*
 * On a successful delete, removes the chosen order from OilsOrderActivity.orders, redraws the list
 * and shows emptyView once no orders remain. A refusal toasts msg, and a failed request toasts a
 * fixed network notice.
 */
package com.zenvorio.carlife.newoils;

import android.view.View;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;

import org.json.JSONObject;

/**
 * The answer to deleting the long-pressed order of the older oil order list
 * (oils_order_deleteOrder): the order (list position selectedPosition, one past its index)
 * leaves the list; a refusal shows the answer's msg.
 */
class DeleteOrderCallback implements HttpCallBackInterface {

	OilsOrderActivity activity;

	DeleteOrderCallback(OilsOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject body = new JSONObject(object.toString());
			if (body.optBoolean("success")) {
				// selectedPosition counts one row before the orders, so one is subtracted.
				// Position 3 removes orders index 2, and position 0 gives -1 and removes nothing.
				int index = activity.selectedPosition - 1;
				if (index >= 0 && index < activity.orders.size()) {
					activity.orders.remove(index);
				}
				activity.adapter.notifyDataSetChanged();
				if (activity.orders.size() == 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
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
