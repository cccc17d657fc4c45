/*
 * Handles the start-time picker. It formats the chosen hour and minute, shows the result, and
 * saves it as START_TIME. If a non-empty END_TIME is already saved, it works out the span in
 * minutes and applies quiet hours through the activity.
 */
package com.jalralin.sharefriend.im.activity;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.jalralin.sharefriend.im.ImConfigurer;
import com.jalralin.sharefriend.im.TimeUtils;

final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  StartTimeSetListener(DisturbActivity paramDisturbActivity) {
    activity = paramDisturbActivity;
  }

  public final void onTimeSet(TimePicker paramTimePicker, int paramInt1, int paramInt2) {
    // The same formatted string is shown, stored, and later read back by parseTime with the
    // activity's timeFormat, so formatTime and timeFormat must agree.
    activity.startTime = activity.formatTime(paramInt1, paramInt2);
    activity.startTimeText.setText(activity.startTime);
    SharedPreferences.Editor localEditor = ImConfigurer.getInstance().getPreferences().edit();
    localEditor.putString("START_TIME", activity.startTime);
    localEditor.commit();
    String str;
    if (ImConfigurer.getInstance().getPreferences() != null) {
      str = ImConfigurer.getInstance().getPreferences()
        .getString("END_TIME", null);
      // With no end time saved, only the start is stored and quiet hours stay as they were until
      // both ends exist.
      if ((str != null) && (!"".equals(str))) {
        long l = TimeUtils.minutesBetween(
          TimeUtils.parseTime(activity.startTime, activity.timeFormat),
          TimeUtils.parseTime(str, activity.timeFormat));
        // Math.abs keeps the span non-negative whichever of the two parsed times is earlier, and
        // the cast to int expects the difference to fit.
        int i = (int) Math.abs(l);
        activity.setQuietHours(activity.startTime, i);
      }
    }
  }

  final DisturbActivity activity;
}
