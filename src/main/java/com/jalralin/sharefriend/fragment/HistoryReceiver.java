/*
 * Receiver for HistoryFragment's history-changed broadcasts. Its onReceive is empty, so those
 * broadcasts have no effect.
 */
package com.jalralin.sharefriend.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HistoryReceiver extends BroadcastReceiver {
    final HistoryFragment fragment;

    HistoryReceiver(HistoryFragment historyFragment) {
        fragment = historyFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
