package com.jalralin.sharefriend.fragment;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class CountdownTask17 extends TimerTask {
    final HomeFragment owner;

    CountdownTask17(HomeFragment owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    private final Timer timer;

    public void run() {
        int remaining = (Integer) owner.countdownSeconds.get(17);
        if(remaining <= 0){
            timer.cancel();
        }else {
            owner.countdownSeconds.set(17, --remaining);
        }
        Message msg = new Message();
        msg.what = 18;
        owner.handler.sendMessage(msg);
    }
}
