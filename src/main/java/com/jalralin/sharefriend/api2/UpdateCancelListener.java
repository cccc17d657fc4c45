/*
 * Cancel button of the download dialog: it dismisses the dialog and sets cancelled, so
 * DownloadThread stops after its current chunk. When the update is forced, it also exits the app.
 */
package com.jalralin.sharefriend.api2;

import android.content.DialogInterface;

import com.jalralin.sharefriend.util.AppUtils;

final class UpdateCancelListener implements DialogInterface.OnClickListener
{
  final AppUpdater owner;

  UpdateCancelListener(AppUpdater paramAppUpdate)
  {
    this.owner = paramAppUpdate;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.owner.cancelled = true;
    if (this.owner.forced) {
      AppUtils.exitApp();
    }
  }
}
