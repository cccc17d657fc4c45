/*
 * Click handler in the image-source popup: it launches the image-pick intent built by the activity
 * and then closes the popup.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

final class PickImageClickListener implements OnClickListener {
    final WebViewActivity activity;
    private final PopupWindow popupWindow;

    PickImageClickListener(WebViewActivity activity2, PopupWindow popupWindow2) {
        this.activity = activity2;
        this.popupWindow = popupWindow2;
    }

    @Override
    public final void onClick(View v) {
        // Request code 1 lets the activity's onActivityResult tell this result apart from others;
        // the popup is dismissed after the launch.
        this.activity.startActivityForResult(WebViewActivity.buildPickImageIntent(this.activity), 1);
        this.popupWindow.dismiss();
    }
}
