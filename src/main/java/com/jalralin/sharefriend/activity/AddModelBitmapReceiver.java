/*
 * Receives a broadcast and, when its extras hold a "bitmap" byte array, forwards the whole intent
 * into AddModelActivity's result path as if an activity result had arrived.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class AddModelBitmapReceiver extends BroadcastReceiver {
    final AddModelActivity activity;

    AddModelBitmapReceiver(AddModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts without this key are ignored; the bytes stay inside the intent that is
        // forwarded.
        byte[] bitmap = bundle.getByteArray("bitmap");
        if (bitmap != null) {
            // Hand the received bitmap to the activity's result handling.
            activity.onActivityResult(2, 1, intent);
        }
    }
}
