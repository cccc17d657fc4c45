/*
 * Clears the activity's share id when the attached dialog is dismissed, so the next share must
 * wait for a newly requested id.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

final class ShareDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final PublishedActivity activity;

  ShareDialogDismissListener(PublishedActivity paramPublishedActivity)
  {
    this.activity = paramPublishedActivity;
  }

  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    this.activity.shareInfo.setShareId(null);
  }
}
