/*
 * Callback that ignores both responses and errors. GoodsPublisher passes it to synchronous image
 * uploads, whose result is read from the returned string.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.network.HttpCallback;

final class EmptyUploadCallback extends HttpCallback {
    final GoodsPublisher owner;

    EmptyUploadCallback(GoodsPublisher goodsPublisher) {
        this.owner = goodsPublisher;
    }

    @Override
    public final void onResponse(int i, String str) {
    }

    @Override
    public final void onError(String str) {
    }
}
