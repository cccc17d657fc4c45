/*
 * Handles a list reply whose items are built by AddressApi.parseAddresses. On a zero "ret" it
 * posts BANNER_LIST_SUCCESS with that result as obj and the server's "total" as arg1; otherwise it
 * posts BANNER_LIST_FAILURE with the raw body.
 */
package com.jalralin.sharefriend.api2;

import static com.jalralin.sharefriend.api2.BaseService.*;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class BannerListCallback extends HttpCallback {
    private final AddressApi service;
    private final Handler handler;

    BannerListCallback(AddressApi service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int httpCode, String body) {
        try {
            JSONObject json = parseJson(body);
            int ret = json.optInt("ret");
            if (ret == 0) {
                // total becomes 0 when the field is absent and travels to the receiver in arg1.
                int total = json.optInt("total");
                ArrayList data = AddressApi.parseAddresses(this.service, json);
                sendResult(this.handler, MessageCodes.BANNER_LIST_SUCCESS, total, 0, data);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Also reached when parseJson throws, so the failure message then carries text that is not
        // JSON.
        onFailure(body);
    }

    @Override
    public final void onFailure(String errorResponse) {
        sendResult(this.handler, MessageCodes.BANNER_LIST_FAILURE, 0, 0, errorResponse);
    }
}
