/*
 * Popup button on the goods release screen. It calls the activity's openCamera and then dismisses
 * the popup that was passed in.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.PopupWindow;

final class ReleaseGoodsDialogClickListener
  implements View.OnClickListener
{
  final ReleaseGoodsActivity activity;
  private final PopupWindow popupWindow;

  ReleaseGoodsDialogClickListener(ReleaseGoodsActivity paramReleaseGoodsActivity, PopupWindow paramPopupWindow)
  {
    this.activity = paramReleaseGoodsActivity;
    this.popupWindow = paramPopupWindow;
  }

  public final void onClick(View paramView)
  {
    this.activity.openCamera();
    this.popupWindow.dismiss();
  }
}
