/*
 * Handles the reply to a goods status change: a zero or missing "ret" sends GOODS_STATUS_SUCCESS
 * with "ref" as first int and the whole parsed object, otherwise GOODS_STATUS_FAILURE with the raw
 * body.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ModelStatusCallback extends HttpCallback {
    private final Handler handler;
    final GoodsStatusService service;

    ModelStatusCallback(
            final GoodsStatusService a_Owner,
            final Handler a_Handler
    ) {
        service = a_Owner;
        handler = a_Handler;
    }

    @Override
    public void onSuccess(final int statusCode, final String content) {
        try {
            final JSONObject jsonObject =
                    GoodsStatusService.parseJson(content);
            // optInt maps a missing or non-numeric "ret" to 0, which this check treats as success.
            final int errorCode = jsonObject.optInt("ret");
            if (errorCode != 0) {
                onFailure(content);
                return;
            }
            final int total = jsonObject.optInt("ref");
            // The full JSONObject is passed on, so the handler extracts any further fields itself.
            GoodsStatusService.sendResult(
                    handler,
                    MessageCodes.GOODS_STATUS_SUCCESS,
                    total, 0,
                    jsonObject
            );
        } catch (JSONException e) {
            // Parse errors share the failure path and message code with server-reported errors.
            e.printStackTrace();
            onFailure(content);
        }
    }

    @Override
    public void onFailure(final String message) {
        GoodsStatusService.sendResult(
                handler,
                MessageCodes.GOODS_STATUS_FAILURE,
                0, 0,  // Do not need to set params
                message
        );
    }
}
