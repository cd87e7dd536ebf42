/*
 * Subclassing TypeToken with a concrete argument lets Gson read O2OCollectInfo as the target type
 * at run time.
 */
package com.zenvorio.carlife.function;

import com.google.gson.reflect.TypeToken;
import com.zenvorio.carlife.gson.O2OCollectInfo;

/**
 * Gson 类型：收藏列表里的一个商家。
 */
class O2OCollectInfoTypeToken extends TypeToken<O2OCollectInfo> {

	CollectActivity.CollectReceiver receiver;

	O2OCollectInfoTypeToken(CollectActivity.CollectReceiver receiver) {
		this.receiver = receiver;
	}
}
