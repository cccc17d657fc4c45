/*
 * Later button of a non-forced update prompt; it only dismisses the prompt, so no download starts.
 */
package com.jalralin.sharefriend.api2;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener
{
  final AppUpdater owner;

  UpdateLaterListener(AppUpdater paramAppUpdate)
  {
    this.owner = paramAppUpdate;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
