// Stand-in for the Baidu map SDK's MKPoiResult: the places a POI search found. No POI search is
// made, so the stand-in never builds one; the listeners read it.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {
	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}
}
