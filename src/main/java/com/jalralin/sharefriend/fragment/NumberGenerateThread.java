package com.jalralin.sharefriend.fragment;

import android.os.Handler;
import android.os.Looper;

final class NumberGenerateThread extends Thread {
    final MakeNumFragment owner;

    NumberGenerateThread(MakeNumFragment makeNumFragment, int count) {
        this.owner = makeNumFragment;
        this.count = count;
    }

    private final int count;

    public void run() {
        boolean success = owner.generateNumbers((String) owner.provinceSpinner.getSelectedItem(),
                (String) owner.citySpinner.getSelectedItem(), count);
        new Handler(Looper.getMainLooper()).post(new GenerateResultRunnable(this, success));
    }
}
