/*
 * Receives IM connect results and posts ConnectSuccessTask or ConnectFailureTask to the
 * conversation activity's handler, so the UI work runs on that handler's thread rather than the
 * callback's.
 */
package com.jalralin.sharefriend.im.activity;

import io.rong.imlib.RongIMClient;

final class ImConnectCallback extends RongIMClient.ConnectCallback {
  ImConnectCallback(IMConversationActivity paramIMConversationActivity) {
    activity = paramIMConversationActivity;
  }

  public final void onError(RongIMClient.ErrorCode paramErrorCode) {
    activity.handler.post(new ConnectFailureTask(this));
  }

  public final void onSuccess(Object paramObject) {
    activity.handler.post(new ConnectSuccessTask(this));
  }

  /**
   * An incorrect token posts neither task, so no dismissal or toast follows.
   */
  public final void onTokenIncorrect() {
  }

  final IMConversationActivity activity;
}
