/*
 * Turns the reply to an order-building request into a handler result. A reply whose ret is 0
 * yields DETAIL_SUCCESS, with total as the first int and the parsed object attached. Anything else
 * yields DETAIL_FAILED with the raw text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;

final class DetailCallback extends HttpCallback {
    final DetailRequester owner;
    private final Handler handler;

    DetailCallback(DetailRequester detailRequester, Handler handler) {
        this.owner = detailRequester;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int i, String str) {
        try {
            JSONObject parseJson = DetailRequester.parseJson(str);
            // optInt gives 0 for a missing or non-numeric ret, so such a reply also counts as
            // success.
            if (parseJson.optInt("ret") == 0) {
                int optInt = parseJson.optInt("total");
                DetailRequester.sendResult(this.handler, MessageCodes.DETAIL_SUCCESS, optInt, 0, parseJson);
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
        DetailRequester.sendResult(this.handler, MessageCodes.DETAIL_FAILED, 0, 0, str);
    }
}
