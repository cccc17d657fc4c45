/*
 * Click handler that calls HomeShareSuccActivity.finishAll directly; unlike
 * FinishAllClickListener, it has no dialog to dismiss first.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class ShareSuccFinishAllClickListener implements View.OnClickListener {
    final HomeShareSuccActivity activity;

    ShareSuccFinishAllClickListener(HomeShareSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishAll();
    }
}
