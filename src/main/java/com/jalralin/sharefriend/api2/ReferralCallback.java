/*
 * Handles the reply to the shop image request from ReferralService. On ret 0 the whole parsed
 * JSONObject goes to the Handler with the shop image success code; on failure the raw text goes
 * with the failure code.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ReferralCallback
  extends HttpCallback
{
  final ReferralService service;
  private final Handler handler;
  
  ReferralCallback(ReferralService paramShopImageService, Handler paramHandler)
  {
    this.service = paramShopImageService;
    this.handler = paramHandler;
  }
  
  @Override
  public final void onError(String paramString)
  {
    ReferralService.sendResult(this.handler, MessageCodes.SHOP_IMAGE_FAIL, 0, 0, paramString);
  }
  
  @Override
  public final void onResponse(int paramInt, String paramString)
  {
    try
    {
      JSONObject localJSONObject = ReferralService.parseJson(paramString);
      if (localJSONObject.optInt("ret") == 0)
      {
        // Unlike the other callbacks, the integer argument here is the reply's ref field, 0 if
        // missing, rather than total.
        int i = localJSONObject.optInt("ref");
        ReferralService.sendResult(this.handler, MessageCodes.SHOP_IMAGE_SUCCESS, i, 0, localJSONObject);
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
