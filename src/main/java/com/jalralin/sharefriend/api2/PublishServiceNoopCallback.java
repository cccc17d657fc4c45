/*
 * Callback whose onError and onResponse do nothing. It is handed to image uploads, where
 * uploadFile reads the returned body instead of relying on callbacks.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.network.HttpCallback;

final class PublishServiceNoopCallback
  extends HttpCallback
{
  final PublishService service;
  
  PublishServiceNoopCallback(PublishService paramPublishService)
  {
    this.service = paramPublishService;
  }
  
  @Override
  public final void onError(String paramString) {}
  
  @Override
  public final void onResponse(int paramInt, String paramString) {}
}
