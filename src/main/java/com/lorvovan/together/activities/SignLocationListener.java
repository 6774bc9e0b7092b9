/*
 * Receives fixes from the Baidu location SDK for the sign-up screen. Only the first fix after
 * locationPending is set is copied, both into the shared static locationData and into the
 * activity's longitude and latitude, which SignLoginThread later uploads.
 */
package com.lorvovan.together.activities;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class SignLocationListener implements BDLocationListener {
	final SignActivity activity;
	SignLocationListener(SignActivity activity) {
		this.activity = activity;
	}
	// 接受定位SDK返回的定位信息
	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		if(activity.locationPending){
			SignActivity.locationData.latitude = location.getLatitude();
			SignActivity.locationData.longitude = location.getLongitude();
			SignActivity.locationData.direction = 2.0f;
			SignActivity.locationData.accuracy = location.getRadius();
			SignActivity.locationData.direction = location.getDerect();
			
			// The degrees are multiplied by piValue and divided by 180. When piValue holds π, 90
			// degrees becomes about 1.5708.
			activity.longitude = location.getLongitude() * activity.piValue / 180;
			activity.latitude = location.getLatitude() * activity.piValue / 180;
			activity.locationPending = false;
		}
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
	}
}
