/*
 * Confirms a red bag: asks UserManager to fetch the bonus with the red bag's id, with the reply
 * going to the activity's handler, then closes the popup and finishes the activity without waiting
 * for that reply.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

import com.jalralin.sharefriend.api2.UserManager;

final class ShareGuideConfirmListener implements View.OnClickListener {
    final ShareGuidePopupActivity activity;

    ShareGuideConfirmListener(ShareGuidePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserManager.getInstance().fetchBonus(activity.handler, activity.redBag.getBonusId());
        activity.popup.dismiss();
        activity.finish();
    }
}
