/*
 * Camera choice in the business registration popup. It calls the activity's openCamera and then
 * closes the popup.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.PopupWindow;

final class RegisterBusinessCameraClickListener
  implements View.OnClickListener
{
  final RegisterBussinessActivity activity;
  private final PopupWindow popupWindow;

  RegisterBusinessCameraClickListener(RegisterBussinessActivity paramRegisterBussinessActivity, PopupWindow paramPopupWindow)
  {
    this.activity = paramRegisterBussinessActivity;
    this.popupWindow = paramPopupWindow;
  }

  public final void onClick(View paramView)
  {
    // openCamera is called before dismiss, so the popup closes only after the camera request has
    // been made.
    this.activity.openCamera();
    this.popupWindow.dismiss();
  }
}
