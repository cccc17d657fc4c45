/*
 * Handles a reply for OrderService. On ret 0, or a missing ret that optInt reads as 0, the whole
 * parsed JSONObject is sent to the Handler with the order-info success code and the total.
 * Otherwise the raw text goes out with the failure code.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResultCallback
  extends HttpCallback
{
  final OrderService service;
  private final Handler handler;
  
  JsonResultCallback(OrderService paramOrderService, Handler paramHandler)
  {
    this.service = paramOrderService;
    this.handler = paramHandler;
  }
  
  @Override
  public final void onError(String paramString)
  {
    OrderService.sendResult(this.handler, MessageCodes.ORDER_INFO_FAIL, 0, 0, paramString);
  }
  
  @Override
  public final void onResponse(int paramInt, String paramString)
  {
    try
    {
      JSONObject localJSONObject = OrderService.parseJson(paramString);
      if (localJSONObject.optInt("ret") == 0)
      {
        int i = localJSONObject.optInt("total");
        OrderService.sendResult(this.handler, MessageCodes.ORDER_INFO_SUCCESS, i, 0, localJSONObject);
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
