// Stand-in for the Tencent map SDK's GeoPoint (com.tencent.tencentmap.mapsdk.map): a point in micro-degrees, built
// as (latitude, longitude); a() gives the longitude and b() the latitude, as the reverse geocoder (b.d_2) reads them.
package com.tencent.tencentmap.mapsdk.map;

public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int a() {
		return longitudeE6;
	}

	public int b() {
		return latitudeE6;
	}
}
