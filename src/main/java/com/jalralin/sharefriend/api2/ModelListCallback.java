/*
 * Turns a goods detail list reply into ProductInfo objects and reports them, with the "ref" count,
 * as GOODS_DETAIL_LIST_SUCCESS; a nonzero "ret" or a parse error reports GOODS_DETAIL_LIST_FAILURE
 * with the raw body instead.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ModelListCallback extends HttpCallback {
    private final Handler handler;
    final GoodsListService service;

    ModelListCallback(
            final GoodsListService a_Owner,
            final Handler a_Handler
    ) {
        service = a_Owner;
        handler = a_Handler;
    }

    @Override
    public void onSuccess(final int statusCode, final String content) {
        try {
            final JSONObject jsonObject =
                    GoodsListService.parseJson(content);
            final int errorCode = jsonObject.optInt("ret");
            if (errorCode != 0) {
                onFailure(content);
                return;
            }
            // Sent as the first int of the result; 0 when "ref" is absent.
            final int total = jsonObject.optInt("ref");
            final JSONArray jsonArray =
                    jsonObject.optJSONArray("list");
            final List<ProductInfo> productList =
                    new ArrayList<ProductInfo>();
            // A missing or non-array "list" leaves productList empty, and success is still
            // reported with that empty list.
            if (jsonArray != null) {
                for (int i = 0, size = jsonArray.length(); i < size; ++i) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    // Each server key is stored through a fixed setter, e.g. "market_price" via
                    // setBrand, "bonus_num" via setCoverImage and "images" via setDescription, so
                    // code reading these ProductInfo objects must follow the same pairing; missing
                    // keys become empty strings.
                    ProductInfo product = new ProductInfo();
                    product.setProductId(jsonObject1.optString("id"));
                    product.setSkuId(jsonObject1.optString("goods_id"));
                    product.setProductName(jsonObject1.optString("name"));
                    product.setBrand(jsonObject1.optString("market_price"));
                    product.setCategory(jsonObject1.optString("wsy_price"));
                    product.setCoverImage(jsonObject1.optString("bonus_num"));
                    product.setPrice(jsonObject1.optString("remain_num"));
                    product.setOriginalPrice(jsonObject1.optString("post_price"));
                    product.setStock(jsonObject1.optString("status"));
                    product.setDescription(jsonObject1.optString("images"));

                    // The list keeps the order of the server array.
                    productList.add(product);
                }
            }
            GoodsListService.sendResult(
                    handler,
                    MessageCodes.GOODS_DETAIL_LIST_SUCCESS,
                    total, 0,
                    productList
            );
        } catch (JSONException e) {
            // Only JSONException is caught here; it leads to the same failure message as a server
            // error.
            e.printStackTrace();
            onFailure(content);
        }
    }

    @Override
    public void onFailure(final String message) {
        GoodsListService.sendResult(
                handler,
                MessageCodes.GOODS_DETAIL_LIST_FAILURE,
                0, 0,  // Do not need to set params
                message
        );
    }
}
