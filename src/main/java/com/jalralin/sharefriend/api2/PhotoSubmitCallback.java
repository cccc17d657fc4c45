/*
 * Reports an ApiClient submit reply. A ret of 0 sends UPLOAD_SUCCESS; anything else, or unparsable
 * JSON, sends UPLOAD_FAILED. In both cases the object is the raw reply string.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;

import com.jalralin.sharefriend.network.HttpCallback;

final class PhotoSubmitCallback extends HttpCallback {
    final ApiClient dispatcher;
    private final Handler handler;

    PhotoSubmitCallback(ApiClient apiClient, Handler handler) {
        this.dispatcher = apiClient;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int i, String str) {
        try {
            if (ApiClient.parseJson(str).optInt("ret") == 0) {
                // Success carries the original text, not the parsed object, so the receiver must
                // parse it again if it needs fields.
                ApiClient.sendResult(this.handler, MessageCodes.UPLOAD_SUCCESS, 0, 0, str);
            } else {
                onError(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(str);
        }
    }

    @Override
    public final void onError(String str) {
        ApiClient.sendResult(this.handler, MessageCodes.UPLOAD_FAILED, 0, 0, str);
    }
}
