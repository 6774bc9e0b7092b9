// Stand-in for the Baidu map SDK's TransitOverlay: draws a transit plan (the stand-in MKSearch's
// straight line) as a magenta line between its ends.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends Overlay {
	private MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}

	public int getLatSpanE6() {
		return Math.abs(plan.getEnd().getLatitudeE6() - plan.getStart().getLatitudeE6());
	}

	public int getLonSpanE6() {
		return Math.abs(plan.getEnd().getLongitudeE6() - plan.getStart().getLongitudeE6());
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (plan != null) {
			mapView.line(canvas, plan.getStart(), plan.getEnd(), Color.MAGENTA);
			mapView.mark(canvas, plan.getStart(), Color.MAGENTA, null);
			mapView.mark(canvas, plan.getEnd(), Color.MAGENTA, null);
		}
	}
}
