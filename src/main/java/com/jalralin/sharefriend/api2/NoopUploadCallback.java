/*
 * Callback handed to the synchronous image upload in GoodsService.publish; both methods do
 * nothing, since the upload result is read from the returned text instead.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.network.HttpCallback;

final class NoopUploadCallback extends HttpCallback {
    final GoodsService owner;

    NoopUploadCallback(GoodsService goodsService) {
        this.owner = goodsService;
    }

    @Override
    public final void onResponse(int i, String response) {

    }

    @Override
    public final void onError(String error) {

    }
}
