/*
 * Listener for Tencent SDK UI results on the publishing screen. All three callbacks are empty, so
 * completion, error and cancel are ignored.
 */
package com.jalralin.sharefriend.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareCallback
  implements IUiListener
{
  final PublishedActivity activity;

  QqShareCallback(PublishedActivity paramPublishedActivity)
  {
    this.activity = paramPublishedActivity;
  }

  @Override
  public final void onCancel()
  {
  }

  @Override
  public final void onError(UiError paramUiError)
  {
  }

  @Override
  public final void onComplete(Object paramObject)
  {
  }
}
