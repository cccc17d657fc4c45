/*
 * Runnable that loads a URL into the activity's web view, or the bundled error page from the app
 * assets when no network is available.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.util.AppUtils;

final class LoadUrlIfOnlineTask implements Runnable {
    final WebViewActivity activity;
    private final String url;

    LoadUrlIfOnlineTask(WebViewActivity activity2, String url2) {
        this.activity = activity2;
        this.url = url2;
    }

    @Override
    public final void run() {
        // Connectivity is checked when the task runs, not when it is created.
        if (!AppUtils.isNetworkAvailable(this.activity)) {
            this.activity.webView.loadUrl("file:///android_asset/error.html");
        } else {
            this.activity.webView.loadUrl(this.url);
        }
    }
}
