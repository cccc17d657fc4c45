/*
 * From the business registration popup, opens the image list picker for a single image with
 * clipping on, then closes the popup.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class RegisterBusinessAlbumClickListener
  implements View.OnClickListener
{
  final RegisterBussinessActivity activity;
  private final PopupWindow popupWindow;

  RegisterBusinessAlbumClickListener(RegisterBussinessActivity paramRegisterBussinessActivity, PopupWindow paramPopupWindow)
  {
    this.activity = paramRegisterBussinessActivity;
    this.popupWindow = paramPopupWindow;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, ImageListActivity.class);
    // The "total" extra is set to 1 and "clipping" to true, unlike the release screen, which
    // passes up to 9.
    localIntent.putExtra("total", 1);
    localIntent.putExtra("clipping", true);
    // Started with startActivity rather than for a result, so no result comes back through this
    // call.
    this.activity.startActivity(localIntent);
    this.popupWindow.dismiss();
  }
}
