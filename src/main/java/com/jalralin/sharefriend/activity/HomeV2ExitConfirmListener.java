/*
 * HomeActivityV2 dialog button that dismisses the dialog and then shuts the app down via
 * AppUtils.exitApp, the same steps ClearCacheConfirmListener takes.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

import com.jalralin.sharefriend.util.AppUtils;

final class HomeV2ExitConfirmListener implements DialogInterface.OnClickListener {
    final HomeActivityV2 activity;

    HomeV2ExitConfirmListener(HomeActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.exitApp();
    }
}
