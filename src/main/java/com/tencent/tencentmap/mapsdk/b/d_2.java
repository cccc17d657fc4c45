/*
 * Sends a GeoPoint's coordinates as a JSONP query and parses the reply into a c_2. a(GeoPoint)
 * builds the query, checks the ah status and fetches the response. a(f) decodes the body, strips
 * the callback, checks info.error and reads detail. detail.results passes through b(JSONArray) and
 * a(JSONObject), and detail.poilist through a(JSONArray). Absent input gives null at most steps,
 * while malformed JSON and unparsable coordinates throw to the caller.
 */
package com.tencent.tencentmap.mapsdk.b;

import com.tencent.tencentmap.mapsdk.a.f;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.ah;
import com.tencent.tencentmap.mapsdk.map.r;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class d_2
{
  private static c_2.a_2 a(JSONObject paramJSONObject)
  {
    if (paramJSONObject == null)
      return null;
    c_2.a_2 localAddressResult = new c_2.a_2();
    try
    {
      localAddressResult.a = paramJSONObject.getString("name");
      localAddressResult.b = paramJSONObject.getString("dtype");
      double d1 = paramJSONObject.getDouble("pointx");
      double d2 = paramJSONObject.getDouble("pointy");
      // pointy becomes the first GeoPoint argument and pointx the second, each times 1e6 and
      // truncated, so pointx 116.5 gives 116500000.
      localAddressResult.c = new GeoPoint((int)(d2 * 1000000.0D), (int)(d1 * 1000000.0D));
      localAddressResult.d = (float)paramJSONObject.getDouble("dist");
      localAddressResult.e = paramJSONObject.getString("adcode");
      return localAddressResult;
    }
    catch (JSONException localJSONException)
    {
    }
    // Reached after a JSONException: fields set before the failing key are kept, and the partly
    // filled entry is returned instead of null.
    return localAddressResult;
  }

  /**
   * Returns null when the response is null, the byte call on its a field gives null, the charset
   * named by its b field is unsupported, or info.error is nonzero.
   */
  private c_2 a(f paramHttpResponse)
    throws JSONException
  {
    if (paramHttpResponse == null)
      return null;
    byte[] arrayOfByte = com.tencent.tencentmap.mapsdk.a.a_2.a(paramHttpResponse.a);
    if (arrayOfByte == null)
      return null;
    String str;
    try
    {
      str = new String(arrayOfByte, paramHttpResponse.b);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      return null;
    }
    // Strip the JSONP callback wrapper
    if (str == null)
    {
      str = null;
    }
    else if (str.contains("Android_SDK && Android_SDK("))
    {
      // Cuts the prefix length from the front and one character from the end, so Android_SDK &&
      // Android_SDK({...}) becomes {...}. The prefix must begin the string.
      int j = str.length();
      int k = "Android_SDK && Android_SDK(".length();
      str = str.substring(k, j - 1);
    }
    else if (str.contains("Android_SDK&&Android_SDK("))
    {
      // Same cut for the form without spaces; a body with neither form reaches the JSON parser
      // unchanged.
      int i = str.length();
      str = str.substring("Android_SDK&&Android_SDK(".length(), i - 1);
    }
    if (str == null)
      return null;
    JSONObject localJSONObject = new JSONObject(str);
    JSONObject localJSONObject1 = localJSONObject.getJSONObject("info");
    if (localJSONObject1 == null)
      return null;
    if (localJSONObject1.getInt("error") != 0)
      return null;
    JSONObject localJSONObject3 = localJSONObject.getJSONObject("detail");
    if (localJSONObject3 == null)
      return null;
    c_2 localGeocodeResult = new c_2();
    // A missing results or poilist key throws JSONException here, while an empty array leaves that
    // list null.
    localGeocodeResult.b = b(localJSONObject3.getJSONArray("results"));
    localGeocodeResult.a = a(localJSONObject3.getJSONArray("poilist"));
    return localGeocodeResult;
  }

  /**
   * Builds the poilist entries from string coordinates parsed as floats. A value of at most 360 in
   * magnitude is taken as degrees times 1e6; larger values go through the conversion below.
   */
  private List a(JSONArray paramJSONArray)
  {
    if (paramJSONArray == null)
      return null;
    int i = paramJSONArray.length();
    if (i <= 0)
      return null;
    ArrayList localArrayList = new ArrayList();
    // It is set to null on a JSON failure and the null-object case skips the add, so a bad entry
    // is dropped instead of adding the previous one again.
    b_2 localPlaceInfo = null;
    for (int j = 0; j < i; j++)
    {
      try
      {
        JSONObject localJSONObject = paramJSONArray.getJSONObject(j);
        if (localJSONObject == null)
          continue;
        if (localJSONObject == null)
        {
          localPlaceInfo = null;
        }
        else
        {
          b_2 localPlaceInfo1 = new b_2();
          localPlaceInfo1.c = localJSONObject.getString("name");
          localPlaceInfo1.d = localJSONObject.getString("addr");
          localPlaceInfo1.a = localJSONObject.getString("uid");
          localPlaceInfo1.f = localJSONObject.getString("catalog");
          // Float.parseFloat throws NumberFormatException, which is not caught here and ends the
          // whole parse.
          float f1 = Float.parseFloat(localJSONObject.getString("pointx"));
          float f2 = Float.parseFloat(localJSONObject.getString("pointy"));
          // Values outside the degree range are Mercator meters and get converted to degrees
          int i1;
          // Example: pointx 116.5 is within 360, so i1 is 116500000; a larger value is cut to
          // whole meters before it is divided and scaled.
          if (Math.abs(f1) > 360.0F)
            i1 = (int)(((int)f1 + 20037508 - 20037508) / 111319.49077777778D * 1000000.0D);
          else
            i1 = (int)(f1 * 1000000.0D);
          int i2;
          // The y value is also cut to whole meters, then put through the exponential and
          // arctangent step, shifted by 90 and scaled by 1e6.
          if (Math.abs(f2) > 360.0F)
            i2 = (int)((Math.atan(Math.exp(((int)f2 + 30240971 - 30240971) / 111319.49077777778D * 0.017453292519943295D)) * 114.59155902616465D - 90.0D) * 1000000.0D);
          else
            i2 = (int)(f2 * 1000000.0D);
          localPlaceInfo1.h = new GeoPoint(i2, i1);
          localPlaceInfo = localPlaceInfo1;
        }
      }
      catch (JSONException localJSONException)
      {
        localPlaceInfo = null;
      }
      if (localPlaceInfo != null)
        localArrayList.add(localPlaceInfo);
    }
    return localArrayList;
  }

  /**
   * Returns null for a null or empty array; otherwise it returns a list of entries from
   * a(JSONObject), leaving out the ones it returns null for.
   */
  private List b(JSONArray paramJSONArray)
  {
    if (paramJSONArray == null)
      return null;
    int i = paramJSONArray.length();
    if (i <= 0)
      return null;
    ArrayList localArrayList = new ArrayList();
    JSONObject localJSONObject = null;
    for (int j = 0; j < i; j++)
    {
      try
      {
        localJSONObject = paramJSONArray.getJSONObject(j);
      }
      catch (JSONException localJSONException)
      {
      }
      if (localJSONObject != null)
      {
        c_2.a_2 localAddressResult = a(localJSONObject);
        if (localAddressResult != null)
          localArrayList.add(localAddressResult);
      }
    }
    return localArrayList;
  }

  public final c_2 a(GeoPoint paramGeoPoint)
    throws Exception
  {
    if (paramGeoPoint == null)
      return null;
    // Multiplying by 1e-6 reverses the 1e6 scaling, so b() of 39900000 gives about 39.9. The query
    // writes the a() value first, then b(), each as a float, joined by an encoded comma.
    double d1 = 1.0E-006D * paramGeoPoint.b();
    double d2 = 1.0E-006D * paramGeoPoint.a();
    String str = "http://api.map.qq.com/rgeoc/?lnglat=" + (float)d2 + "%2C" + (float)d1 + "&output=jsonp&fr=Android_SDK&cb=Android_SDK";
    if (str == null)
      return null;
    if (ah.b != ah.a_2.SUCCESS)
      ah.a((r)null);
    // The status is read again after the ah.a call, so only a status still FAIL throws; any other
    // status that is not SUCCESS goes on to the request.
    if (ah.b == ah.a_2.FAIL)
      throw new Exception("鉴权失败，请到腾讯地图官网申请开发key");
    // The second argument matches the callback name in the query; a null result gives null.
    f localHttpResponse = com.tencent.tencentmap.mapsdk.a.b_2.a(str, "Android_SDK");
    if (localHttpResponse == null)
      return null;
    return a(localHttpResponse);
  }
}
