/*
 * Finishes ShareGuidePopupActivity whenever the dialog it is attached to is dismissed, by whatever
 * path, so the host does not outlive its popup.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

final class ShareGuideDismissListener implements DialogInterface.OnDismissListener {
    final ShareGuidePopupActivity activity;

    ShareGuideDismissListener(ShareGuidePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
