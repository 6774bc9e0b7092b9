// Stand-in for the Baidu map SDK's MKSearch. The Baidu search server cannot be had: suggestion
// and geocode searches are answered from ShippedPlaces, and walking, driving and transit routes
// are the straight line between the two points. Answers reach the MKSearchListener later on the
// main thread, as the SDK's do; error 0 is found, 100 not found.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.ShippedPlaces.Place;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class MKSearch {
	/** MKEvent.ERROR_RESULT_NOT_FOUND */
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	/** How far from a shipped place a transit plan's end may be to be named by it, in metres. */
	private static final double NEAR = 5000;

	private static final int SUGGESTION = 0, ADDR = 1, DRIVING = 3, TRANSIT = 4, WALKING = 5;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int suggestionSearch(String key) {
		MKSuggestionResult result = null;
		for (Place place : ShippedPlaces.find(null, key)) {
			if (result == null)
				result = new MKSuggestionResult();
			MKSuggestionInfo info = new MKSuggestionInfo();
			info.key = place.name;
			info.city = place.city;
			result.suggestions.add(info);
		}
		return answer(SUGGESTION, result);
	}

	public int geocode(String address, String city) {
		List<Place> found = ShippedPlaces.find(city, address);
		return answer(ADDR, found.isEmpty() ? null : addrInfo(found.get(0), found.get(0).point()));
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return answer(DRIVING, hasPoints(start, end) ? new MKDrivingRouteResult(start, end) : null);
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return answer(WALKING, hasPoints(start, end) ? new MKWalkingRouteResult(start, end) : null);
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		MKTransitRouteResult result = null;
		if (hasPoints(start, end)) {
			String content = nameNear(start.pt, "起点") + "_" + nameNear(end.pt, "终点");
			result = new MKTransitRouteResult(start,
					new MKTransitRoutePlan(new MKRoute(start.pt, end.pt), content));
		}
		return answer(TRANSIT, result);
	}

	private static boolean hasPoints(MKPlanNode start, MKPlanNode end) {
		return start != null && start.pt != null && end != null && end.pt != null;
	}

	private static String nameNear(GeoPoint point, String otherwise) {
		Place place = ShippedPlaces.nearest(point.getLatitudeE6() / 1E6,
				point.getLongitudeE6() / 1E6, NEAR);
		return place == null ? otherwise : place.name;
	}

	private static MKAddrInfo addrInfo(Place place, GeoPoint point) {
		MKAddrInfo info = new MKAddrInfo();
		info.geoPt = point;
		info.strAddr = place.address;
		return info;
	}

	/** Posts the answer to the listener; a null result is reported as not found. */
	private int answer(final int kind, final Object result) {
		handler.post(new Runnable() {
			public void run() {
				int error = result == null ? ERROR_RESULT_NOT_FOUND : 0;
				switch (kind) {
				case SUGGESTION:
					listener.onGetSuggestionResult((MKSuggestionResult) result, error);
					break;
				case ADDR:
					listener.onGetAddrResult((MKAddrInfo) result, error);
					break;
				case DRIVING:
					listener.onGetDrivingRouteResult((MKDrivingRouteResult) result, error);
					break;
				case TRANSIT:
					listener.onGetTransitRouteResult((MKTransitRouteResult) result, error);
					break;
				case WALKING:
					listener.onGetWalkingRouteResult((MKWalkingRouteResult) result, error);
					break;
				}
			}
		});
		// Always 0, the SDK's value for a search that was sent. The SDK returns -1 when a search
		// cannot be sent, which never happens here.
		return 0;
	}
}
