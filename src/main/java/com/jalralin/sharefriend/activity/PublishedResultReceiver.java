/*
 * Receives the picker's image-list broadcast and passes it to onActivityResult with request and
 * result codes 1, as if another activity had returned it.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PublishedResultReceiver extends BroadcastReceiver {
    
    final PublishedActivity activity;
    
    PublishedResultReceiver(PublishedActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without EXTRA_IMAGE_LIST are ignored.
        if (intent.getExtras().getStringArrayList("EXTRA_IMAGE_LIST") != null) {
            activity.onActivityResult(1, 1, intent);
        }
    }
    
}
