// Stand-in for the Baidu search SDK's RoutePlanSearch: a driving route is the straight line from start
// to end, its length the real (haversine) distance and its time that length at a plain 30 km/h; the
// result is posted to the listener on the main Looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;

public class RoutePlanSearch {

	/** Driving speed used for a route's time, in metres per second (30 km/h). */
	static final double DRIVING_SPEED = 30000.0 / 3600.0;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			// Straight-line length, not the road distance the SDK plans, and always exactly one
			// route; the time follows from it, so ends 5,000 m apart give 600 s.
			int distance = (int) Math.round(DistanceUtil.getDistance(option.from.location, option.to.location));
			int duration = (int) Math.round(distance / DRIVING_SPEED);
			result.routeLines = new ArrayList<DrivingRouteLine>();
			result.routeLines.add(new DrivingRouteLine(new RouteNode(option.from.location),
					new RouteNode(option.to.location), distance, duration));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}
}
