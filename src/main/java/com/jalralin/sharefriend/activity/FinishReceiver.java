/*
 * Broadcast receiver that finishes GoodsActivity on any broadcast it is given, without reading the
 * intent; which actions reach it depends on how it is registered.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
    final GoodsActivity activity;

    FinishReceiver(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        activity.finish();
    }
}
