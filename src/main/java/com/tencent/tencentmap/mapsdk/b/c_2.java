/*
 * Holder filled by d_2: list a gets the poilist entries, and list b gets nested a_2 entries built
 * from results, with name, dtype, point, dist and adcode.
 */
package com.tencent.tencentmap.mapsdk.b;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import java.util.List;

public final class c_2
{
  public List a = null;
  public List b = null;

  public static final class a_2
  {
    public String a = null;
    public String b = null;
    public GeoPoint c = null;
    public float d = 0.0F;
    public String e = null;
  }
}
