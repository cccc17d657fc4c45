/*
 * Turns a broadcast that carries a "bitmap" byte array into a call to the activity's
 * onActivityResult with request code 2 and result code 1, passing the intent unchanged. A
 * broadcast without that extra is ignored.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RegisterBusinessImageReceiver extends BroadcastReceiver
{
  final RegisterBussinessActivity activity;

  RegisterBusinessImageReceiver(RegisterBussinessActivity paramRegisterBussinessActivity)
  {
    this.activity = paramRegisterBussinessActivity;
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getExtras().getByteArray("bitmap") != null)
      this.activity.onActivityResult(2, 1, paramIntent);
  }
}
