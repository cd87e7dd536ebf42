// Stand-in for the Baidu Navigation SDK's BNDayNightChangedObserver: told when day/night mode changes.
package com.baidu.navisdk.comapi.commontool;

import com.baidu.navisdk.comapi.base.BNSubject;

public interface BNDayNightChangedObserver {
	void update(BNSubject o, int type, int code, Object arg);
}
