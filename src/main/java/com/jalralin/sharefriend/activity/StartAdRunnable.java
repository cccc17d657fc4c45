/*
 * Shows the start-screen ad: decodes the image file into activity.adView, makes the image open the
 * ad url when tapped, and moves on to MainActivity three seconds later.
 */
package com.jalralin.sharefriend.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;

final class StartAdRunnable implements Runnable {
    final StartActivity activity;
    private final File file;
    private final String url;

    StartAdRunnable(StartActivity activity, File file, String url) {
        this.activity = activity;
        this.file = file;
        this.url = url;
    }

    @Override
    public final void run() {
        // new Handler() binds to the calling thread's looper, so run() must execute on a thread
        // that has one; the delay is counted from before the image is decoded.
        new Handler().postDelayed(new StartDelayedMainRunnable(this), 3000);
        activity.adView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        activity.adView.setOnClickListener(new StartAdClickListener(this, url));
    }
}
