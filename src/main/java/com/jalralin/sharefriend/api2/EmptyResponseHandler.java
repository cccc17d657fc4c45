/*
 * Callback that discards both success and failure results; owner only records the ApiClient it was
 * made for.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.network.HttpCallback;

final class EmptyResponseHandler extends HttpCallback {
    final ApiClient owner;

    @Override
    public final void onSuccess(int i, String s) {
    }

    @Override
    public final void onFailureMessage(String s) {
    }

    EmptyResponseHandler(ApiClient uploaderClient) {
        super();
        owner = uploaderClient;
    }
}
