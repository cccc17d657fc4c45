// Stand-in for the Tencent map SDK's place (com.tencent.tencentmap.mapsdk.b.b_2): a point of interest near a
// reverse-geocoded point; uid, name, address, catalog and location, the fields its one caller (d_2) fills.
package com.tencent.tencentmap.mapsdk.b;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

public final class b_2 {

	public String a = null;
	public String c = null;
	public String d = null;
	public String f = null;
	public GeoPoint h = null;
}
