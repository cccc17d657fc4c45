/*
 * Camera choice in the release screen's popup. It calls the activity's openCamera and then
 * dismisses the popup.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.PopupWindow;

final class ReleaseCameraClickListener
  implements View.OnClickListener
{
  final ReleaseActivity activity;
  private final PopupWindow popupWindow;

  ReleaseCameraClickListener(ReleaseActivity paramReleaseActivity, PopupWindow paramPopupWindow)
  {
    this.activity = paramReleaseActivity;
    this.popupWindow = paramPopupWindow;
  }

  public final void onClick(View paramView)
  {
    this.activity.openCamera();
    this.popupWindow.dismiss();
  }
}
