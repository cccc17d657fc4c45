/*
 * Handles the reply to the discover user data request from PackageService. A successful data
 * object becomes ArticleInfo entries, which are sent with the reply's total to the Handler. Parse
 * errors or a non-zero ret go to onError with the raw text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.ArticleInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class PackageInfoCallback
  extends HttpCallback
{
  final PackageService service;
  private final Handler handler;
  
  PackageInfoCallback(PackageService paramDiscoverUserDataService, Handler paramHandler)
  {
    this.service = paramDiscoverUserDataService;
    this.handler = paramHandler;
  }
  
  @Override
  public final void onError(String paramString)
  {
    PackageService.sendResult(this.handler, MessageCodes.USER_DATA_FAIL, 0, 0, paramString);
  }
  
  @Override
  public final void onResponse(int paramInt, String paramString)
  {
    try
    {
      JSONObject localJSONObject = PackageService.parseJson(paramString);
      if (localJSONObject.optInt("ret") == 0)
      {
        int k = localJSONObject.optInt("total");
        // The reply object is replaced by its data object; if data is absent or not an object, the
        // list stays empty and success is still sent.
        localJSONObject = localJSONObject.optJSONObject("data");
        ArrayList localArrayList = new ArrayList();
        if (localJSONObject != null)
        {
          // One ArticleInfo is made per key of data, each from the same fields: free_num into id,
          // text_price into title, image_price into url, packa into image, packb into summary and
          // remain_num into time.
          int j = localJSONObject.length();
          int i = 0;
          while (i < j)
          {
            ArticleInfo localArticleInfo = new ArticleInfo();
            localArticleInfo.setId(localJSONObject.optString("free_num"));
            localArticleInfo.setTitle(localJSONObject.optString("text_price"));
            localArticleInfo.setUrl(localJSONObject.optString("image_price"));
            localArticleInfo.setImage(localJSONObject.optString("packa"));
            localArticleInfo.setSummary(localJSONObject.optString("packb"));
            localArticleInfo.setTime(localJSONObject.optString("remain_num"));
            localArrayList.add(localArticleInfo);
            i += 1;
          }
        }
        PackageService.sendResult(this.handler, MessageCodes.USER_DATA_SUCCESS, k, 0, localArrayList);
        return;
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    onError(paramString);
  }
}
