package com.lorvovan.together.activities;

import android.widget.Toast;

import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * 路线搜索回调结果.
 * 
 */
final class NavigatSearchListener implements MKSearchListener {

	final NavigatActivity activity;

	NavigatSearchListener(final NavigatActivity activity) {
		this.activity = activity;
	}

	/**
	 * 方法说明：根据经纬度搜索地址信息结果
	 * 
	 * @param res
	 * 查询结果
	 * @param error
	 * 错误码
	 */
	@Override
	public final void onGetAddrResult(final MKAddrInfo res, final int error) {
	}

	/**
	 * 方法说明：公交车路线详情检索结果
	 * 
	 * @param res
	 * 查询结果
	 * @param error
	 * 错误码
	 */
	@Override
	public final void onGetBusDetailResult(final MKBusLineResult res,
			final int error) {
	}

	/**
	 * 方法说明：驾车路线搜索结果
	 * 
	 * @param res
	 * 查询结果
	 * @param error
	 * 错误码
	 */
	@Override
	public final void onGetDrivingRouteResult(final MKDrivingRouteResult res,
			final int error) {
		// Any non-zero error code or a null result counts as failure; the handler is told with
		// driveFailed, which NavSearchHandler treats as a failed route.
		if (error != 0 || res == null) {
			ToastUtil.show(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT);
			activity.handler.sendEmptyMessage(activity.driveFailed);
		} else {
			// Sent before drawing so the progress dialog closes; driveFound is one of the three
			// codes NavSearchHandler accepts as success.
			activity.handler.sendEmptyMessage(activity.driveFound);

			final RouteOverlay routeOverlay = new RouteOverlay(activity,
					NavigatActivity.mapView);

			// Only the first route of the first plan is drawn; getPlan(0) assumes a non-null
			// result holds at least one plan.
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			activity.distanceText.setText(""); //清空路百距离
			// Distance arrives in metres and is divided by 1E3 for km, so 2350 shows as "2.35km".
			activity.addressText.setText("路线总距离"
					+ res.getPlan(0).getRoute(0).getDistance() / 1E3 + "km");
			// Clearing first means the new route replaces any earlier route, POI or location
			// overlay instead of piling up on it.
			NavigatActivity.mapView.getOverlays().clear();
			NavigatActivity.mapView.getOverlays().add(routeOverlay);
			NavigatActivity.mapView.refresh();
			// 缩放地图
			NavigatActivity.mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(),
					routeOverlay.getLonSpanE6());
			// 移动到起点
			NavigatActivity.mapView.getController().animateTo(res.getStart().pt);
		}

	}

	/**
	 * 方法说明：兴趣点详情检索返回结果
	 * 
	 * @param type
	 * 类型
	 * @param error
	 * 错误码
	 */
	@Override
	public final void onGetPoiDetailSearchResult(final int type,
			final int error) {
	}

	/**
	 * 方法说明：POI搜索结果
	 * 
	 * @param res
	 * 查询结果
	 * @param error
	 * 错误码
	 */
	@Override
	public final void onGetPoiResult(final MKPoiResult res, final int type,
			final int error) {
		// Error code 100 gets its own "no result" message and a poiNotFound failure message; any
		// other non-zero code only shows a generic toast.
		if (error == 100) {
			ToastUtil.show(activity, "抱歉，未找到结果", Toast.LENGTH_LONG);
			activity.handler.sendEmptyMessage(activity.poiNotFound);
		} else if (error == 0 && res != null) {
			PoiOverlay poiOverlay = new PoiOverlay(activity, NavigatActivity.mapView);
			poiOverlay.setData(res.getAllPoi());
			NavigatActivity.mapView.getOverlays().clear();
			NavigatActivity.mapView.getOverlays().add(poiOverlay);
			NavigatActivity.mapView.refresh();
			// The camera moves to the first POI that has a coordinate; POIs without one are
			// skipped, and if none has one the map stays put.
			for (MKPoiInfo info : res.getAllPoi()) {
				if (info.pt != null) { //找到POI坐标
					NavigatActivity.mapView.getController().animateTo(info.pt);
					break;
				}
			}
		} else {
			// No handler message is sent on this branch, so the progress dialog stays open.
			ToastUtil.show(activity, "搜索出错啦..", Toast.LENGTH_LONG);
		}
	}

	/**
	 * 方法说明：搜索联想词结果回调
	 * 
	 * @param res
	 * 建议查询结果
	 * @param error
	 * 错误码
	 */
	@Override
	public final void onGetSuggestionResult(final MKSuggestionResult res,
			final int error) {
	}

	/**
	 * 方法说明：公交车路线搜索结果
	 * 
	 * @param res
	 * 查询结果
	 * @param error
	 * 错误码
	 */
	@Override
	public final void onGetTransitRouteResult(final MKTransitRouteResult res,
			final int error) {
		// Same failure rule as driving, reported with transitFailed, which NavSearchHandler counts as
		// a failure.
		if (error != 0 || res == null) {
			ToastUtil.show(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT);
			activity.handler.sendEmptyMessage(activity.transitFailed);
		} else {
			// transitFound is one of the three codes NavSearchHandler accepts as success, so no
			// failure toast appears.
			activity.handler.sendEmptyMessage(activity.transitFound);

			TransitOverlay routeOverlay = new TransitOverlay(activity,
					NavigatActivity.mapView);
			routeOverlay.setData(res.getPlan(0)); // 此处仅展示一个方案作为示例
			// The plan content holds its segments joined by "_", and they are rejoined with "-->"
			// for display, so "A_B_C" becomes "A-->B-->C".
			final String[] descArray = res.getPlan(0).getContent().split("_");
			StringBuilder descBuilder = new StringBuilder();
			for (int index = 0; index < descArray.length - 1; index++) {
				descBuilder.append(descArray[index]).append("-->");
			}
			// The last segment is added without an arrow; split always returns at least one
			// element, so this index stays valid.
			descBuilder.append(descArray[descArray.length - 1]);
			activity.distanceText.setText(descBuilder.toString());
			activity.addressText.setText("路线总距离"
					+ res.getPlan(0).getDistance() / 1E3 + "km");

			NavigatActivity.mapView.getOverlays().clear();
			NavigatActivity.mapView.getOverlays().add(routeOverlay);
			NavigatActivity.mapView.refresh();
			// 缩放地图
			NavigatActivity.mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(),
					routeOverlay.getLonSpanE6());
			// 移动到起点
			NavigatActivity.mapView.getController().animateTo(res.getStart().pt);

		}
	}

	/**
	 * 方法说明：步行路线搜索结果
	 * 
	 * @param res
	 * 查询结果
	 * @param error
	 * 错误码
	 */
	@Override
	public final void onGetWalkingRouteResult(final MKWalkingRouteResult res,
			final int error) {
		// Same failure rule again, reported with walkFailed, which NavSearchHandler counts as a
		// failure.
		if (error != 0 || res == null) {
			ToastUtil.show(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT);
			activity.handler.sendEmptyMessage(activity.walkFailed);
		} else {
			// walkFound is one of the three codes NavSearchHandler accepts as success. Unlike
			// driving and transit, the map is not zoomed to the walking route.
			activity.handler.sendEmptyMessage(activity.walkFound);
			final RouteOverlay routeOverlay = new RouteOverlay(activity,
					NavigatActivity.mapView);
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			activity.addressText.setText("路线总距离"
					+ res.getPlan(0).getDistance() / 1E3 + "km");
			activity.distanceText.setText("");
			NavigatActivity.mapView.getOverlays().clear();
			NavigatActivity.mapView.getOverlays().add(routeOverlay);
			NavigatActivity.mapView.refresh();
			// 移动到起点
			NavigatActivity.mapView.getController().animateTo(res.getStart().pt);
		}
	}

}
