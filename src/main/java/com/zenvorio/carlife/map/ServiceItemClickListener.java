/*
 * On a tap in the service list, reads the tapped O2OTypeDetailInfo from the list's adapter. It
 * then starts O2OMerchantInfoActivity with the service id and the activity's merchantId and
 * businessId, and plays the slide-in animation.
 */
package com.zenvorio.carlife.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.gson.O2OTypeDetailInfo;

/**
 * A service picked in the merchant screen's service list opens the service's detail screen
 * (service, store and merchant brand ids).
 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {

	O2OMerchantActivity activity;

	ServiceItemClickListener(O2OMerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list's own adapter, so the position matches the row the user
		// sees.
		O2OTypeDetailInfo service = (O2OTypeDetailInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, O2OMerchantInfoActivity.class);
		// The service id is sent as text ("" + id), while the store and brand ids go as the
		// activity holds them.
		intent.putExtra("serviceId", "" + service.id);
		intent.putExtra("storeid", activity.merchantId);
		intent.putExtra("merchantsid", activity.businessId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
