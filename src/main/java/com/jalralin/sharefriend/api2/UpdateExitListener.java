/*
 * Exit button shown in place of "later" when the update is forced; it leaves the app through
 * AppUtils.exitApp.
 */
package com.jalralin.sharefriend.api2;

import android.content.DialogInterface;

import com.jalralin.sharefriend.util.AppUtils;

final class UpdateExitListener implements DialogInterface.OnClickListener
{
  final AppUpdater owner;

  UpdateExitListener(AppUpdater paramAppUpdate)
  {
    this.owner = paramAppUpdate;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AppUtils.exitApp();
  }
}
