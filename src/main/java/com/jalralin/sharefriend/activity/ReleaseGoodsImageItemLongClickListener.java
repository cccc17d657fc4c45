/*
 * On a long press of a photo in the goods grid, gives a short vibration and stops the grid's
 * parents from intercepting the touch events that follow.
 */
package com.jalralin.sharefriend.activity;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

final class ReleaseGoodsImageItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final ReleaseGoodsActivity activity;

  ReleaseGoodsImageItemLongClickListener(ReleaseGoodsActivity paramReleaseGoodsActivity)
  {
    this.activity = paramReleaseGoodsActivity;
  }

  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Vibrator localVibrator = (Vibrator)this.activity.getSystemService(Context.VIBRATOR_SERVICE);
    if (localVibrator.hasVibrator())
      localVibrator.vibrate(new long[] { 0L, 100L }, -1);
    this.activity.photoGrid.requestDisallowInterceptTouchEvent(true);
    // Returning true consumes the long press, so no item click follows it.
    return true;
  }
}
