/*
 * Button listener for the plain JavaScript alert dialog that does nothing itself; the dialog's
 * standard button handling still closes it.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DialogNoopClickListener implements OnClickListener {
    final WebViewChromeClient chromeClient;

    DialogNoopClickListener(WebViewChromeClient chromeClient2) {
        this.chromeClient = chromeClient2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
