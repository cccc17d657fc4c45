/*
 * Closes the confirm dialog before calling finishAll on EditAddressActivity, so the dialog is not
 * left attached to a finishing activity.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class FinishAllClickListener implements View.OnClickListener {
    final EditAddressActivity activity;

    FinishAllClickListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
        activity.finishAll();
    }
}
