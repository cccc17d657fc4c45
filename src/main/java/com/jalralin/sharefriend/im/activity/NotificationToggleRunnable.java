/*
 * Removes the IM client's notification quiet hours; QuietHoursRemoveCallback then sends the
 * activity the same message it gets when no span is set.
 */
package com.jalralin.sharefriend.im.activity;

import io.rong.imkit.RongIM;

final class NotificationToggleRunnable implements Runnable {
  NotificationToggleRunnable(DisturbActivity paramDisturbActivity) {
    activity = paramDisturbActivity;
  }

  public final void run() {
    RongIM.getInstance().getRongIMClient()
      .removeNotificationQuietHours(new QuietHoursRemoveCallback(this));
  }

  final DisturbActivity activity;
}
