/*
 * Key listener for the custom alert dialog that consumes every key event the dialog receives.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class DialogKeyBlocker implements OnKeyListener {
    final WebViewChromeClient chromeClient;

    DialogKeyBlocker(WebViewChromeClient chromeClient2) {
        this.chromeClient = chromeClient2;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks each key, Back included, as handled, so no key press can dismiss
        // the dialog.
        return true;
    }
}
