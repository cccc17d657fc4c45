/*
 * From the release screen's popup, opens the image list picker and then closes the popup.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class ReleaseAlbumClickListener
  implements View.OnClickListener
{
  final ReleaseActivity activity;
  private final PopupWindow popupWindow;

  ReleaseAlbumClickListener(ReleaseActivity paramReleaseActivity, PopupWindow paramPopupWindow)
  {
    this.activity = paramReleaseActivity;
    this.popupWindow = paramPopupWindow;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, ImageListActivity.class);
    // The picker may add up to 9 images in all, less the ones already chosen. For example, with 4
    // paths it gets total 5, and with no list yet it gets 9.
    if (this.activity.imagePaths == null)
      localIntent.putExtra("total", 9);
    else
      localIntent.putExtra("total", 9 - this.activity.imagePaths.size());
    this.activity.startActivity(localIntent);
    this.popupWindow.dismiss();
  }
}
