/*
 * Updates the activity's checkbox, time panel and labels for each message code and writes the
 * matching keys to the shared preferences; code 3 only reads preferences back.
 */
package com.jalralin.sharefriend.im.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalralin.sharefriend.im.ImConfigurer;
import com.jalralin.sharefriend.im.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 勿扰设置页面的消息：1 已设置（obj 起始时间，arg1 间隔分钟数），2 未设置，3 显示保存的起止时间
 */
final class MessageHandlerCallback extends Handler {
  MessageHandlerCallback(DisturbActivity paramDisturbActivity) {
    activity = paramDisturbActivity;
  }

  public final void handleMessage(Message paramMessage) {
    // The editor is created for every message but committed only in cases 1 and 2; other codes
    // change nothing.
    SharedPreferences.Editor localEditor = ImConfigurer.getInstance().getPreferences().edit();
    switch (paramMessage.what) {
      case 1:
        activity.notificationCheckBox.setChecked(true);
        activity.closeNotificationLayout.setVisibility(View.VISIBLE);
        activity.startTime = (String) paramMessage.obj;
        Date start = TimeUtils.parseTime(activity.startTime, activity.timeFormat);
        // The end time is the start plus arg1 minutes; with a format of only hours and minutes, a
        // 22:00 start with arg1 480 formats as 06:00.
        activity.endTime = new SimpleDateFormat(activity.timeFormat)
          .format(new Date(start.getTime() + paramMessage.arg1 * 60 * 1000L));
        activity.startTimeText.setText(activity.startTime);
        activity.endTimeText.setText(activity.endTime);
        localEditor.putString("START_TIME", activity.startTime);
        localEditor.putString("END_TIME", activity.endTime);
        localEditor.putBoolean("IS_SETTING", true);
        localEditor.commit();
        break;
      case 2:
        activity.notificationCheckBox.setChecked(false);
        activity.closeNotificationLayout.setVisibility(View.GONE);
        // Only IS_SETTING is cleared; the saved START_TIME and END_TIME stay in preferences.
        localEditor.putBoolean("IS_SETTING", false);
        localEditor.commit();
        break;
      case 3:
        activity.notificationCheckBox.setChecked(true);
        activity.closeNotificationLayout.setVisibility(View.VISIBLE);
        // Reads the saved times with empty text as the fallback and leaves the activity's
        // startTime and endTime fields untouched.
        activity.startTimeText.setText(ImConfigurer.getInstance().getPreferences().getString("START_TIME", ""));
        activity.endTimeText.setText(ImConfigurer.getInstance().getPreferences().getString("END_TIME", ""));
        break;
    }
  }

  final DisturbActivity activity;
}
