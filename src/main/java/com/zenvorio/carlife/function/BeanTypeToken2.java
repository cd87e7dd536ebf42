/*
 * Gson TypeToken for IllegalResultBean; the constructor takes an argument but stores nothing.
 */
package com.zenvorio.carlife.function;

import com.google.gson.reflect.TypeToken;
import com.zenvorio.carlife.gson.IllegalResultBean;

/** Gson type of one violation record of the result page. */
class BeanTypeToken2 extends TypeToken<IllegalResultBean> {

	BeanTypeToken2(Object receiver) {
	}
}
