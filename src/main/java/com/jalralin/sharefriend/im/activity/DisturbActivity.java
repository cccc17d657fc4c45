/*
 * Screen for setting a quiet-hours window for RongIM notifications. onCreate wires the views and
 * click listeners and seeds hour and minute from the current clock. It then reads the IS_SETTING
 * preference to choose between sending message 3 to messageHandler and posting an
 * InitSettingRunnable on the plain handler. Tapping the start or end row reloads hour and minute
 * from the stored START_TIME or END_TIME preference and opens a 24-hour TimePickerDialog. The
 * helper runnables and listeners each receive this activity as a constructor argument.
 */
package com.jalralin.sharefriend.im.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.BaseActivity;
import com.jalralin.sharefriend.im.ImConfigurer;
import com.jalralin.sharefriend.util.SwipeBackHelper;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import java.util.Calendar;

public class DisturbActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = DisturbActivity.class.getSimpleName();
    LinearLayout closeNotificationLayout;
    private RelativeLayout startNotificationLayout;
    TextView startTimeText;
    private RelativeLayout endNotificationLayout;
    TextView endTimeText;
    CheckBox notificationCheckBox;

    int hour;
    int minute;

    String startTime;
    String endTime;
    String timeFormat = "HH:mm:ss";

    boolean isSetting = false;
    private Handler handler;

    /**
     * As a Handler subclass created during field initialization, before onCreate, it binds to the
     * Looper of the thread that constructs the activity.
     */
    Handler messageHandler = new MessageHandlerCallback(this);

    // Builds an "HH:mm:00" string, zero-padding single-digit values.
    String formatTime(int hour, int minute) {
        // Both padded strings are built up front and the branches pick which to use. For example,
        // hour 7 and minute 5 take the third branch and give "07:05:00", while hour 14 and minute
        // 3 give "14:03:00".
        String hourText = "0" + hour;
        String minuteText = "0" + minute;
        if (hour < 10 && minute >= 10) {
            return hourText + ":" + minute + ":00";
        } else if (minute < 10 && hour >= 10) {
            return hour + ":" + minuteText + ":00";
        } else if (hour < 10 && minute < 10) {
            return hourText + ":" + minuteText + ":00";
        }
        // Reached only when both values are at least 10, e.g. 21 and 45 give "21:45:00".
        return hour + ":" + minute + ":00";
    }

    /**
     * The TimeSettingRunnable carrying start and the unchanged span is posted only when RongIM is
     * initialized and start is non-null and non-empty; otherwise the call does nothing.
     */
    void setQuietHours(String start, int span) {
        if (RongIM.getInstance() != null && start != null && !"".equals(start)) {
            messageHandler.post(new TimeSettingRunnable(this, span, start));
        }
    }

    @Override
    public void handlerMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.notification_checkbox:
                // A CheckBox has already toggled by the time its click listener runs, so checked
                // here means the user has just turned the option on.
                if (notificationCheckBox.isChecked()) {
                    Message message = Message.obtain();
                    message.what = 3;
                    messageHandler.sendMessage(message);

                } else {
                    // Without a RongIM instance the uncheck is not acted on and onClick returns
                    // early.
                    if (RongIM.getInstance() == null)
                        return;
                    handler.post(new NotificationToggleRunnable(this));
                }
                break;
            case R.id.start_notification:
                if (ImConfigurer.getInstance().getPreferences() != null) {
                    String start = ImConfigurer.getInstance().getPreferences().getString("START_TIME", null);
                    if (start != null && !"".equals(start)) {
                        // The stored value is read as a fixed-width "HH:mm" prefix: characters 0-1
                        // give the hour and 3-4 the minute, so "08:30:00" gives 8 and 30. A value
                        // shorter than five characters makes substring throw.
                        hour = Integer.parseInt(start.substring(0, 2));
                        minute = Integer.parseInt(start.substring(3, 5));
                    }

                }
                // With no stored start time, the picker opens at whatever hour and minute the
                // fields hold: the current time from onCreate, or a value loaded by an earlier row
                // tap.
                new TimePickerDialog(DisturbActivity.this, new StartTimeSetListener(this), hour,
                        minute, true).show();
                break;
            case R.id.end_notification:
                if (ImConfigurer.getInstance().getPreferences() != null) {
                    String end = ImConfigurer.getInstance().getPreferences().getString("END_TIME", null);

                    if (end != null && !"".equals(end)) {
                        // Same fixed-position parse as the start row. Because hour and minute are
                        // shared with the start row, an empty END_TIME leaves the picker at the
                        // last loaded or default value.
                        hour = Integer.parseInt(end.substring(0, 2));
                        minute = Integer.parseInt(end.substring(3, 5));
                    }

                }
                new TimePickerDialog(DisturbActivity.this, new EndTimeSetListener(this), hour,
                        minute, true).show();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.disturb);
        SwipeBackHelper swipeBackHelper = new SwipeBackHelper(this);
        findViewById(R.id.ll_second).setOnTouchListener(swipeBackHelper.touchListener);
        closeNotificationLayout = (LinearLayout) findViewById(R.id.close_notification);
        startNotificationLayout = (RelativeLayout) findViewById(R.id.start_notification);
        startTimeText = (TextView) findViewById(R.id.start_time_notification);
        endNotificationLayout = (RelativeLayout) findViewById(R.id.end_notification);
        endTimeText = (TextView) findViewById(R.id.end_time_notification);

        notificationCheckBox = (CheckBox) findViewById(R.id.notification_checkbox);

        // A plain Handler on the main thread's Looper. It must exist before the IS_SETTING check
        // below and before any checkbox click, since both post runnables to it.
        handler = new Handler();

        // This is the default picker position until a stored preference overrides it.
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        findViewById(R.id.text_back).setOnClickListener(this);
        startNotificationLayout.setOnClickListener(this);
        endNotificationLayout.setOnClickListener(this);
        notificationCheckBox.setOnClickListener(this);

        // When preferences are unavailable, neither path runs and isSetting stays false.
        if (ImConfigurer.getInstance().getPreferences() != null) {
            isSetting = ImConfigurer.getInstance().getPreferences().getBoolean("IS_SETTING", false);

            if (isSetting) {

                Message message = Message.obtain();
                message.what = 3;
                messageHandler.sendMessage(message);
            } else {
                // Returning here leaves the screen usable, because every click listener is already
                // attached.
                if (RongIM.getInstance() == null)
                    return;
                handler.post(new InitSettingRunnable(this));
            }
        }
    }

}
