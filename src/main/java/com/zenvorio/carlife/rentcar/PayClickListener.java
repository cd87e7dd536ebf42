/*
 * Sends the order form to the create-order service. The form must pass validateForm and the user
 * must be logged in; then the form's fields are copied into the request parameters. A progress
 * dialog shows while the request runs: a failure closes it with a toast, while an answer is
 * broadcast for the form's receiver.
 */
package com.zenvorio.carlife.rentcar;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.data.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits the order form after validateForm accepts it; the answer is broadcast as
 * "btbo.request.get.rent.car.create.order.success" (extra "data" = the answer) for the form's receiver.
 */
class PayClickListener implements View.OnClickListener {

	static final String CREATE_ORDER_URL = "http://api.carlife.example/createRentOrder";

	private final RentCarOrderActivity activity;

	PayClickListener(RentCarOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The order matters: inputValid is read only after validateForm has run on the current
		// form.
		activity.validateForm();
		if (!activity.inputValid) {
			return;
		}
		UserData userData = new UserData(activity);
		if (!userData.GetIsAlreadyLogin()) {
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// The user id comes from the stored personal centre info, which is why the login check
		// must come first.
		params.put("userid", userData.GetPersonCenterInfo().UserID);
		params.put("renttime", activity.rentTime);
		params.put("returntime", activity.returnTime);
		params.put("rentcity", activity.rentCity);
		params.put("rentcityid", activity.rentCityId);
		params.put("rentstoreid", activity.rentStoreId);
		// The return store parameter is given the pick-up store id as well.
		params.put("returnstoreid", activity.rentStoreId);
		params.put("carmodelid", activity.carModelId);
		params.put("companyid", activity.companyId);
		params.put("storediscount", activity.storeDiscount);
		params.put("name", activity.contactName);
		params.put("phone", activity.contactPhone);
		params.put("idcard", activity.idCardNumber);
		params.put("paytype", activity.payMethod);
		params.put("totalcharge", String.valueOf(activity.totalCharge));
		activity.progressDialog.showLoading();
		ApiClient.requester.post(CREATE_ORDER_URL, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				// The answer is not parsed here; its raw text travels in the broadcast's "data"
				// extra.
				Intent intent = new Intent("btbo.request.get.rent.car.create.order.success");
				intent.putExtra("data", String.valueOf(object));
				activity.sendBroadcast(intent);
			}

			@Override
			public void onFilare(Exception e) {
				activity.progressDialog.dismissLoading();
				Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
