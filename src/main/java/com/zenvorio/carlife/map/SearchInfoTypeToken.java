/*
 * Subclassing TypeToken captures the O2OSearchInfo type, so Gson can decode one merchant of the
 * list into it.
 */
package com.zenvorio.carlife.map;

import com.google.gson.reflect.TypeToken;
import com.zenvorio.carlife.gson.O2OSearchInfo;

/**
 * Gson type of one merchant in the merchant list answer.
 */
class SearchInfoTypeToken extends TypeToken<O2OSearchInfo> {

	SearchInfoTypeToken(O2OActivity.DataReceiver receiver) {
	}
}
