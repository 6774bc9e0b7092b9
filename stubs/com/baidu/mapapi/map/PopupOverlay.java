// Stand-in for the Baidu map SDK's PopupOverlay. The callers never show a popup (no showPopup
// call), so there is never one to hide or click.
package com.baidu.mapapi.map;

public class PopupOverlay extends Overlay {
	public PopupOverlay(MapView mapView, PopupClickListener listener) {
	}

	public void hidePop() {
	}
}
