package com.jalralin.sharefriend.fragment;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class CountdownTask1 extends TimerTask {
    final HomeFragment owner;

    CountdownTask1(HomeFragment owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    private final Timer timer;

    public void run() {
        int remaining = (Integer) owner.countdownSeconds.get(1);
        if(remaining <= 0){
            timer.cancel();
        }else {
            owner.countdownSeconds.set(1, --remaining);
        }
        Message msg = new Message();
        msg.what = 2;
        owner.handler.sendMessage(msg);
    }
}
