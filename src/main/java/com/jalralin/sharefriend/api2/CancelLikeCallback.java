/*
 * Handles the reply to the cancel-like request from DiscoverLikeService. On success it converts
 * the reply's data through parseResults and sends the list, with the total, to the Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelLikeCallback
  extends HttpCallback
{
  final DiscoverLikeService service;
  private final Handler handler;
  
  CancelLikeCallback(DiscoverLikeService paramDiscoverLikeService, Handler paramHandler)
  {
    this.service = paramDiscoverLikeService;
    this.handler = paramHandler;
  }
  
  @Override
  public final void onError(String paramString)
  {
    // The incoming text is ignored: a fixed message is shown through AppUtils.showMessage, and
    // that same fixed text is sent with the cancel failure code.
    AppUtils.showMessage("取消失败");
    DiscoverLikeService.sendResult(this.handler, MessageCodes.CANCEL_PRAISE_FAIL, 0, 0, "取消失败");
  }
  
  @Override
  public final void onResponse(int paramInt, String paramString)
  {
    try
    {
      Object localObject = DiscoverLikeService.parseJson(paramString);
      // A missing ret reads as 0 and so counts as success; any other value, or a JSONException
      // from parsing, ends in onError.
      if (((JSONObject)localObject).optInt("ret") == 0)
      {
        int i = ((JSONObject)localObject).optInt("total");
        localObject = DiscoverLikeService.parseResults(((JSONObject)localObject).optJSONObject("data"));
        DiscoverLikeService.sendResult(this.handler, MessageCodes.CANCEL_PRAISE_SUCCESS, i, 0, localObject);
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
