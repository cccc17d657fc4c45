/*
 * Handles the reply to the payment request sent by OrderDetailService.setOrderPayment. A ret of 0,
 * which optInt also gives when ret is missing, reports ORDER_PAYMENT_SUCCESS with the total and
 * the whole JSON object. Other ret values and parse errors fall through to onError and report
 * ORDER_PAYMENT_FAILED with the raw response.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderBalanceCallback extends HttpCallback {
    final OrderDetailService owner;
    private final Handler handler;

    OrderBalanceCallback(OrderDetailService orderService, Handler handler) {
        this.owner = orderService;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int i, String response) {
        try {
            JSONObject json = owner.parseJson(response);
            int ret = json.optInt("ret");
            if (ret == 0) {
                int total = json.optInt("total");
                owner.sendResult(handler, MessageCodes.ORDER_PAYMENT_SUCCESS, total, 0, json);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onError(response);
    }

    @Override
    public final void onError(String error) {
        owner.sendResult(handler, MessageCodes.ORDER_PAYMENT_FAILED, 0, 0, error);
    }
}
