/*
 * Handles the end-time picker. It stores the chosen time on the activity, its label and the
 * END_TIME preference. Then, if a start time was saved, it recomputes the span and passes the
 * start and the minutes to setQuietHours.
 */
package com.jalralin.sharefriend.im.activity;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.jalralin.sharefriend.im.ImConfigurer;
import com.jalralin.sharefriend.im.TimeUtils;

final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  EndTimeSetListener(DisturbActivity paramDisturbActivity) {
    activity = paramDisturbActivity;
  }

  public final void onTimeSet(TimePicker paramTimePicker, int paramInt1, int paramInt2) {
    activity.endTime = activity.formatTime(paramInt1, paramInt2);
    activity.endTimeText.setText(activity.endTime);
    SharedPreferences.Editor localEditor = ImConfigurer.getInstance().getPreferences().edit();
    localEditor.putString("END_TIME", activity.endTime);
    localEditor.commit();
    String str;
    if (ImConfigurer.getInstance().getPreferences() != null) {
      str = ImConfigurer.getInstance().getPreferences()
        .getString("START_TIME", null);
      // Without a saved start time, only the end time is stored.
      if ((str != null) && (!"".equals(str))) {
        // Both times are parsed with the activity's format, so a 22:00 start and a 06:00 end give
        // 480 minutes.
        long l = TimeUtils.minutesBetween(
          TimeUtils.parseTime(str, activity.timeFormat),
          TimeUtils.parseTime(activity.endTime, activity.timeFormat));
        int i = (int) Math.abs(l);
        activity.setQuietHours(str, i);
      }
    }
  }

  final DisturbActivity activity;
}
