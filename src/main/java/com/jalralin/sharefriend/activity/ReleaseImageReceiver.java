/*
 * Forwards a broadcast that holds an "EXTRA_IMAGE_LIST" string list to the activity's
 * onActivityResult with request code 1 and result code 1. Other broadcasts are ignored.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReleaseImageReceiver extends BroadcastReceiver
{
  final ReleaseActivity activity;

  ReleaseImageReceiver(ReleaseActivity paramReleaseActivity)
  {
    this.activity = paramReleaseActivity;
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getExtras().getStringArrayList("EXTRA_IMAGE_LIST") != null)
      this.activity.onActivityResult(1, 1, paramIntent);
  }
}
