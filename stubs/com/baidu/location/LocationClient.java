// Stand-in for the Baidu location SDK's LocationClient. There is no location service: each fix
// is the position in the system property together.location ("lat,lng" in degrees, read at each
// fix), with the city of the nearest shipped place (within 50 km) when the option's address type
// is "all". When the property is not set there is no fix and the listeners get null. Fixes come
// on the main thread, the first at start() and then every scan span (1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.ShippedPlaces;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Runnable fix = new Runnable() {
		public void run() {
			BDLocation location = locate();
			for (BDLocationListener listener : listeners)
				listener.onReceiveLocation(location);
			// A listener may have stopped the client.
			if (started && option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.removeCallbacks(fix);
		handler.post(fix);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(fix);
	}

	private BDLocation locate() {
		String position = System.getProperty("together.location");
		if (position == null)
			return null;
		String[] latLng = position.split(",");
		double latitude = Double.parseDouble(latLng[0].trim());
		double longitude = Double.parseDouble(latLng[1].trim());
		String city = null;
		if ("all".equals(option.addrType)) {
			ShippedPlaces.Place place = ShippedPlaces.nearest(latitude, longitude, 50000);
			if (place != null)
				city = place.city;
		}
		return new BDLocation(latitude, longitude, city);
	}
}
