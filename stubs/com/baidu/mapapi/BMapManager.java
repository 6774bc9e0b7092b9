// Stand-in for the Baidu map SDK's BMapManager. There is no map engine or key check behind the
// stand-in map, so it initialises, starts and stops nothing.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	/** listener is the SDK's MKGeneralListener; the callers pass null. */
	public boolean init(String key, Object listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}
}
