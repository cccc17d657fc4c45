/*
 * Turns praise broadcasts aimed at FoundFragment into like or unlike requests, sent with the
 * fragment's handler and userId. The item position is written onto the fragment before the
 * request, so FoundFragment.handleMessage can report the result for that position.
 */
package com.jalralin.sharefriend.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalralin.sharefriend.api2.DiscoverLikeService;

final class FoundPraiseReceiver extends BroadcastReceiver {
    final FoundFragment fragment;

    FoundPraiseReceiver(FoundFragment foundFragment) {
        fragment = foundFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without a "praise" string are ignored. Any value other than "true" or "false"
        // still updates position but sends no request.
        if (intent.getExtras().getString("praise") != null) {
            String itemDiscover = intent.getExtras().getString("item_discover");
            fragment.position = intent.getExtras().getInt("position");
            if (intent.getExtras().getString("praise").equals("true")) {
                DiscoverLikeService.getInstance().likeDiscover(fragment.handler, fragment.userId, itemDiscover);
            } else if (intent.getExtras().getString("praise").equals("false")) {
                DiscoverLikeService.getInstance().cancelLikeDiscover(fragment.handler, fragment.userId, itemDiscover);
            }
        }
    }
}
