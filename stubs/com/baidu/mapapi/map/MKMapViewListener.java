// Stand-in for the Baidu map SDK's MKMapViewListener, called by the stand-in MapView.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
	/** The map was dragged to a new centre. */
	void onMapMoveFinish();

	/** A tap on the map: the shipped place under it, or null when there is none. */
	void onClickMapPoi(MapPoi poi);

	void onGetCurrentMap(Bitmap bitmap);

	/** MapController.animateTo has moved the map. */
	void onMapAnimationFinish();
}
