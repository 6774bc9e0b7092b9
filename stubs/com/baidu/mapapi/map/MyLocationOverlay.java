// Stand-in for the Baidu map SDK's MyLocationOverlay: a blue dot at its LocationData.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		// Only a dot at the position: accuracy and direction are not drawn, while the SDK's
		// overlay shows them too.
		if (data != null)
			mapView.mark(canvas, new GeoPoint((int) (data.latitude * 1E6),
					(int) (data.longitude * 1E6)), Color.BLUE, null);
	}
}
