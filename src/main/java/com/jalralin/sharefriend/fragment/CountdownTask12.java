package com.jalralin.sharefriend.fragment;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class CountdownTask12 extends TimerTask {
    final HomeFragment owner;

    CountdownTask12(HomeFragment owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    private final Timer timer;

    public void run() {
        int remaining = (Integer) owner.countdownSeconds.get(12);
        if(remaining <= 0){
            timer.cancel();
        }else {
            owner.countdownSeconds.set(12, --remaining);
        }
        Message msg = new Message();
        msg.what = 13;
        owner.handler.sendMessage(msg);
    }
}
