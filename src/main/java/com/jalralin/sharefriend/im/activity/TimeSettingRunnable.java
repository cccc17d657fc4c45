/*
 * Sets quiet hours of spanMins minutes from startTime through the IM client and hands the result
 * to QuietHoursSetCallback; other spans get a toast instead.
 */
package com.jalralin.sharefriend.im.activity;

import android.util.Log;

import io.rong.imkit.RongIM;

final class TimeSettingRunnable implements Runnable {
  TimeSettingRunnable(DisturbActivity paramDisturbActivity, int paramInt, String paramString) {
    activity = paramDisturbActivity;
    spanMins = paramInt;
    startTime = paramString;
  }

  public final void run() {
    // 1440 minutes is a full day, so only spans from 1 to 1439 are sent; both 0 and 1440 reach the
    // toast.
    if ((spanMins > 0) && (spanMins < 1440)) {
      Log.e("", "----设置勿扰时间startTime；" + startTime + "---spanMins:" + spanMins);
      RongIM.getInstance().getRongIMClient()
        .setNotificationQuietHours(startTime, spanMins, new QuietHoursSetCallback(this));
      return;
    }
    activity.toast("间隔时间必须>0");
  }

  private final int spanMins;
  private final String startTime;
  final DisturbActivity activity;
}
