/*
 * Handles the answer to the quiet-hours query that InitSettingRunnable starts. A positive span
 * goes to the activity's messageHandler as message 1, carrying the start time and minutes. A span
 * of zero or less sends message 2. An error unchecks the checkbox and hides the close-notification
 * layout directly.
 */
package com.jalralin.sharefriend.im.activity;

import android.os.Message;
import android.util.Log;
import android.view.View;

import io.rong.imlib.RongIMClient;

final class QuietHoursFetchCallback extends RongIMClient.GetNotificationQuietHoursCallback {
  QuietHoursFetchCallback(InitSettingRunnable paramInitSettingRunnable) {
    fetchTask = paramInitSettingRunnable;
  }

  public final void onError(RongIMClient.ErrorCode paramErrorCode) {
    Log.e(DisturbActivity.TAG, "----yb----获取会话通知周期-oonError:" + paramErrorCode);
    fetchTask.activity.notificationCheckBox.setChecked(false);
    fetchTask.activity.closeNotificationLayout.setVisibility(View.GONE);
  }

  public final void onSuccess(String paramString, int paramInt) {
    Log.e(DisturbActivity.TAG, "----yb----获取会话通知周期-onSuccess起始时间startTime:" + paramString + ",间隔分钟数spanMins:" + paramInt);
    // Zero or negative spans fall through to message 2, the same message QuietHoursRemoveCallback
    // sends after a removal.
    if (paramInt > 0) {
      Message message1 = Message.obtain();
      message1.what = 1;
      // obj holds the start string and arg1 the span; for example "22:00" with 480 arrives as obj
      // "22:00" and arg1 480.
      message1.obj = paramString;
      message1.arg1 = paramInt;
      fetchTask.activity.messageHandler.sendMessage(message1);
      return;
    }
    Message message2 = Message.obtain();
    message2.what = 2;
    fetchTask.activity.messageHandler.sendMessage(message2);
  }

  final InitSettingRunnable fetchTask;
}
