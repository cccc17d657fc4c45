/*
 * Singleton that asks the server for a user's discover data, sending user_id with the common
 * parameters and letting PackageInfoCallback report the result to the Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class PackageService
  extends BaseService
{
  private static PackageService instance;
  
  private PackageService() {}
  
  public static PackageService getInstance()
  {
    // Created lazily on the first call and reused afterwards.
    if (instance == null) {
      instance = new PackageService();
    }
    return instance;
  }
  
  public final void loadDiscoverUserData(Handler paramHandler, String paramString)
  {
    try
    {
      RequestParams localRequestParams = AppUtils.createParams();
      localRequestParams.put("user_id", paramString);
      Logger.debug("Params:", localRequestParams.toString());
      // Any exception while building or sending the request is printed and not passed to the
      // caller.
      this.client.requestAsync(ApiUrls.discoversUserDataUrl, localRequestParams, new PackageInfoCallback(this, paramHandler));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
