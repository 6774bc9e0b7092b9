/*
 * Handles results from the map search service for the address step. A reverse address result
 * places the map and a single marker at the found point. A suggestion result is filtered to the
 * located city and turned into four parallel arrays on the fragment, which back the suggestion
 * list. The callbacks for route, bus and POI results are empty.
 */
package com.lorvovan.together.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.lorvovan.together.R;
import com.lorvovan.together.utils.android.ToastUtil;

import java.util.ArrayList;
import java.util.List;

final class PlaceSearchListener implements MKSearchListener {

	final AddActFragment2 addFragment;

	PlaceSearchListener(AddActFragment2 addFragment) {
		this.addFragment = addFragment;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		// Only error code 0 is handled. Any other code leaves the map unchanged and shows no
		// message.
		if (error == 0) {
			// 地图移动到该点
			AddActFragment2.mapView
					.getController().animateTo(result.geoPt);

			// The bounds are set to the drawable's own size, since a drawable with no bounds has
			// nothing to draw into.
			Drawable marker = addFragment.getResources()
					.getDrawable(R.drawable.ic_loc);
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker
					.getIntrinsicHeight());

			// Clearing removes every overlay, including a my-location overlay, so afterwards only
			// the new address marker is on the map.
			AddActFragment2.mapView.getOverlays()
					.clear();

			// 更新图层数据执行刷新后生效
			addFragment.addressOverlay = new AddressMarkerOverlay(
					addFragment, marker, result.geoPt, result.strAddr, AddActFragment2.mapView);
			AddActFragment2.mapView.getOverlays()
					.add(
							addFragment.addressOverlay);

			// The overlay changes show only after refresh, as the comment above notes.
			AddActFragment2.mapView.refresh();
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {

	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {

	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {
		// A failed or null suggestion result shows a long toast and leaves the previous arrays and
		// list as they were.
		if (error != 0 || res == null) {
			ToastUtil.show(addFragment.getActivity(),
					"抱歉，未找到结果", Toast.LENGTH_LONG);
			return;
		} else {
			/**
			 * 处理筛选同一城市
			 */
			int size = res.getSuggestionNum();

			// These two lists stay index-aligned: entry i of cities and entry i of names come from
			// the same suggestion.
			List<String> cities = new ArrayList<String>();
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < size; i++) {

				// Keeps only suggestions whose city ends locatedCity; locatedCity must be set,
				// or this throws a NullPointerException.
				if (addFragment.locatedCity.endsWith(res
						.getSuggestion(i).city)) {
					cities.add(res.getSuggestion(i).city
							.toString());
					names.add(res.getSuggestion(i).key
							.toString());
				}
			}

			// Each array has exactly as many entries as there were matching suggestions, which may
			// be zero.
			addFragment.suggestionTexts = new String[cities.size()];

			addFragment.suggestionNames = new String[cities
					.size()];
			addFragment.suggestionCities = new String[cities
					.size()];
			addFragment.suggestionKeys = new String[cities
					.size()];
			for (int i = 0; i < cities.size(); i++) {

				// Text and name are both city followed by key. For example, city "A市" and key "B路"
				// give "A市B路", while the city and key alone are kept in suggestionCities and
				// suggestionKeys.
				addFragment.suggestionTexts[i] = cities
						.get(i)
						+ names.get(i);
				addFragment.suggestionNames[i] = cities
						.get(i)
						+ names.get(i);
				addFragment.suggestionCities[i] = cities
						.get(i);

				addFragment.suggestionKeys[i] = names
						.get(i);

			}

			addFragment.suggestionAdapter = new ArrayAdapter<String>(
					addFragment.getActivity(),
					android.R.layout.simple_list_item_1, addFragment.suggestionTexts);
			// With no matches the list is hidden instead of being shown empty. Otherwise the new
			// adapter replaces the old one.
			if (addFragment.suggestionAdapter.isEmpty()) {
				addFragment.suggestionList.setVisibility(View.GONE);
			} else {
				addFragment.suggestionList
						.setVisibility(View.VISIBLE);
				addFragment.suggestionList
						.setAdapter(addFragment.suggestionAdapter);
			}
		}

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {

	}

}
