/*
 * Callback given to the synchronous discover publish request. Its onError sends the error text to
 * the Handler with the publish failure code, while success is handled by
 * PublishService.publishDiscover from the returned body.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

final class PublishCallback
  extends HttpCallback
{
  final PublishService service;
  private final Handler handler;
  
  PublishCallback(PublishService paramPublishService, Handler paramHandler)
  {
    this.service = paramPublishService;
    this.handler = paramHandler;
  }
  
  @Override
  public final void onError(String paramString)
  {
    PublishService.sendResult(this.handler, MessageCodes.PUBLISH_FAIL, 0, 0, paramString);
  }
  
  @Override
  public final void onResponse(int paramInt, String paramString) {}
}
