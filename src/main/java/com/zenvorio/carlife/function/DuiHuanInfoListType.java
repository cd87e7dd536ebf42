/*
 * Gson TypeToken for one DuiHuanInfo. It keeps the receiver it is built from, but the token's type
 * does not depend on it.
 */
package com.zenvorio.carlife.function;

import com.google.gson.reflect.TypeToken;
import com.zenvorio.carlife.gson.DuiHuanInfo;

/**
 * Gson 类型：兑换记录数组里的一条记录。
 */
class DuiHuanInfoListType extends TypeToken<DuiHuanInfo> {

	DuiHuanActivity.DuiHuanResultReceiver receiver;

	DuiHuanInfoListType(DuiHuanActivity.DuiHuanResultReceiver receiver) {
		this.receiver = receiver;
	}
}
