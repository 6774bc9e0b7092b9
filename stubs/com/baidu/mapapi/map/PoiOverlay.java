// Stand-in for the Baidu map SDK's PoiOverlay: the places of a POI search as orange dots.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends Overlay {
	private ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
	}

	public void setData(ArrayList<MKPoiInfo> pois) {
		this.pois = pois;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (MKPoiInfo poi : pois) {
			if (poi.pt != null)
				mapView.mark(canvas, poi.pt, 0xFFFF8800, null);
		}
	}
}
