/*
 * Dialog button for HomeActivity that dismisses the dialog first and then shuts the whole app down
 * through AppUtils.exitApp.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

import com.jalralin.sharefriend.util.AppUtils;

final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    ClearCacheConfirmListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.exitApp();
    }
}
