/*
 * Receives a broadcast carrying a "bitmap" byte array and forwards it to the host's
 * onActivityResult with request code 2 and result code 1.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class RoofImageReceiver extends BroadcastReceiver {
    final RoofActivity host;

    RoofImageReceiver(RoofActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Intents without that extra are ignored; the extras bundle itself must be non-null here.
        if (bundle.getByteArray("bitmap") != null) {
            host.onActivityResult(2, 1, intent);
        }
    }
}
