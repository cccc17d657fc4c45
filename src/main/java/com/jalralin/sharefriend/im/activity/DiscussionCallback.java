/*
 * Sets the conversation activity's title to the discussion name once the lookup succeeds; errors
 * are ignored and leave the title unchanged.
 */
package com.jalralin.sharefriend.im.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

final class DiscussionCallback extends RongIMClient.ResultCallback {
  DiscussionCallback(IMConversationActivity paramIMConversationActivity) {
    activity = paramIMConversationActivity;
  }

  public final void onError(RongIMClient.ErrorCode paramErrorCode) {
  }

  public final void onSuccess(Object paramObject) {
    // The untyped result is cast to Discussion, so this callback only fits discussion lookups.
    this.activity.titleText.setText(((Discussion) paramObject).getName());
  }

  final IMConversationActivity activity;
}
