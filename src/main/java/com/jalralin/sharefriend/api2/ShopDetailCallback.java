/*
 * Handles the shop information reply to ShopService.getShopGoods: a ret of 0, or a missing ret,
 * reports SHOP_INFO_SUCCESS with the parsed JSON.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ShopDetailCallback extends HttpCallback {
    final ShopService owner;
    private final Handler handler;

    ShopDetailCallback(ShopService shopService, Handler handler) {
        owner = shopService;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int i, String response) {
        try {
            JSONObject json = owner.parseJson(response);
            int ret = json.optInt("ret");
            if (ret == 0) {
                owner.sendResult(handler, MessageCodes.SHOP_INFO_SUCCESS, 0, 0, json);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onError(response);
    }

    @Override
    public final void onError(String error) {
        // On any failure the user is shown a fixed message, and the Handler receives that same
        // fixed text instead of the raw response, so callers cannot tell failures apart.
        AppUtils.showMessage((new StringBuilder()).append("获取店铺信息失败").toString());
        owner.sendResult(handler, MessageCodes.SHOP_INFO_FAILED, 0, 0, "获取店铺信息失败");
    }
}
