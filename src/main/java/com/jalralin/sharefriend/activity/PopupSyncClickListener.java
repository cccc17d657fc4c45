/*
 * Popup button on the add-model screen that starts the activity's photo capture and then closes
 * the popup.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

final class PopupSyncClickListener implements OnClickListener {
    final AddModelActivity activity2;
    private final PopupWindow popupWindow;

    PopupSyncClickListener(AddModelActivity activity, PopupWindow popupWindow2) {
        this.activity2 = activity;
        this.popupWindow = popupWindow2;
    }

    @Override
    public final void onClick(View v) {
        // The popup is dismissed after takePhoto returns, so an exception from takePhoto would
        // leave the popup open.
        this.activity2.takePhoto();
        this.popupWindow.dismiss();
    }
}
