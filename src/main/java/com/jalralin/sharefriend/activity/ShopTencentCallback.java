/*
 * Receives results of a Tencent SDK request for ShopActivity and ignores every one of them:
 * completion, error and cancellation each do nothing.
 */
package com.jalralin.sharefriend.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShopTencentCallback implements IUiListener {
    final ShopActivity activity;

    ShopTencentCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onError(UiError arg0) {

    }

    @Override
    public final void onComplete(Object arg0) {

    }

}
