/*
 * Subclassing TypeToken captures O2OTypeInfo, so Gson can decode one service kind with its
 * sub-kinds.
 */
package com.zenvorio.carlife.map;

import com.google.gson.reflect.TypeToken;
import com.zenvorio.carlife.gson.O2OTypeInfo;

/**
 * Gson type of one service kind (with its sub-kinds) in the merchant kinds answer.
 */
class TypeInfoTypeToken extends TypeToken<O2OTypeInfo> {

	TypeInfoTypeToken(O2OActivity.DataReceiver receiver) {
	}
}
