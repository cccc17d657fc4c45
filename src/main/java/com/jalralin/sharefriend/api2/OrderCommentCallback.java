/*
 * Handles the reply to the request OrderService.confirmReceipt sends: a zero or missing "ret"
 * reports RECEIVED_ORDER_SUCCESS with "total" as first int and the parsed object, anything else
 * RECEIVED_ORDER_FAILURE with the raw body.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCommentCallback extends HttpCallback {
    private final Handler handler;
    final OrderService service;

    OrderCommentCallback(
            final OrderService a_Owner,
            final Handler a_Handler
    ) {
        service = a_Owner;
        handler = a_Handler;
    }

    @Override
    public void onSuccess(final int statusCode, final String content) {
        try {
            final JSONObject jsonObject =
                    OrderService.parseJson(content);
            // A missing "ret" reads as 0 through optInt and therefore as success.
            final int errorCode = jsonObject.optInt("ret");
            if (errorCode != 0) {
                onFailure(content);
                return;
            }
            // Read from "total"; optInt returns 0 when the key is absent.
            final int total = jsonObject.optInt("total");
            OrderService.sendResult(
                    handler,
                    MessageCodes.RECEIVED_ORDER_SUCCESS,
                    total, 0,
                    jsonObject
            );
        } catch (JSONException e) {
            // JSON errors take the same route as server errors, so the handler gets the unparsed
            // body.
            e.printStackTrace();
            onFailure(content);
        }
    }

    @Override
    public void onFailure(final String message) {
        OrderService.sendResult(
                handler,
                MessageCodes.RECEIVED_ORDER_FAILURE,
                0, 0,  // Do not need to set params
                message
        );
    }
}
