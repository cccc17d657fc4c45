/*
 * On a long press of an image in the release grid, gives a short vibration.
 */
package com.jalralin.sharefriend.activity;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

final class ReleaseImageItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final ReleaseActivity activity;

  ReleaseImageItemLongClickListener(ReleaseActivity paramReleaseActivity)
  {
    this.activity = paramReleaseActivity;
  }

  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Vibrator localVibrator = (Vibrator)this.activity.getSystemService(Context.VIBRATOR_SERVICE);
    if (localVibrator.hasVibrator())
      localVibrator.vibrate(new long[] { 0L, 100L }, -1);
    // Returning false leaves the long press unconsumed. Unlike the other grids' long-press
    // listeners, this one does not block parent interception.
    return false;
  }
}
