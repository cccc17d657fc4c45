/*
 * Runnable that, when run, passes its stored Handler, UserProfile and key to the publishGoods call
 * of the client held by the given ImageFetchThread, so that call can be handed to anything that
 * runs Runnables.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.model.UserProfile;

final class DelayedPublishTask
  implements Runnable
{
  final ImageFetchThread publisher;
  private final Handler handler;
  private final UserProfile request;
  private final String requestKey;
  
  DelayedPublishTask(ImageFetchThread paramDelayedPublisher, Handler paramHandler, UserProfile paramUserProfile, String paramString)
  {
    this.publisher = paramDelayedPublisher;
    this.handler = paramHandler;
    this.request = paramUserProfile;
    this.requestKey = paramString;
  }
  
  @Override
  public final void run()
  {
    this.publisher.client.publishGoods(this.handler, this.request, this.requestKey);
  }
}
