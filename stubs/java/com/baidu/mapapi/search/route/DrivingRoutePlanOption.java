// Stand-in for the Baidu search SDK's DrivingRoutePlanOption: a driving route's ends and policy.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {

	public enum DrivingPolicy {
		ECAR_TIME_FIRST, ECAR_DIS_FIRST
	}

	PlanNode from;
	PlanNode to;
	/**
	 * This stub ignores the policy; RoutePlanSearch gives the same straight route either way.
	 */
	DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	public DrivingRoutePlanOption policy(DrivingPolicy policy) {
		this.policy = policy;
		return this;
	}
}
