// Stand-in for the Baidu search SDK's RouteLine: a planned route's ends, length (metres) and time (seconds).
package com.baidu.mapapi.search.core;

/**
 * No steps: the SDK's RouteLine also lists the route's steps (getAllStep).
 */
public class RouteLine {

	private RouteNode starting;
	private RouteNode terminal;
	private int distance;
	private int duration;

	protected RouteLine(RouteNode starting, RouteNode terminal, int distance, int duration) {
		this.starting = starting;
		this.terminal = terminal;
		this.distance = distance;
		this.duration = duration;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}
}
