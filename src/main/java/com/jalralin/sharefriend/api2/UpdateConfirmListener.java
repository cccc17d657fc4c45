/*
 * Confirm button of the update prompt: it dismisses the prompt and calls show, which opens the
 * progress dialog and starts the download.
 */
package com.jalralin.sharefriend.api2;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final AppUpdater owner;

    UpdateConfirmListener(AppUpdater paramAppUpdate) {
        this.owner = paramAppUpdate;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        this.owner.show();
    }
}
