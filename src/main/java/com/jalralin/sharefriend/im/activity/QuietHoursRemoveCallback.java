/*
 * Reports the result of the removal that NotificationToggleRunnable requests. On success it sends
 * message 2 to the activity's messageHandler; on failure it only logs the error code.
 */
package com.jalralin.sharefriend.im.activity;

import android.os.Message;
import android.util.Log;

import io.rong.imlib.RongIMClient;

final class QuietHoursRemoveCallback extends RongIMClient.OperationCallback {
  QuietHoursRemoveCallback(NotificationToggleRunnable paramNotificationToggleRunnable) {
    removeTask = paramNotificationToggleRunnable;
  }

  public final void onError(RongIMClient.ErrorCode paramErrorCode) {
    Log.e(DisturbActivity.TAG, "----yb-----移除会话通知周期-oonError:" + paramErrorCode.getValue());
  }

  public final void onSuccess() {
    Log.e(DisturbActivity.TAG, "----yb----移除会话通知周期-onSuccess");
    // Message 2 is also what QuietHoursFetchCallback sends for an empty span, so the handler
    // receives a removal and "no span" the same way.
    Message localMessage = Message.obtain();
    localMessage.what = 2;
    removeTask.activity.messageHandler.sendMessage(localMessage);
  }

  final NotificationToggleRunnable removeTask;
}
