/*
 * Cancel choice in the release screen's popup. It only dismisses the popup and leaves the activity
 * unchanged.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.PopupWindow;

final class ReleaseCancelListener
  implements View.OnClickListener
{
  final ReleaseActivity activity;
  private final PopupWindow popupWindow;

  ReleaseCancelListener(ReleaseActivity paramReleaseActivity, PopupWindow paramPopupWindow)
  {
    this.activity = paramReleaseActivity;
    this.popupWindow = paramPopupWindow;
  }

  public final void onClick(View paramView)
  {
    this.popupWindow.dismiss();
  }
}
