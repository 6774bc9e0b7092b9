// Stand-in for the Baidu map SDK's MKTransitRouteResult: one plan, the straight line from start
// to end.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
	private final MKPlanNode start;
	private final MKTransitRoutePlan plan;

	MKTransitRouteResult(MKPlanNode start, MKTransitRoutePlan plan) {
		this.start = start;
		this.plan = plan;
	}

	public MKTransitRoutePlan getPlan(int index) {
		if (index != 0)
			throw new IndexOutOfBoundsException("plan " + index + " of 1");
		return plan;
	}

	public MKPlanNode getStart() {
		return start;
	}
}
