/*
 * Handles the reply to ShopService.getShopGoodsByType. On ret 0, or a missing ret, it parses the
 * goods through ShopService.parseShopGoods and reports the list with the total as
 * SHOP_GOODS_SUCCESS. A non-zero ret or a JSON parse error reports SHOP_GOODS_FAILED with the raw
 * response.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ShopGoodsListCallback extends HttpCallback {
    final ShopService owner;
    private final Handler handler;

    ShopGoodsListCallback(ShopService shopService, Handler handler) {
        this.owner = shopService;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int i, String response) {
        try {
            JSONObject json = owner.parseJson(response);
            int ret = json.optInt("ret");
            if (ret == 0) {
                int total = json.optInt("total");
                // parseShopGoods also stores the reply's data array on the shared ShopService
                // instance.
                ArrayList dataStringArray = owner.parseShopGoods(json);
                owner.sendResult(handler, MessageCodes.SHOP_GOODS_SUCCESS, total, 0, dataStringArray);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onError(response);
    }

    @Override
    public final void onError(String error) {
        owner.sendResult(handler, MessageCodes.SHOP_GOODS_FAILED, 0, 0, error);
    }
}
