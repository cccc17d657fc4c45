/*
 * Hides the soft keyboard for the window of the currently focused view whenever the attached view
 * is touched.
 */
package com.jalralin.sharefriend.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ReleaseHideKeyboardTouchListener
  implements View.OnTouchListener
{
  final ReleaseActivity activity;

  ReleaseHideKeyboardTouchListener(ReleaseActivity paramReleaseActivity)
  {
    this.activity = paramReleaseActivity;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // The touch counts as consumed exactly when hideSoftInputFromWindow returns true. Otherwise it
    // passes on to the view.
    return ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
  }
}
