/*
 * Subclassing TypeToken captures O2OSellerTypeInfo, so Gson can decode one service kind of a
 * merchant with its services.
 */
package com.zenvorio.carlife.map;

import com.google.gson.reflect.TypeToken;
import com.zenvorio.carlife.gson.O2OSellerTypeInfo;

/**
 * Gson type of one service kind (with its services) of a merchant.
 */
class ServiceTypeToken extends TypeToken<O2OSellerTypeInfo> {

	ServiceTypeToken(O2OMerchantActivity.ServiceReceiver receiver) {
	}
}
