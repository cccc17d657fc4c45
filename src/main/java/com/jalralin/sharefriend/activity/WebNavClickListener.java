/*
 * Handles the web screen's forward, back and refresh buttons by driving the activity's web view.
 * After each step through history, it sets the chat button's visibility from the activity's
 * chatsUrl flag. A step is taken only when the web view reports one is possible; otherwise the
 * click does nothing.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalralin.wzh.R;

final class WebNavClickListener implements OnClickListener {
    final WebViewActivity activity;
    WebNavClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Views with any other id fall to the default and are ignored.
        switch (v.getId()) {
            case R.id.front:
                if (this.activity.webView.canGoForward()) {
                    this.activity.webView.goForward();
                    // Going forward, flag "2" hides the chat button and "1" shows it; a null or
                    // any other flag leaves the button as it is.
                    if (this.activity.chatsUrl != null) {
                        if (this.activity.chatsUrl.equals("2")) {
                            this.activity.chatButton.setVisibility(View.GONE);
                        } else if (this.activity.chatsUrl.equals("1")) {
                            this.activity.chatButton.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
                return;
            case R.id.back:
                if (this.activity.webView.canGoBack()) {
                    this.activity.webView.goBack();
                    if (this.activity.chatsUrl != null) {
                        // Going back uses the opposite mapping: "1" hides the button and "2" shows
                        // it.
                        if (this.activity.chatsUrl.equals("1")) {
                            this.activity.chatButton.setVisibility(View.GONE);
                        } else if (this.activity.chatsUrl.equals("2")) {
                            this.activity.chatButton.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
                return;
            case R.id.icon_refresh:
                // Refresh reloads the current page in place and does not change the history.
                this.activity.webView.reload();
                return;
            default:
                return;
        }
    }
}
