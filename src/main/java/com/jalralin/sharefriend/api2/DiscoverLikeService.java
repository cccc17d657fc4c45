/*
 * Singleton that sends like and cancel-like requests for a discover item on behalf of a user. Each
 * request goes through the inherited async client with its own callback, LikeCallback or
 * CancelLikeCallback, which reports to the supplied Handler. Both callbacks share parseResults to
 * turn the reply's data object into KeyValuePair entries.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.KeyValuePair;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

public final class DiscoverLikeService
  extends BaseService
{
  private static DiscoverLikeService instance;
  
  public static DiscoverLikeService getInstance()
  {
    if (instance == null) {
      instance = new DiscoverLikeService();
    }
    return instance;
  }
  
  /**
   * Returns an empty list for a null data object. Otherwise it makes one KeyValuePair per key of
   * the object, each taking result as key and info as value, so an object with 2 keys gives 2
   * equal entries.
   */
  public static ArrayList parseResults(JSONObject paramJSONObject)
  {
    ArrayList localArrayList = new ArrayList();
    if (paramJSONObject != null)
    {
      int j = paramJSONObject.length();
      int i = 0;
      while (i < j)
      {
        KeyValuePair localKeyValuePair = new KeyValuePair();
        localKeyValuePair.setKey(paramJSONObject.optString("result"));
        localKeyValuePair.setValue(paramJSONObject.optString("info"));
        localArrayList.add(localKeyValuePair);
        i += 1;
      }
    }
    return localArrayList;
  }
  
  /**
   * paramString1 is sent as user_id and paramString2 as discover_id; exceptions are printed and
   * not rethrown.
   */
  public final void cancelLikeDiscover(Handler paramHandler, String paramString1, String paramString2)
  {
    try
    {
      RequestParams localRequestParams = AppUtils.createParams();
      localRequestParams.put("user_id", paramString1);
      localRequestParams.put("discover_id", paramString2);
      Logger.debug("Params:", localRequestParams.toString());
      this.client.requestAsync(ApiUrls.discoversCancelPraiseUrl, localRequestParams, new CancelLikeCallback(this, paramHandler));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Sends the same parameters as cancelLikeDiscover, but to the praise address and with
   * LikeCallback.
   */
  public final void likeDiscover(Handler paramHandler, String paramString1, String paramString2)
  {
    try
    {
      RequestParams localRequestParams = AppUtils.createParams();
      localRequestParams.put("user_id", paramString1);
      localRequestParams.put("discover_id", paramString2);
      Logger.debug("Params:", localRequestParams.toString());
      this.client.requestAsync(ApiUrls.discoversPraiseUrl, localRequestParams, new LikeCallback(this, paramHandler));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
