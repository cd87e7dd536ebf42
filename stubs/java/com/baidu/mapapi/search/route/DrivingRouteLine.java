// Stand-in for the Baidu search SDK's DrivingRouteLine: a planned driving route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

public class DrivingRouteLine extends RouteLine {

	DrivingRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration) {
		super(starting, terminal, distance, duration);
	}
}
