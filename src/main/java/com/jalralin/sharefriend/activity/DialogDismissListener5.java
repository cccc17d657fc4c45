package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

final class DialogDismissListener5 implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    DialogDismissListener5(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
