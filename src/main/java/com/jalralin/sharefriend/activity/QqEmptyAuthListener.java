/*
 * QQ SDK UI listener with empty complete, error and cancel handlers; passing it to a QQ call means
 * that call's result is dropped.
 */
package com.jalralin.sharefriend.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqEmptyAuthListener implements IUiListener {
    final WebViewActivity activity;

    QqEmptyAuthListener(WebViewActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onComplete(Object response) {
    }

    @Override
    public final void onError(UiError error) {
    }

    @Override
    public final void onCancel() {
    }
}
