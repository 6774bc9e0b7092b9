// Stand-in for the Baidu map SDK's Overlay: a layer that MapView keeps in getOverlays() and draws
// as plain marks.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	/** Draws this layer's marks; MapView calls it for each overlay in order. */
	void draw(Canvas canvas, MapView mapView) {
	}
}
