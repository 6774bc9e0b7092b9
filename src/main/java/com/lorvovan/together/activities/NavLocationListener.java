/*
 * Handles fixes from the Baidu location client while activity.firstFix is set. Each fix is stored
 * in NavigatActivity.locationData, a my-location overlay is drawn and the map is moved. The fix is
 * then converted to radians for baseLongitude and baseLatitude, LocationUploadThread is started,
 * and NavigatActivity.onLocationReady is called.
 */
package com.lorvovan.together.activities;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地图定位结果回调
 */
final class NavLocationListener implements BDLocationListener {
	
	final NavigatActivity activity;
	NavLocationListener(final NavigatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(final BDLocation location) {
		// Null fixes, and any fix that arrives while firstFix is false, are ignored. This listener
		// never changes firstFix itself.
		if (location == null || !activity.firstFix) {
			return;
		}
		// 经纬度
		activity.centerPoint = new GeoPoint((int) (location.getLatitude() * 1E6),
				(int) (location.getLongitude() * 1E6));
		// 设置位置数据

		NavigatActivity.locationData.latitude = location.getLatitude();
		NavigatActivity.locationData.longitude = location.getLongitude();
		NavigatActivity.locationData.direction = 2.0f;
		NavigatActivity.locationData.accuracy = location.getRadius();
		NavigatActivity.locationData.direction = location.getDerect();
		// 更新定位数据
		NavigatActivity.mapView.refresh();
		// 移动地图到当前的地点
		activity.mapController.animateTo(new GeoPoint(
				(int) (NavigatActivity.locationData.latitude * 1E6),
				(int) (NavigatActivity.locationData.longitude * 1E6)));
		
		// 显示定位图标
		MyLocationOverlay locationOverlay = new MyLocationOverlay(
				NavigatActivity.mapView);
		// direction is set back to 2.0 here, so setData receives 2.0 rather than the getDerect()
		// value stored above.
		NavigatActivity.locationData.direction = 2.0f;
		locationOverlay.setData(NavigatActivity.locationData);
		NavigatActivity.mapView.getOverlays().add(locationOverlay);
		NavigatActivity.mapView.refresh();
		// The map is animated twice, first to the fix and then to activity.latE6/lonE6, so the
		// view ends on that stored point. Both points use micro-degree ints, so for example
		// 23.125° becomes 23125000.
		NavigatActivity.mapView.getController().animateTo(
				new GeoPoint(activity.latE6, activity.lonE6));
		// 角度转弧度
		activity.baseLongitude = location.getLongitude() * activity.piValue
				/ 180.0;
		// For example, 180° × piValue / 180 gives piValue. LocationUploadThread sends these radian
		// values, not degrees.
		activity.baseLatitude = location.getLatitude() * activity.piValue / 180.0;

		// The upload runs on its own thread and is throttled there by ContextUtil.lastSyncTime.
		new LocationUploadThread(this).start();
		NavigatActivity.onLocationReady(activity);
	}

	@Override
	public final void onReceivePoi(final BDLocation poiLocation) {
	}

}
