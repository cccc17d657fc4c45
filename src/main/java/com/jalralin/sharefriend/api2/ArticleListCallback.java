/*
 * Handles the reply to the recommended-article request that ArticleService.loadArticles sends. A
 * successful JSON reply becomes a list of ContactInfo entries, which is passed to sendResult
 * together with the reply's total for the caller's Handler. A parse failure or a non-zero ret ends
 * in onError, which reports the raw text with the recommend failure code.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.ContactInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ArticleListCallback
  extends HttpCallback
{
  final ArticleService service;
  private final Handler handler;
  
  ArticleListCallback(ArticleService paramArticleService, Handler paramHandler)
  {
    this.service = paramArticleService;
    this.handler = paramHandler;
  }
  
  @Override
  public final void onError(String paramString)
  {
    ArticleService.sendResult(this.handler, MessageCodes.RECOMMEND_FAIL, 0, 0, paramString);
  }
  
  @Override
  public final void onResponse(int paramInt, String paramString)
  {
    try
    {
      JSONObject localJSONObject = ArticleService.parseJson(paramString);
      // optInt yields 0 when ret is absent, so a reply without ret also counts as success.
      if (localJSONObject.optInt("ret") == 0)
      {
        int i = localJSONObject.optInt("total");
        JSONObject localJSONObject2 = localJSONObject.optJSONObject("data");
        ArrayList localArrayList = new ArrayList();
        if (localJSONObject2 != null)
        {
          // One entry is made per key of the data object, and each entry reads the same title,
          // image_url and article_url fields; a data object with 3 keys gives 3 entries.
          int j = localJSONObject2.length();
          int k = 0;
          while (k < j)
          {
            ContactInfo localContactInfo = new ContactInfo();
            localContactInfo.setTitle(localJSONObject2.optString("title"));
            localContactInfo.setImageUrl(localJSONObject2.optString("image_url"));
            localContactInfo.setArticleUrl(localJSONObject2.optString("article_url"));
            localArrayList.add(localContactInfo);
            k += 1;
          }
        }
        ArticleService.sendResult(this.handler, MessageCodes.RECOMMEND_SUCCESS, i, 0, localArrayList);
        return;
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    // Reached when ret is non-zero or parsing threw, and the raw body goes out as the failure
    // payload.
    onError(paramString);
  }
}
