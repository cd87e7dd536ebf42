/*
 * Relays day/night change notifications to the map and the navigator: type 1 events set the map
 * style from the code, and codes 2 and 3 switch the navigator's night mode on or off.
 */
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.commontool.BNDayNightChangedObserver;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;

//日夜模式改变监听事件

class DayNightObserver implements BNDayNightChangedObserver {
    final BNavigator navigator;    // 外部类的实例

    DayNightObserver(BNavigator bn) {
        navigator = bn;
    }

    @Override
    public void update(BNSubject o, int type, int code, Object arg) {
        // Events of any other type are ignored.
        if (type == 1) {
            // The style is applied for every code, but only codes 2 and 3 change the night flag.
            BNMapController.getInstance().setStyleMode(code);
            if (2 == code) {
                navigator.setNightMode(true);
            } else if (3 == code) {
                navigator.setNightMode(false);
            }
        }
    }
}
