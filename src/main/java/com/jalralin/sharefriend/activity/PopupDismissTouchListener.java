/*
 * Closes the given popup whenever the view this listener is attached to is touched and the popup
 * is showing.
 */
package com.jalralin.sharefriend.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissTouchListener
  implements View.OnTouchListener
{
  final PublishedActivity activity;
  private final PopupWindow popupWindow;

  PopupDismissTouchListener(PublishedActivity paramPublishedActivity, PopupWindow paramPopupWindow)
  {
    this.activity = paramPublishedActivity;
    this.popupWindow = paramPopupWindow;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (this.popupWindow.isShowing())
      this.popupWindow.dismiss();
    // Returning false leaves the touch unconsumed, so the view still handles it as usual.
    return false;
  }
}
