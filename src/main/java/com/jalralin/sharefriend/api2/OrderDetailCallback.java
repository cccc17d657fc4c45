/*
 * Forwards the parsed reply object to the handler as GOODS_TYPES_SUCCESS when ret is 0. It sends
 * the raw reply text as GOODS_TYPES_FAILED when ret is nonzero or the text is not valid JSON.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;

final class OrderDetailCallback extends HttpCallback {
    final ApiClient dispatcher;
    private final Handler handler;

    OrderDetailCallback(ApiClient apiClient, Handler handler) {
        this.dispatcher = apiClient;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int i, String str) {
        try {
            JSONObject parseJson = ApiClient.parseJson(str);
            if (parseJson.optInt("ret") == 0) {
                // The whole object is passed on unread, so the handler must extract whatever
                // fields it needs.
                ApiClient.sendResult(this.handler, MessageCodes.GOODS_TYPES_SUCCESS, 0, 0, parseJson);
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
        ApiClient.sendResult(this.handler, MessageCodes.GOODS_TYPES_FAILED, 0, 0, str);
    }
}
