/*
 * Context-menu listener that starts the activity's background image-saving task when the
 * save-image item is chosen.
 */
package com.jalralin.sharefriend.activity;

import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

final class SaveImageMenuListener implements OnMenuItemClickListener {
    final WebViewActivity activity;

    SaveImageMenuListener(WebViewActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Items with any other title return false, so they are left for other handlers.
        if (item.getTitle() != "保存图片") {
            return false;
        }
        this.activity.new SaveImageTask().execute(new String[0]);
        return true;
    }
}
