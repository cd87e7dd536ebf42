/*
 * Subclassing TypeToken lets Gson read the O2OMercharntInfo type at run time; the constructor's
 * receiver argument is not stored.
 */
package com.zenvorio.carlife.map;

import com.google.gson.reflect.TypeToken;
import com.zenvorio.carlife.gson.O2OMercharntInfo;

/**
 * Gson type of one merchant brand in the merchant kinds answer.
 */
class MerchantInfoTypeToken extends TypeToken<O2OMercharntInfo> {

	MerchantInfoTypeToken(O2OActivity.DataReceiver receiver) {
	}
}
