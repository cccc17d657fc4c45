/*
 * Opens MainActivity and finishes StartActivity; unlike StartDelayedMainRunnable, it holds the
 * activity directly rather than through an ad runnable.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;

final class StartMainRunnable implements Runnable {
    final StartActivity activity;

    StartMainRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
