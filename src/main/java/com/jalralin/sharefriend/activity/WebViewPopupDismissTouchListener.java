/*
 * Touch listener that closes the given popup whenever the watched view is touched while the popup
 * is showing.
 */
package com.jalralin.sharefriend.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;

final class WebViewPopupDismissTouchListener implements OnTouchListener {
    final WebViewActivity activity;
    private final PopupWindow popupWindow;

    WebViewPopupDismissTouchListener(WebViewActivity activity2, PopupWindow popupWindow2) {
        this.activity = activity2;
        this.popupWindow = popupWindow2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        // Returning false leaves the touch unconsumed, so the view still handles the same event
        // normally.
        return false;
    }
}
