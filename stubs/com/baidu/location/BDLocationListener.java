// Stand-in for the Baidu location SDK's BDLocationListener: LocationClient reports each fix (or
// null when there is none) to onReceiveLocation on the main thread.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	/** POI answers; the stand-in has no POI requests, so this is never called. */
	void onReceivePoi(BDLocation location);
}
