/*
 * When the DragLayout reports that it has closed, tells the activity's secondFragment to load its
 * detail URL through loadDetailUrl.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.view.DragLayout;

final class DragCloseListener implements DragLayout.OnCloseListener {
    final CommoditysDetailsActivity activity;

    DragCloseListener(CommoditysDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.secondFragment.loadDetailUrl();
    }
}
