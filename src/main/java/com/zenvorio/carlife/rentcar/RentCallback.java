/*
 * Turns a list answer into screen data for the activity it was built with. Stores become list
 * rows, a count line and map markers; orders become list rows. Every path ends in finish, which
 * stops pull-to-refresh and hides the loading indicator. isSuccess is shared with the package's
 * other answer handlers, and the marker "index" is what MarkerClickListener reads back.
 */
package com.zenvorio.carlife.rentcar;

import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.gson.LBSRent;
import com.zenvorio.carlife.gson.RentOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of the store search (LBSRentActivity: list rows and map markers) or of the order list
 * (RentOrderActivity). The answer's "data" is an array of stores or orders.
 */
class RentCallback implements HttpCallBackInterface {

	/**
	 * Exactly one of these is set, by the constructor used; the null one decides every branch
	 * below.
	 */
	private LBSRentActivity lbsActivity;
	private RentOrderActivity orderActivity;

	RentCallback(LBSRentActivity activity) {
		this.lbsActivity = activity;
	}

	RentCallback(RentOrderActivity activity) {
		this.orderActivity = activity;
	}

	/** "success": true, or else code 0 or 1000, counts as done. */
	static boolean isSuccess(JSONObject answer) {
		if (answer.has("success")) {
			return answer.optBoolean("success");
		}
		// Without "success", the code is compared as text. A missing code gives "" and fails; a
		// numeric 1000 gives "1000" and passes.
		String code = answer.optString("code");
		return "0".equals(code) || "1000".equals(code);
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject answer = new JSONObject(String.valueOf(object));
			if (!isSuccess(answer)) {
				showError(answer.optString("msg"));
				return;
			}
			// A missing or non-array "data" becomes an empty list, which clears the rows and
			// markers and shows a count of 0.
			JSONArray array = answer.optJSONArray("data");
			if (array == null) {
				array = new JSONArray();
			}
			Gson gson = new Gson();
			if (lbsActivity != null) {
				List<LBSRent> rents = new ArrayList<LBSRent>();
				for (int i = 0; i < array.length(); i++) {
					rents.add(gson.fromJson(array.getJSONObject(i).toString(), LBSRent.class));
				}
				// rents is replaced only after every item has parsed, so a bad item leaves the
				// earlier list, rows and markers in place.
				lbsActivity.rents = rents;
				lbsActivity.rentAdapter.setRents(rents);
				lbsActivity.dataCountText.setText("共" + rents.size() + "家门店");
				drawMarkers(rents);
			} else {
				List<RentOrder> orders = new ArrayList<RentOrder>();
				for (int i = 0; i < array.length(); i++) {
					orders.add(gson.fromJson(array.getJSONObject(i).toString(), RentOrder.class));
				}
				orderActivity.orders = orders;
				orderActivity.adapter.setOrders(orders);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after a successful parse and after a caught parse error, so the refresh and
		// loading state end either way.
		finish();
	}

	@Override
	public void onFilare(Exception e) {
		showError("网络连接失败，请稍后再试");
	}

	private void showError(String msg) {
		// finish runs before the toast. An empty msg only ends the loading state and shows no
		// toast.
		finish();
		if (msg != null && msg.length() > 0) {
			Toast.makeText(lbsActivity != null ? lbsActivity : orderActivity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	private void finish() {
		if (lbsActivity != null) {
			lbsActivity.rentList.stopRefresh();
			if (lbsActivity.locationHelper != null) {
				lbsActivity.locationHelper.hideLoading();
			}
		} else {
			orderActivity.orderList.stopRefresh();
			if (orderActivity.progressDialog != null) {
				orderActivity.progressDialog.hideLoading();
			}
		}
	}

	/** One marker per store, in its company's icon; the marker keeps the store's index as "index". */
	private void drawMarkers(List<LBSRent> rents) {
		// Without a map, the rows are still filled and only the markers are skipped.
		if (lbsActivity.baiduMap == null) {
			return;
		}
		lbsActivity.baiduMap.clear();
		lbsActivity.overlayOptions.clear();
		for (int i = 0; i < rents.size(); i++) {
			LBSRent rent = rents.get(i);
			double latitude;
			double longitude;
			try {
				latitude = Double.parseDouble(rent.getC_latitude());
				longitude = Double.parseDouble(rent.getC_longitude());
			} catch (Exception e) {
				// A store whose latitude or longitude is missing or not a number gets no marker. i
				// still counts that store, so each marker's "index" keeps matching the store's
				// position in rents.
				continue;
			}
			Bundle data = new Bundle();
			data.putInt("index", i);
			MarkerOptions options = new MarkerOptions().position(new LatLng(latitude, longitude))
					.icon(iconOf(rent.getC_cooperator_name())).extraInfo(data);
			lbsActivity.overlayOptions.add(options);
			lbsActivity.baiduMap.addOverlay(options);
		}
	}

	/**
	 * Picks the marker icon from the first company name part found in cooperatorName. A null name,
	 * or no match, gives markerYhDefault.
	 */
	private BitmapDescriptor iconOf(String cooperatorName) {
		String name = cooperatorName == null ? "" : cooperatorName;
		if (name.contains("瑞卡")) {
			return lbsActivity.markerRkDefault;
		} else if (name.contains("神州")) {
			return lbsActivity.markerSzDefault;
		} else if (name.contains("至尊")) {
			return lbsActivity.markerZzDefault;
		}
		return lbsActivity.markerYhDefault;
	}
}
