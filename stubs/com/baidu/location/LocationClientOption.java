// Stand-in for the Baidu location SDK's LocationClientOption. The stand-in LocationClient uses the
// scan span and the address type; the coordinate type, cache and POI settings have nothing to act
// on (positions are given as they are, there is no cache and no POI request).
package com.baidu.location;

public class LocationClientOption {
	String addrType = "";
	int scanSpan;

	/** "all" asks for the address (city) with each fix. */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes; below 1000 only one fix is made. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void setPoiDistance(float poiDistance) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}
}
