/*
 * Dismisses the conversation activity's dialog and shows a failure toast, but leaves the activity
 * open, unlike ConnectFailureTask.
 */
package com.jalralin.sharefriend.im.activity;

final class ConnectErrorRunnable implements Runnable {
  ConnectErrorRunnable(IMConversationActivity paramIMConversationActivity) {
    activity = paramIMConversationActivity;
  }

  public final void run() {
    this.activity.dimissDialog();
    this.activity.toast("连接失败！");
  }

  final IMConversationActivity activity;
}
