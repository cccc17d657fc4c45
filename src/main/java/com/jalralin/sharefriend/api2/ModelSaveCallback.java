/*
 * Handles the reply to the goods save request sent by GoodsService.submitGoods. A ret of 0,
 * including a missing ret, reports GOODS_SAVE_SUCCESS with the parsed JSON. A non-zero ret or an
 * unparseable reply reports GOODS_SAVE_FAILED with the raw response text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ModelSaveCallback extends HttpCallback {
    final GoodsService owner;
    private final Handler handler;

    ModelSaveCallback(GoodsService goodsService, Handler handler) {
        owner = goodsService;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int i, String response) {
        try {
            JSONObject json = owner.parseJson(response);
            int ret = json.optInt("ret");
            if (ret == 0) {
                owner.sendResult(handler, MessageCodes.GOODS_SAVE_SUCCESS, 0, 0, json);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onError(response);
    }

    @Override
    public final void onError(String error) {
        owner.sendResult(handler, MessageCodes.GOODS_SAVE_FAILED, 0, 0, error);
    }
}
