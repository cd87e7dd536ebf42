/*
 * Opens the service detail screen's downloadLink in whatever app handles an ACTION_VIEW of that
 * address.
 */
package com.zenvorio.carlife.map;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The service detail screen's download row: opens the merchant brand's app download link, when
 * the answer gave one.
 */
class DownloadClickListener implements View.OnClickListener {

	O2OMerchantInfoActivity activity;

	DownloadClickListener(O2OMerchantInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String link = activity.downloadLink;
		// Besides null and empty, the literal text "null" also counts as no link, and the tap does
		// nothing.
		if (link == null || link.length() == 0 || link.equals("null")) {
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
