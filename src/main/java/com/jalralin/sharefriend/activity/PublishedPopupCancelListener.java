/*
 * Popup cancel button that closes the popup and nothing else; the stored activity is not used.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PublishedPopupCancelListener implements View.OnClickListener {
    final PublishedActivity activity;
    private final PopupWindow popupWindow;
    
    PublishedPopupCancelListener(PublishedActivity activity, PopupWindow popupWindow){
        this.activity = activity;
        this.popupWindow = popupWindow;
    }
    
    @Override 
    public final void onClick(View v) {
        popupWindow.dismiss();
    }
}
