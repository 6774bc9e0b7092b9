// Stand-in for the Baidu map SDK's MKRoutePlan (walking and driving): one plan of one route.
package com.baidu.mapapi.search;

public class MKRoutePlan {
	private final MKRoute route;

	MKRoutePlan(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute(int index) {
		if (index != 0)
			throw new IndexOutOfBoundsException("route " + index + " of 1");
		return route;
	}

	/** Length in metres. */
	public int getDistance() {
		return route.getDistance();
	}
}
