/*
 * After a location fix, uploads the fragment's coordinates when either one is nonzero. It then
 * starts a refresh-mode load (12) through resetLoading and fetchActivs.
 */
package com.lorvovan.together.fragment;

import com.lorvovan.together.manager.SessionManager;

final class LocationSaveThread extends Thread {
	
	final LocationListener listener;

	LocationSaveThread(LocationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.fragment.longitude != 0 || listener.fragment.latitude != 0)
			SessionManager.getInstance().uploadLocation(listener.fragment.longitude, listener.fragment.latitude);
		listener.fragment.loadMode = 12;
		BaseActFragment.resetLoading(listener.fragment);
		listener.fragment.fetchActivs();
	}
}
