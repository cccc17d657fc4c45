package com.jalralin.sharefriend.fragment;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class CountdownTask11 extends TimerTask {
    final HomeFragment owner;

    CountdownTask11(HomeFragment owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    private final Timer timer;

    public void run() {
        int remaining = (Integer) owner.countdownSeconds.get(11);
        if(remaining <= 0){
            timer.cancel();
        }else {
            owner.countdownSeconds.set(11, --remaining);
        }
        Message msg = new Message();
        msg.what = 12;
        owner.handler.sendMessage(msg);
    }
}
