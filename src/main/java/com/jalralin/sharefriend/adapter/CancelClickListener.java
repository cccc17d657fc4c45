/*
 * Handles the cancel button of the install prompt built by MenuClickListener. Its click adds
 * nothing to the dialog's default dismissal.
 */
package com.jalralin.sharefriend.adapter;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final MenuClickListener parent;

    CancelClickListener(MenuClickListener listener) {
        this.parent = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
