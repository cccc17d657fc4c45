/*
 * Singleton that sends the recommended-article request through the inherited client and lets
 * ArticleListCallback deliver the outcome to the given Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class ArticleService
  extends BaseService
{
  private static ArticleService instance;
  
  private ArticleService() {}
  
  public static ArticleService getInstance()
  {
    // Created lazily on the first call; later calls return the same instance.
    if (instance == null) {
      instance = new ArticleService();
    }
    return instance;
  }
  
  public final void loadArticles(Handler paramHandler)
  {
    try
    {
      // Only the common parameters from createParams are sent, and any exception while building or
      // sending is printed and not rethrown.
      RequestParams localRequestParams = AppUtils.createParams();
      Logger.debug("Params:", localRequestParams.toString());
      this.client.requestAsync(ApiUrls.discoversRecommendUrl, localRequestParams, new ArticleListCallback(this, paramHandler));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
