/*
 * Callback for ApiClient requests whose response and error are both discarded; neither method
 * reports anything to a handler.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.network.HttpCallback;

final class NoOpCallback extends HttpCallback {
    final ApiClient dispatcher;

    NoOpCallback(ApiClient apiClient) {
        this.dispatcher = apiClient;
    }

    @Override
    public final void onResponse(int i, String str) {
    }

    @Override
    public final void onError(String str) {
    }
}
