/*
 * Timer task that lowers slot 9 of HomeFragment's countdownSeconds by one on each run and posts
 * message code 10 to the fragment's handler on every run.
 */
package com.jalralin.sharefriend.fragment;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class FourthCountdownTask extends TimerTask {
    final HomeFragment owner;
    private final Timer timer;

    FourthCountdownTask(HomeFragment homeFragment, Timer timer) {
        owner = homeFragment;
        this.timer = timer;
    }

    @Override
    public final void run() {
        int timeUnits = (Integer) owner.countdownSeconds.get(9);
        // At zero or below the timer is cancelled, but this run still posts its message.
        if (timeUnits <= 0) {
            timer.cancel();
        } else {
            owner.countdownSeconds.set(9, timeUnits - 1);
        }
        Message message = new Message();
        message.what = 10;
        owner.handler.sendMessage(message);
    }
}
