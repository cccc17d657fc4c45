/*
 * View click handler that closes the activity's confirmDialog and nothing more, so the user stays
 * on EditAddressActivity.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final EditAddressActivity activity;

    DismissClickListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
