/*
 * Receives fixes from the Baidu location client; once fragment.longitude is nonzero, later fixes
 * are ignored. It copies the fix into the static locData, stores the coordinates on the fragment
 * in radians, stops the client and starts LocationSaveThread to upload them and reload.
 */
package com.lorvovan.together.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LocationListener implements BDLocationListener {
	final BaseActFragment fragment;

	public LocationListener(BaseActFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location == null || fragment.longitude != 0)
			return ;
		BaseActFragment.locData.latitude = location.getLatitude();
		BaseActFragment.locData.longitude = location.getLongitude();
		BaseActFragment.locData.direction = 2.0f;
		BaseActFragment.locData.accuracy = location.getRadius();
		BaseActFragment.locData.direction = location.getDerect();
		// Degrees become radians, e.g. 30 degrees is about 0.5236.
		fragment.longitude = (location.getLongitude()) * fragment.pi / 180;
		fragment.latitude = (location.getLatitude()) * fragment.pi / 180;

        fragment.locationClient.stop();
        (new LocationSaveThread(this)).start();
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
	}
}
