// Stand-in for the Baidu map SDK's MapController: keeps the centre and zoom (3 to 19) of its
// MapView. Moves are immediate; animateTo then tells the MKMapViewListener it has finished.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	/** The SDK opens on Beijing at zoom 12. */
	GeoPoint center = new GeoPoint(39915000, 116404000);
	float zoom = 12;
	boolean clickEnabled = true;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}

	public float setZoom(float level) {
		zoom = Math.max(3, Math.min(19, level));
		mapView.invalidate();
		return zoom;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
		mapView.animationFinished();
	}

	/** Whether taps on the map's places reach MKMapViewListener.onClickMapPoi. */
	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}

	/** Zooms in as far as the view still shows the span (microdegrees) around the centre. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		// Before layout the view has no size to fit the span into.
		if (mapView.getWidth() == 0 || mapView.getHeight() == 0)
			return;
		double latMetres = latSpanE6 / 1E6 * 111320;
		double lonMetres = lonSpanE6 / 1E6 * 111320
				* Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6));
		double metresPerPixel = Math.max(latMetres / mapView.getHeight(),
				lonMetres / mapView.getWidth());
		setZoom((float) Math.floor(18 - Math.log(metresPerPixel) / Math.log(2)));
	}
}
