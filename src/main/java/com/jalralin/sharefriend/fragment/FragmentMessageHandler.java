package com.jalralin.sharefriend.fragment;

import android.os.Handler;
import android.os.Message;

final class FragmentMessageHandler extends Handler {
    final BaseFragment listener;

    FragmentMessageHandler(BaseFragment listener) {
        this.listener = listener;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
        listener.handleMessage(msg);
    }
}
