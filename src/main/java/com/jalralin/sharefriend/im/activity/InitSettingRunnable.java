/*
 * Asks the IM client for the current notification quiet hours; QuietHoursFetchCallback gets the
 * answer and reaches the activity through this runnable's field.
 */
package com.jalralin.sharefriend.im.activity;

import io.rong.imkit.RongIM;

final class InitSettingRunnable implements Runnable {
  InitSettingRunnable(DisturbActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    RongIM.getInstance().getRongIMClient()
      .getNotificationQuietHours(new QuietHoursFetchCallback(this));
  }

  final DisturbActivity activity;
}
