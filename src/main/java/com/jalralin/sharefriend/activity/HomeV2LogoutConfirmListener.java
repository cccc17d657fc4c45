/*
 * Dialog button for HomeActivityV2 that dismisses the dialog first and then runs the activity's
 * logout.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

final class HomeV2LogoutConfirmListener implements DialogInterface.OnClickListener {
    final HomeActivityV2 activity;

    HomeV2LogoutConfirmListener(HomeActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.logout();
    }
}
