package com.jalralin.sharefriend.fragment;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class CountdownTask2 extends TimerTask {
    final HomeFragment owner;

    CountdownTask2(HomeFragment owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    private final Timer timer;

    public void run() {
        int remaining = (Integer) owner.countdownSeconds.get(2);
        if(remaining <= 0){
            timer.cancel();
        }else {
            owner.countdownSeconds.set(2, --remaining);
        }
        Message msg = new Message();
        msg.what = 3;
        owner.handler.sendMessage(msg);
    }
}
