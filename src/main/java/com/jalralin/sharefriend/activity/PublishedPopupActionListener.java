/*
 * Popup button handler that calls the activity's openCamera and then closes the popup.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PublishedPopupActionListener implements View.OnClickListener {
    
    final PublishedActivity activity;
    private final PopupWindow popupWindow;
    
    PublishedPopupActionListener(PublishedActivity activity, PopupWindow popupWindow){
        this.activity = activity;
        this.popupWindow = popupWindow;
    }
    
    @Override   
    public final void onClick(View v) {
        // Dismissal comes after openCamera, so the popup stays up while that call runs.
        activity.openCamera();
        popupWindow.dismiss();
    }
}
