/*
 * Handles the reply to a goods status update. It posts GOODS_STATUS_SUCCESS with the whole JSON
 * reply, or GOODS_STATUS_FAILURE with the raw body when "ret" is non-zero or the body is
 * malformed.
 */
package com.jalralin.sharefriend.api2;

import static com.jalralin.sharefriend.api2.BaseService.*;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GoodsShowCallback extends HttpCallback {
    private final Handler handler;

    GoodsShowCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResponse(int httpCode, String body) {
        try {
            JSONObject json = parseJson(body);
            int ret = json.optInt("ret");
            if (ret == 0) {
                // Unlike the list callbacks, arg1 carries the "ref" field rather than a total; it
                // is 0 when the field is absent.
                int ref = json.optInt("ref");

                sendResult(this.handler, MessageCodes.GOODS_STATUS_SUCCESS, ref, 0, json);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onFailure(body);
    }

    @Override
    public final void onFailure(String errorResponse) {
        sendResult(this.handler, MessageCodes.GOODS_STATUS_FAILURE, 0, 0, errorResponse);
    }
}
