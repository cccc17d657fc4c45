/*
 * Dialog button for HomeActivity that dismisses the dialog and then calls the activity's logout.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    LogoutConfirmListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.logout();
    }
}
