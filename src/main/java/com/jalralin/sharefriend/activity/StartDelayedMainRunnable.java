/*
 * Posted by StartAdRunnable to run three seconds after the ad is shown; it opens MainActivity and
 * finishes StartActivity, so Back does not return to the start screen.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;

final class StartDelayedMainRunnable implements Runnable {
    final StartAdRunnable owner;

    StartDelayedMainRunnable(StartAdRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Intent i = new Intent(owner.activity, MainActivity.class);
        owner.activity.startActivity(i);
        owner.activity.finish();
    }
}
