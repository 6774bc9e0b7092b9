// Stand-in data for the Baidu search and location servers, which cannot be had: this table is the
// shipped place list that MKSearch (suggestions, geocoding, names of transit ends) and
// the stand-in LocationClient (city and address of a fix) answer from. Coordinates are degrees.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public final class ShippedPlaces {

	public static final class Place {
		public final String name;
		public final String city;
		public final String address;
		public final double latitude;
		public final double longitude;

		Place(String name, String city, String address, double latitude, double longitude) {
			this.name = name;
			this.city = city;
			this.address = address;
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public GeoPoint point() {
			return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		}
	}

	/** The shipped place list: name, city, address, latitude, longitude. */
	public static final Place[] PLACES = {
		new Place("广州大学城", "广州市", "广州市番禺区小谷围街道", 23.0559, 113.3985),
		new Place("中山大学东校区", "广州市", "广州市番禺区大学城外环东路132号", 23.0665, 113.3970),
		new Place("广州塔", "广州市", "广州市海珠区阅江西路222号", 23.1125, 113.3308),
		new Place("天河体育中心", "广州市", "广州市天河区天河路299号", 23.1418, 113.3270),
		new Place("北京路步行街", "广州市", "广州市越秀区北京路", 23.1288, 113.2755),
		new Place("天安门广场", "北京市", "北京市东城区东长安街", 39.9055, 116.3976),
		new Place("北京大学", "北京市", "北京市海淀区颐和园路5号", 39.9990, 116.3162),
	};

	private ShippedPlaces() {
	}

	/**
	 * Places in the city (any city when it is null or empty) whose name or address contains the
	 * text, or whose name the text contains ("广州市广州塔" finds 广州塔). Empty text finds nothing.
	 */
	static List<Place> find(String city, String text) {
		List<Place> found = new ArrayList<Place>();
		if (text == null || text.length() == 0)
			return found;
		for (Place place : PLACES) {
			boolean inCity = city == null || city.length() == 0 || place.city.startsWith(city)
					|| city.startsWith(place.city);
			if (inCity && (place.name.contains(text) || place.address.contains(text)
					|| text.contains(place.name)))
				found.add(place);
		}
		return found;
	}

	/** The place nearest to the point, or null when none is within the given metres. */
	public static Place nearest(double latitude, double longitude, double withinMetres) {
		Place nearest = null;
		double best = withinMetres;
		for (Place place : PLACES) {
			double d = distance(latitude, longitude, place.latitude, place.longitude);
			if (d <= best) {
				best = d;
				nearest = place;
			}
		}
		return nearest;
	}

	/** Great-circle distance in metres between two points given in degrees. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
