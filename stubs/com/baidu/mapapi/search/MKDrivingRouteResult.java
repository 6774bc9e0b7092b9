// Stand-in for the Baidu map SDK's MKDrivingRouteResult: one plan, the straight line from start to end.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final MKRoutePlan plan;

	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end) {
		this.start = start;
		this.plan = new MKRoutePlan(new MKRoute(start.pt, end.pt));
	}

	public MKRoutePlan getPlan(int index) {
		if (index != 0)
			throw new IndexOutOfBoundsException("plan " + index + " of 1");
		return plan;
	}

	public MKPlanNode getStart() {
		return start;
	}
}
