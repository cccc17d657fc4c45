package com.jalralin.sharefriend.activity;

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
    return ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
  }
}
