/*
 * QQ SDK UI listener whose complete, error and cancel callbacks are all empty, so any result
 * delivered to it is ignored.
 */
package com.jalralin.sharefriend.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqEmptyAuthCallback implements IUiListener {
    final WebViewActivity activity;

    QqEmptyAuthCallback(WebViewActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onComplete(Object value) {
    }

    @Override
    public final void onError(UiError e) {
    }

    @Override
    public final void onCancel() {
    }
}
