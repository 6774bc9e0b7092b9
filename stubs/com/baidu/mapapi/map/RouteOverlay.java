// Stand-in for the Baidu map SDK's RouteOverlay: draws a walking or driving route (the stand-in
// MKSearch's straight line) as a green line between its ends.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	public int getLatSpanE6() {
		return Math.abs(route.getEnd().getLatitudeE6() - route.getStart().getLatitudeE6());
	}

	public int getLonSpanE6() {
		return Math.abs(route.getEnd().getLongitudeE6() - route.getStart().getLongitudeE6());
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (route != null) {
			mapView.line(canvas, route.getStart(), route.getEnd(), Color.GREEN);
			mapView.mark(canvas, route.getStart(), Color.GREEN, null);
			mapView.mark(canvas, route.getEnd(), Color.GREEN, null);
		}
	}
}
