/*
 * Handles a failed IM connection on the conversation activity's handler by dismissing the dialog,
 * showing a failure toast, opening the start screen and closing the conversation.
 */
package com.jalralin.sharefriend.im.activity;

import android.content.Intent;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.activity.StartActivity;

final class ConnectFailureTask implements Runnable {
  ConnectFailureTask(ImConnectCallback paramConnectCallback) {
    callback = paramConnectCallback;
  }

  public final void run() {
    callback.activity.dimissDialog();
    callback.activity.toast("连接失败！");
    callback.activity.startActivity(new Intent(MyApplication.getInstance(), StartActivity.class));
    // Finishing after the start screen is launched removes the conversation screen from the back
    // stack.
    callback.activity.finish();
  }

  final ImConnectCallback callback;
}
