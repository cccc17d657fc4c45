/*
 * Singleton that requests a user's shop image data, sending user_id with the common parameters and
 * letting ReferralCallback report the reply to the Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class ReferralService
  extends BaseService
{
  private static ReferralService instance;
  
  private ReferralService() {}
  
  public static ReferralService getInstance()
  {
    // Created lazily on the first call and reused afterwards.
    if (instance == null) {
      instance = new ReferralService();
    }
    return instance;
  }
  
  public final void loadShopImage(Handler paramHandler, String paramString)
  {
    try
    {
      RequestParams localRequestParams = AppUtils.createParams();
      localRequestParams.put("user_id", paramString);
      Logger.debug("Params:", localRequestParams.toString());
      // Exceptions while building or sending are printed and not passed to the caller.
      this.client.requestAsync(ApiUrls.goodsShopImageUrl, localRequestParams, new ReferralCallback(this, paramHandler));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
