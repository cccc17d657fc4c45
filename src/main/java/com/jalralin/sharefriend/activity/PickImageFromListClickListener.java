/*
 * Opens the in-app image list screen from a popup on the add-model screen, then closes the popup.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

final class PickImageFromListClickListener implements OnClickListener {
    final AddModelActivity activity2;
    private final PopupWindow popupWindow;

    PickImageFromListClickListener(AddModelActivity activity, PopupWindow popupWindow2) {
        this.activity2 = activity;
        this.popupWindow = popupWindow2;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity2, ImageListActivity.class);
        // The extras ask for one image ("total" 1) with clipping on. The screen is started with
        // startActivity, so nothing comes back through onActivityResult.
        intent.putExtra("total", 1);
        intent.putExtra("clipping", true);
        this.activity2.startActivity(intent);
        this.popupWindow.dismiss();
    }
}
