/*
 * Runnable that loads a fixed URL into the activity's web view, so that a load can be posted and
 * run later.
 */
package com.jalralin.sharefriend.activity;

final class LoadUrlTask implements Runnable {
    final WebViewActivity activity;
    private final String url;

    LoadUrlTask(WebViewActivity activity2, String url2) {
        this.activity = activity2;
        this.url = url2;
    }

    @Override
    public final void run() {
        this.activity.webView.loadUrl(this.url);
    }
}
