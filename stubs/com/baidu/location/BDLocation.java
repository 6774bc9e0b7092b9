// Stand-in for the Baidu location SDK's BDLocation: one fix from the stand-in LocationClient.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy radius in metres: the given position is exact. */
	public float getRadius() {
		return 0f;
	}

	/** Heading in degrees: a fixed position has none, so 0. */
	public float getDerect() {
		return 0f;
	}

	/** The city, when the option asked for addresses ("all") and a shipped place is near. */
	public String getCity() {
		return city;
	}
}
