// Stand-in for the Baidu map SDK's MKRoute. Without the route server a route is the straight line
// from its start to its end, and its distance is that line's length in metres.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKRoute {
	private final GeoPoint start;
	private final GeoPoint end;

	MKRoute(GeoPoint start, GeoPoint end) {
		this.start = start;
		this.end = end;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}

	/** Length in metres. */
	public int getDistance() {
		return (int) Math.round(ShippedPlaces.distance(start.getLatitudeE6() / 1E6,
				start.getLongitudeE6() / 1E6, end.getLatitudeE6() / 1E6, end.getLongitudeE6() / 1E6));
	}
}
