/*
 * Button handler for a HomeActivity dialog that only dismisses it, so pressing it leaves the app
 * and activity as they were.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    ExitCancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
