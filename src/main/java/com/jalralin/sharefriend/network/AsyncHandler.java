/*
 * Base for network callbacks that posts each request stage as an android Message. The what codes
 * are 4 for start, 1 for failure, 6 for progress and 5 for finish, and subclasses use 0 for
 * success. setHandler must be called before any send so that the messages have a target to deliver
 * to.
 */
package com.jalralin.sharefriend.network;

import android.os.Handler;
import android.os.Message;

public abstract class AsyncHandler {

  private Handler handler;

  public abstract void onFailure(int httpCode, String errorMsg, Throwable throwable);

  public static void sendMessage(Message message){
    if (message != null) {
      message.sendToTarget();
    }
  }

  protected final Message obtainMessage(int responseMessage, Object obj){
    Message msg;

    if (handler != null) {
      // Through the handler, the message is already targeted at it, so sendToTarget posts straight
      // to its queue.
      msg = handler.obtainMessage(responseMessage, obj);
    } else {
      msg = Message.obtain();
      if (msg != null) {
        msg.what = responseMessage;
        msg.obj = obj;
      }
    }
    return msg;
  }

  public final void setHandler(Handler handler){
    this.handler = handler;
  }

  final Handler getHandler(){
    return handler;
  }

  public final void sendStart() {
    sendMessage(obtainMessage(4, null));
  }

  public final void sendFailure(int httpCode, String errorMsg, Throwable throwable) {
    // Receivers unpack obj as Object[] in the order httpCode, errorMsg, throwable.
    Object[] objs = new Object[] { httpCode, errorMsg, throwable };
    sendMessage(obtainMessage(1, objs));
  }

  public final void sendProgress(int now, int all) {
    // Payload order is now, then all.
    Object[] objs = new Object[] { now, all };
    sendMessage(obtainMessage(6, objs));
  }

  public final void sendFinish() {
    sendMessage(obtainMessage(5, null));
  }
}
