/*
 * Handles map view events for the add-activity map; only a tap on a point of interest does
 * anything.
 */
package com.lorvovan.together.fragment;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * 地图上点击事件监听器
 *
 */
final class MapEventListener implements MKMapViewListener{

	final AddActFragment2 addFragment;

	MapEventListener(AddActFragment2 addFragment) {
		this.addFragment = addFragment;
	}

	@Override
	public void onMapMoveFinish() {
	}

	@Override
	public void onClickMapPoi(MapPoi poiinfo) {
		// A null POI is ignored. Otherwise its name is shown as a short toast, and the fragment's
		// map controller pans to its point.
		if (poiinfo != null) {

			String title = poiinfo.strText;

			ToastUtil.show(addFragment.getActivity(),
					title, Toast.LENGTH_SHORT);
			addFragment.mapController.animateTo(poiinfo.geoPt);
		}
	}

	@Override
	public void onGetCurrentMap(Bitmap b) {

	}

	@Override
	public void onMapAnimationFinish() {

	}

}
