package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

final class LogoutConfirmListener2 implements DialogInterface.OnClickListener {
    final HomeActivityV2 activity;

    LogoutConfirmListener2(HomeActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.logout();
    }
}
