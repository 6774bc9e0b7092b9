// Stand-in for the Baidu map SDK's MKWalkingRouteResult: like the driving result, one plan, the
// straight line from start to end.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult extends MKDrivingRouteResult {
	MKWalkingRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end);
	}
}
