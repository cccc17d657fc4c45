package com.jalralin.sharefriend.fragment;

import android.os.Handler;
import android.os.Looper;

final class ClearHistoryThread extends Thread {
    final MakeNumFragment owner;

    ClearHistoryThread(MakeNumFragment makeNumFragment) {
        this.owner = makeNumFragment;
    }

    public void run() {
        MakeNumFragment.deleteContacts();
        new Handler(Looper.getMainLooper()).post(new ClearHistoryRunnable(this));
    }
}
