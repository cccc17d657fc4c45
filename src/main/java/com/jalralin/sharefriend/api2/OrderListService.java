/*
 * Singleton that requests paged order lists for a user, either the user's own orders or the
 * business-side orders, each through the inherited async client. Each request carries status, page
 * and user_id on top of the common parameters. The reply is parsed by UserOrderListCallback or
 * OrderHistoryCallback into ShareRecord lists that are sent to the Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class OrderListService
  extends BaseService
{
  private static OrderListService instance;
  
  private OrderListService() {}
  
  public static OrderListService getInstance()
  {
    if (instance == null) {
      instance = new OrderListService();
    }
    return instance;
  }
  
  /**
   * paramString1 is the user id, paramString2 the status and paramString3 the page, all sent as
   * strings; exceptions are printed and not rethrown.
   */
  public final void loadOrders(Handler paramHandler, String paramString1, String paramString2, String paramString3)
  {
    try
    {
      RequestParams localRequestParams = AppUtils.createParams();
      localRequestParams.put("status", paramString2);
      localRequestParams.put("page", paramString3);
      localRequestParams.put("user_id", paramString1);
      Logger.debug("Params:", localRequestParams.toString());
      this.client.requestAsync(ApiUrls.userOrderListUrl, localRequestParams, new UserOrderListCallback(this, paramHandler));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Takes the same parameters as loadOrders but targets the business order list address, with
   * OrderHistoryCallback parsing the reply.
   */
  public final void loadBusinessOrders(Handler paramHandler, String paramString1, String paramString2, String paramString3)
  {
    try
    {
      RequestParams localRequestParams = AppUtils.createParams();
      localRequestParams.put("status", paramString2);
      localRequestParams.put("page", paramString3);
      localRequestParams.put("user_id", paramString1);
      Logger.debug("Params:", localRequestParams.toString());
      this.client.requestAsync(ApiUrls.goodsBusinessOrderListUrl, localRequestParams, new OrderHistoryCallback(this, paramHandler));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
