/*
 * Map listener for the navigation screen; only a tap on a point of interest does anything, and the
 * other callbacks are empty.
 */
package com.lorvovan.together.activities;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.lorvovan.together.utils.android.ToastUtil;

final class NavigatMapListener implements MKMapViewListener {
	final NavigatActivity activity;
	
	NavigatMapListener(NavigatActivity activity) {
		this.activity = activity;
	}

	/**
	 * 地图移动完成时，此动作会触发
	 */
	@Override
	public final void onMapMoveFinish() {

	}

	@Override
	public final void onClickMapPoi(MapPoi mapPoiInfo) {

		// A tapped point shows its name in a short toast and the map animates to its position; a
		// null point is ignored.
		if (mapPoiInfo != null) {
			// 显示点中地点的名称
			String title = mapPoiInfo.strText;
			ToastUtil.show(activity, title,
					Toast.LENGTH_SHORT);
			// 移动地图到点中的位置
			activity.mapController.animateTo(mapPoiInfo.geoPt);
		}
	}

	@Override
	public final void onGetCurrentMap(Bitmap b) {

	}

	@Override
	public final void onMapAnimationFinish() {
	}
}
