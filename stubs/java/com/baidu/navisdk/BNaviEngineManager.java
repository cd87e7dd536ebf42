// Stand-in for the Baidu Navigation SDK's BNaviEngineManager: holds the engine-initialisation listener type.
package com.baidu.navisdk;

public class BNaviEngineManager {

	public interface NaviEngineInitListener {
		void engineInitSuccess();

		void engineInitStart();

		void engineInitFail();
	}
}
