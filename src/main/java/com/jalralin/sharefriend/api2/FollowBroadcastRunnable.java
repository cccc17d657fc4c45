/*
 * Sends an application-wide broadcast with the action AT_ACTION_RECEIVER; FollowListCallback posts
 * it to the main looper after a successful follow-list update.
 */
package com.jalralin.sharefriend.api2;

import android.content.Intent;

import com.jalralin.sharefriend.MyApplication;

final class FollowBroadcastRunnable implements Runnable {
    final FollowListCallback owner;

    FollowBroadcastRunnable(FollowListCallback followListCallback) {
        this.owner = followListCallback;
    }

    @Override
    public final void run() {
        MyApplication.getInstance().sendBroadcast(new Intent("AT_ACTION_RECEIVER"));
    }
}
