package com.lorvovan.together.fragment;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * A map overlay holding a single marker at the given point, labelled with the given title;
 * PlaceSearchListener builds one for each address result.
 */
final class AddressMarkerOverlay extends ItemizedOverlay {

	final AddActFragment2 addFragment;

	public AddressMarkerOverlay(AddActFragment2 addFragment, Drawable marker,
			GeoPoint point, String title, MapView mapView) {
		super(marker, mapView);
		this.addFragment = addFragment;
		addItem(new OverlayItem(point, title, null));
	}
}
