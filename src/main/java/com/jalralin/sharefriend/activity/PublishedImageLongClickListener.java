/*
 * On a long press of an image in the publishing grid, gives a short vibration and stops the grid's
 * parents from intercepting the touch events that follow.
 */
package com.jalralin.sharefriend.activity;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

final class PublishedImageLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final PublishedActivity activity;

  PublishedImageLongClickListener(PublishedActivity paramPublishedActivity)
  {
    this.activity = paramPublishedActivity;
  }

  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Vibrator localVibrator = (Vibrator)this.activity.getSystemService(Context.VIBRATOR_SERVICE);
    if (localVibrator.hasVibrator())
      localVibrator.vibrate(new long[] { 0L, 100L }, -1);
    this.activity.gridView.requestDisallowInterceptTouchEvent(true);
    // Returning true consumes the long press, so no item click follows it.
    return true;
  }
}
