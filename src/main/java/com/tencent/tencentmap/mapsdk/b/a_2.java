/*
 * Wraps a d_2. The constructor also passes the context to ah.a and ah.b, and a(GeoPoint) returns
 * d_2's c_2 or passes its exception on.
 */
package com.tencent.tencentmap.mapsdk.b;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.ah;

public final class a_2
{
  private d_2 a = null;

  public a_2(Context paramContext)
  {
    if (this.a == null)
      this.a = new d_2();
    ah.a(paramContext);
    ah.b(paramContext);
  }

  public final c_2 a(GeoPoint paramGeoPoint)
    throws Exception
  {
    return this.a.a(paramGeoPoint);
  }
}
