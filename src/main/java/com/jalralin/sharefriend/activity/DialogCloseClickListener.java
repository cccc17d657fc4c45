/*
 * Dismisses the activity's current alert dialog, which it reaches through the chrome client, when
 * the dialog's close view is clicked.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class DialogCloseClickListener implements OnClickListener {
    final WebViewChromeClient chromeClient;

    DialogCloseClickListener(WebViewChromeClient chromeClient2) {
        this.chromeClient = chromeClient2;
    }

    @Override
    public final void onClick(View v) {
        this.chromeClient.activity.alertDialog.dismiss();
    }
}
