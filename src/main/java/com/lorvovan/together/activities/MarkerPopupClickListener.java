/*
 * Shows a short toast naming the index of the clicked popup item, reusing the overlay's toast when
 * one already exists.
 */
package com.lorvovan.together.activities;

import android.widget.Toast;

import com.baidu.mapapi.map.PopupClickListener;

final class MarkerPopupClickListener implements PopupClickListener {

	final MarkerOverlay overlay;
	
	MarkerPopupClickListener(final MarkerOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClickedPopup(final int index) {
		// For example, clicking item 2 shows "popup item :2 is clicked."; when a toast already
		// exists, only its text is changed.
		if (overlay.toast == null) {
			overlay.toast = Toast.makeText(overlay.context, "popup item :" + index
					+ " is clicked.", Toast.LENGTH_SHORT);
		} else {
			overlay.toast.setText("popup item :" + index + " is clicked.");
		}
		overlay.toast.show();
	}

}
