/*
 * Closes a HomeActivityV2 dialog when its button is pressed; nothing else is done with the
 * activity or the button id.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

final class DialogDismissListener3 implements DialogInterface.OnClickListener {
    final HomeActivityV2 activity;

    DialogDismissListener3(HomeActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
