/*
 * Receives the result of the chat library's quiet-hours call. Errors are only logged with their
 * code; success sets IS_SETTING to true in preferences and shows a toast through the owning
 * runnable's activity.
 */
package com.jalralin.sharefriend.im.activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.jalralin.sharefriend.im.ImConfigurer;

import io.rong.imlib.RongIMClient;

final class QuietHoursSetCallback extends RongIMClient.OperationCallback {
  QuietHoursSetCallback(TimeSettingRunnable paramTimeSettingRunnable) {
    setTask = paramTimeSettingRunnable;
  }

  public final void onError(RongIMClient.ErrorCode paramErrorCode) {
    Log.e(DisturbActivity.TAG, "----yb----设置会话通知周期-oonError:" + paramErrorCode.getValue());
  }

  public final void onSuccess() {
    Log.e(DisturbActivity.TAG, "----yb----设置会话通知周期-onSuccess");
    SharedPreferences.Editor localEditor = ImConfigurer.getInstance().getPreferences().edit();
    localEditor.putBoolean("IS_SETTING", true);
    localEditor.commit();
    setTask.activity.toast("勿扰时间设置成功");
  }

  /**
   * Used only to reach the activity for the toast.
   */
  final TimeSettingRunnable setTask;
}
