/*
 * Map overlay of marker items. Tapping a marker toasts NavigatActivity.address, and tapping
 * elsewhere on the map hides the popup. The popup is a static field that each new overlay
 * replaces, and its click listener writes into this overlay's toast field.
 */
package com.lorvovan.together.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

final class MarkerOverlay extends ItemizedOverlay<OverlayItem> {

	public List<OverlayItem> items = new ArrayList<OverlayItem>();
	Context context = null;
	Toast toast = null;
	static PopupOverlay popup = null;

	public MarkerOverlay(final Drawable defaultMaker, final Context context,
			final MapView mapView) {
		super(defaultMaker, mapView);
		this.context = context;
		// The popup is attached to the static NavigatActivity.mapView, not to the mapView
		// argument.
		popup = new PopupOverlay(NavigatActivity.mapView, new MarkerPopupClickListener(this));
	}

	@Override
	protected final boolean onTap(final int index) {
		if (toast != null) {
			toast = null;
		}
		// Each marker tap builds a fresh toast showing the current address.
		toast = Toast.makeText(context, NavigatActivity.address, Toast.LENGTH_SHORT);
		toast.show();
		return true;
	}

	@Override
	public final boolean onTap(final GeoPoint pt, final MapView mapView) {
		if (popup != null) {
			popup.hidePop();
		}
		super.onTap(pt, mapView);
		// Returns false after the superclass handles the tap, so the tap is not reported as
		// consumed here.
		return false;
	}

}
