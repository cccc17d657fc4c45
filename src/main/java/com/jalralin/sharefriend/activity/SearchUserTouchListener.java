/*
 * Hides the soft keyboard whenever the view is touched; returning false lets the touch continue to
 * the view's normal handling.
 */
package com.jalralin.sharefriend.activity;

import android.view.MotionEvent;
import android.view.View;

final class SearchUserTouchListener implements View.OnTouchListener {
    final SearchUserActivity host;

    SearchUserTouchListener(SearchUserActivity host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SearchUserActivity.hideSoftInput(host, host.keyInput);
        return false;
    }
}
