/*
 * Subclassing TypeToken with a concrete argument lets Gson read IllegalOrderManagerBean1 at run
 * time. The constructor argument is not stored.
 */
package com.zenvorio.carlife.function;

import com.google.gson.reflect.TypeToken;
import com.zenvorio.carlife.gson.IllegalOrderManagerBean1;

/** Gson type of one order of the older violation order list. */
class OrderBeanTypeToken extends TypeToken<IllegalOrderManagerBean1> {

	OrderBeanTypeToken(Object receiver) {
	}
}
