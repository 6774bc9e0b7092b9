// Stand-in for the Baidu map SDK's MapView: a plain View with no map tiles. It keeps its
// MapController's centre and zoom and its overlays, and draws the shipped places (grey) and each
// overlay as plain marks. A tap goes to the ItemizedOverlays and then, as onClickMapPoi, to the
// MKMapViewListener with the shipped place under it (or null); a drag moves the centre and ends
// with onMapMoveFinish. Zoom 18 is 1 metre a pixel, each level out doubles it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.ShippedPlaces;
import com.baidu.mapapi.search.ShippedPlaces.Place;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private static final double METRES_PER_DEGREE = 111320;
	/** How near a tap must be to a mark to hit it, and the zoom buttons' size, in pixels. */
	private static final int HIT = 30;

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MKMapViewListener listener;
	private boolean builtInZoomControls;
	private float downX, downY, lastX, lastY;
	private boolean moved;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return controller.center;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	/** Shows + and - buttons in the lower right corner. */
	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
		invalidate();
	}

	/** Redraws the overlays after they changed. */
	public void refresh() {
		invalidate();
	}

	/**
	 * Does nothing here, while the SDK's MapView resumes its map drawing in onResume.
	 */
	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
		listener = null;
	}

	void animationFinished() {
		if (listener != null)
			listener.onMapAnimationFinish();
	}

	private double metresPerPixel() {
		return Math.pow(2, 18 - controller.zoom);
	}

	private double lonScale() {
		return METRES_PER_DEGREE * Math.cos(Math.toRadians(controller.center.getLatitudeE6() / 1E6));
	}

	Point toPixels(GeoPoint point) {
		double dy = (point.getLatitudeE6() - controller.center.getLatitudeE6()) / 1E6
				* METRES_PER_DEGREE / metresPerPixel();
		double dx = (point.getLongitudeE6() - controller.center.getLongitudeE6()) / 1E6
				* lonScale() / metresPerPixel();
		return new Point((int) Math.round(getWidth() / 2.0 + dx),
				(int) Math.round(getHeight() / 2.0 - dy));
	}

	GeoPoint fromPixels(float x, float y) {
		double lat = controller.center.getLatitudeE6() / 1E6
				+ (getHeight() / 2.0 - y) * metresPerPixel() / METRES_PER_DEGREE;
		double lon = controller.center.getLongitudeE6() / 1E6
				+ (x - getWidth() / 2.0) * metresPerPixel() / lonScale();
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}

	/** A dot at the point, with the label beside it when there is one. */
	void mark(Canvas canvas, GeoPoint point, int colour, String label) {
		Point p = toPixels(point);
		paint.setColor(colour);
		canvas.drawCircle(p.x, p.y, 8, paint);
		if (label != null) {
			paint.setTextSize(22);
			canvas.drawText(label, p.x + 12, p.y + 8, paint);
		}
	}

	void line(Canvas canvas, GeoPoint from, GeoPoint to, int colour) {
		Point a = toPixels(from), b = toPixels(to);
		paint.setColor(colour);
		paint.setStrokeWidth(6);
		canvas.drawLine(a.x, a.y, b.x, b.y, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEDEAE2);
		for (Place place : ShippedPlaces.PLACES)
			mark(canvas, place.point(), Color.GRAY, place.name);
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this);
		if (builtInZoomControls) {
			paint.setColor(Color.DKGRAY);
			paint.setTextSize(HIT);
			canvas.drawText("+", getWidth() - HIT, getHeight() - 2 * HIT, paint);
			canvas.drawText("-", getWidth() - HIT, getHeight() - HIT / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (moved || Math.hypot(x - downX, y - downY) > HIT / 3) {
				moved = true;
				controller.center = fromPixels(getWidth() / 2f - (x - lastX),
						getHeight() / 2f - (y - lastY));
				lastX = x;
				lastY = y;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (moved) {
				if (listener != null)
					listener.onMapMoveFinish();
			} else {
				tap(x, y);
			}
			break;
		}
		return true;
	}

	private void tap(float x, float y) {
		if (builtInZoomControls && x > getWidth() - 2 * HIT && y > getHeight() - 3 * HIT) {
			controller.setZoom(controller.zoom + (y < getHeight() - 1.5f * HIT ? 1 : -1));
			return;
		}
		GeoPoint point = fromPixels(x, y);
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i) instanceof ItemizedOverlay
					&& ((ItemizedOverlay<?>) overlays.get(i)).onTap(point, this))
				break;
		}
		if (controller.clickEnabled && listener != null) {
			MapPoi poi = null;
			for (Place place : ShippedPlaces.PLACES) {
				if (near(place.point(), x, y)) {
					poi = new MapPoi();
					poi.strText = place.name;
					poi.geoPt = place.point();
				}
			}
			listener.onClickMapPoi(poi);
		}
	}

	/** Whether the point is drawn within HIT pixels of (x, y). */
	boolean near(GeoPoint point, float x, float y) {
		Point p = toPixels(point);
		return Math.hypot(p.x - x, p.y - y) <= HIT;
	}
}
