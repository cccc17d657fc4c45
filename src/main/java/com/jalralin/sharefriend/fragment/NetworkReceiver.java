/*
 * Receives broadcasts for the BusinessListFragment it stores at construction, but onReceive has an
 * empty body, so every delivered intent is ignored.
 */
package com.jalralin.sharefriend.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkReceiver extends BroadcastReceiver
{
  final BusinessListFragment fragment;

  NetworkReceiver(BusinessListFragment paramBusinessFragment)
  {
    this.fragment = paramBusinessFragment;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
  }
}
