/*
 * Takes the first location fix and fills AddActFragment2's static locationData with it. It then
 * adds a my-location overlay to the static mapView and remembers the city for suggestion
 * filtering. It recentres the map only outside edit mode and saves the map centre. The firstLocate
 * flag makes all of this happen once.
 */
package com.lorvovan.together.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 百度地图的监听器，监听所在位置
 *
 */
final class MyLocationListener implements BDLocationListener {

	final AddActFragment2 addFragment;

	MyLocationListener(AddActFragment2 addFragment) {
		this.addFragment = addFragment;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;

		// Runs only for the first fix, so later fixes do not move the map off a place the user chose.
		if (addFragment.firstLocate) {
			AddActFragment2.locationData.latitude = location.getLatitude();
			AddActFragment2.locationData.longitude = location.getLongitude();

			AddActFragment2.locationData.direction = 2.0f;
			AddActFragment2.locationData.accuracy = location.getRadius();
			AddActFragment2.locationData.direction = location.getDerect();

			// PlaceSearchListener keeps only suggestions in this city, so suggestion filtering
			// depends on this fix having arrived.
			addFragment.locatedCity = location.getCity();
			MyLocationOverlay myLocationOverlay = new MyLocationOverlay(AddActFragment2.mapView);
			// 设置定位数据
			AddActFragment2.locationData.direction = 2.0f;
			myLocationOverlay.setData(AddActFragment2.locationData);
			// 添加定位图层
			AddActFragment2.mapView.getOverlays().add(myLocationOverlay);

			// In edit mode the map stays where it is, so an activity's existing place is not
			// replaced by the device position.
			if (!addFragment.editMode) {
				// GeoPoint takes integer micro-degrees. For example, latitude 23.12 becomes
				// 23120000.
				AddActFragment2.mapView.getController()
						.animateTo(
								new GeoPoint((int) (AddActFragment2.locationData.latitude * 1e6),
										(int) (AddActFragment2.locationData.longitude * 1e6)));
			}

			// The centre is saved before the flag is cleared, so later fixes change neither the
			// centre nor the overlay.
			addFragment.saveMapCenter();
			addFragment.firstLocate = false;
		}

	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
