/*
 * Receives the Tencent SDK callbacks for a QQ friend share; it keeps the ShareSheetDialog that
 * started the share, and its cancel, error and completion handlers have empty bodies.
 */
package com.jalralin.sharefriend.view;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 腾讯QQ分享监听类
 *
 */
final class QqShareListener implements IUiListener {
    final ShareSheetDialog shareDialog;

    QqShareListener(ShareSheetDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(UiError error) {
    }

    @Override
    public final void onComplete(Object response) {
    }
}
