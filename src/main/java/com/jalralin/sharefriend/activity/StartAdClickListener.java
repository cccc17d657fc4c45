/*
 * When the ad image is tapped, opens the start-screen ad's target in whichever app handles
 * ACTION_VIEW for it.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

final class StartAdClickListener implements View.OnClickListener {
    final StartAdRunnable owner;
    private final String url;

    StartAdClickListener(StartAdRunnable owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // A null or empty url makes the tap do nothing.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            owner.activity.startActivity(i);
        }
    }
}
