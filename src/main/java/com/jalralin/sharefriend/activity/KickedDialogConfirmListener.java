/*
 * Button handler for a LoginActivity dialog that only dismisses it, leaving the user on the login
 * screen.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

final class KickedDialogConfirmListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    KickedDialogConfirmListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
