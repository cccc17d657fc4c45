/*
 * Runs on the conversation activity's handler after the IM connection succeeds: it closes the
 * dialog, shows a success toast, then replays the launch intent through handleIntent.
 */
package com.jalralin.sharefriend.im.activity;

import android.content.Intent;

final class ConnectSuccessTask implements Runnable {
  ConnectSuccessTask(ImConnectCallback paramConnectCallback) {
    callback = paramConnectCallback;
  }

  public final void run() {
    this.callback.activity.dimissDialog();
    this.callback.activity.toast("连接成功！");
    Intent localIntent = this.callback.activity.getIntent();
    // With no intent, only the dialog and toast steps run.
    if (localIntent != null) {
      this.callback.activity.handleIntent(localIntent);
    }
  }

  final ImConnectCallback callback;
}
