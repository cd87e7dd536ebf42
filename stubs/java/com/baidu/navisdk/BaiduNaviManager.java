// Stand-in for the Baidu Navigation SDK's BaiduNaviManager: initialising the engine reports start and
// then success (or failure when no storage directory is given) and a passed key check (status 0);
// launching keeps the asked-for route and, once the engine is ready, hands it to the listener as the
// navigator's Bundle: start_x/start_y/start_name, end_x/end_y/end_name (x = longitude, y = latitude),
// plan and locate_mode. Listeners are called on the main Looper.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private static BaiduNaviManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean engineReady;
	private BNaviPoint routeStart;
	private BNaviPoint routeEnd;
	private int routePlan;

	private BaiduNaviManager() {
	}

	public static synchronized BaiduNaviManager getInstance() {
		if (instance == null) {
			instance = new BaiduNaviManager();
		}
		return instance;
	}

	public void initEngine(Activity activity, final String sdcardPath,
			final BNaviEngineManager.NaviEngineInitListener initListener,
			final LBSAuthManagerListener authListener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (authListener != null) {
					authListener.onAuthResult(0, "");
				}
				if (initListener != null) {
					initListener.engineInitStart();
				}
				// The engine keeps its data under the storage directory, so it cannot start without one.
				engineReady = engineReady || sdcardPath != null;
				if (initListener != null) {
					if (engineReady) {
						initListener.engineInitSuccess();
					} else {
						initListener.engineInitFail();
					}
				}
			}
		});
	}

	/**
	 * Starts navigation from start to end. Nothing happens until the engine has been initialised.
	 *
	 * @param plan the route preference the caller chose
	 * @param isGPSNavi true for real (GPS) navigation, false for the simulated one
	 * @param locateMode how the navigator locates the user
	 */
	public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int plan,
			boolean isGPSNavi, int locateMode, final OnStartNavigationListener listener) {
		routeStart = start;
		routeEnd = end;
		routePlan = plan;
		if (!engineReady) {
			return;
		}
		final Bundle config = new Bundle();
		config.putDouble("start_x", start.getLongitude());
		config.putDouble("start_y", start.getLatitude());
		config.putString("start_name", start.getName());
		config.putDouble("end_x", end.getLongitude());
		config.putDouble("end_y", end.getLatitude());
		config.putString("end_name", end.getName());
		config.putInt("plan", plan);
		config.putBoolean("gps_navi", isGPSNavi);
		config.putInt("locate_mode", locateMode);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onJumpToNavigator(config);
				}
			}
		});
	}
}
