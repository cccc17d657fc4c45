/*
 * Posts STATUS_SUCCESS with "total" as arg1 and the parsed reply as obj when "ret" is zero, and
 * otherwise posts STATUS_FAILURE with the unparsed body.
 */
package com.jalralin.sharefriend.api2;

import static com.jalralin.sharefriend.api2.BaseService.*;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class StatusCallback extends HttpCallback {
    private final Handler handler;

    StatusCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResponse(int httpCode, String body) {
        try {
            JSONObject json = parseJson(body);
            int ret = json.optInt("ret");
            if (ret == 0) {
                int total = json.optInt("total");
                sendResult(this.handler, MessageCodes.STATUS_SUCCESS, total, 0, json);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onFailure(body);
    }

    @Override
    public final void onFailure(String errorResponse) {
        // Here arg1 and arg2 are 0 and obj is a String rather than a JSONObject, so receivers must
        // branch on what before casting.
        sendResult(this.handler, MessageCodes.STATUS_FAILURE, 0, 0, errorResponse);
    }
}
