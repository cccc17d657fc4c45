/*
 * Parses the reply to ShopService.getShopDetail into a one-element list. Its single NewsItem holds
 * the shop's fields, the owner's user fields and the shop's goods categories. On ret 0 the list is
 * reported with the total as SHOP_DETAIL_SUCCESS; other ret values and parse errors report
 * SHOP_DETAIL_FAILED with the raw response.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.KeyValue;
import com.jalralin.sharefriend.model.NewsItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShopDetailInfoCallback extends HttpCallback {
    final ShopService owner;
    private final Handler handler;

    ShopDetailInfoCallback(ShopService shopService, Handler handler) {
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
                ArrayList dataStringArray = parseShopDetail(json);
                owner.sendResult(handler, MessageCodes.SHOP_DETAIL_SUCCESS, total, 0, dataStringArray);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onError(response);
    }

    /**
     * Returns an empty list for null json and otherwise exactly one NewsItem. shop_detail must be
     * present, since its fields are read without a null check.
     */
    private ArrayList parseShopDetail(JSONObject json) {
        ArrayList newInfos = new ArrayList();
        ArrayList tmp = new ArrayList();
        if (json != null) {
            JSONObject shopObject = json.optJSONObject("shop_detail");
            NewsItem shopItem = new NewsItem();
            // NewsItem setters act as generic slots, e.g. id holds shop_img and extra holds
            // share_link.
            shopItem.setId(shopObject.optString("shop_img"));
            shopItem.setTitle(shopObject.optString("is_special"));
            shopItem.setContent(shopObject.optString("money"));
            shopItem.setExtra(shopObject.optString("share_link"));
            // The privilege flags are optional; without them author, time and location are not
            // set.
            JSONObject priviligeObject = shopObject.optJSONObject("privilege");
            if (priviligeObject != null) {
                shopItem.setAuthor(priviligeObject.optString("is_brand"));
                shopItem.setTime(priviligeObject.optString("is_vip"));
                shopItem.setLocation(priviligeObject.optString("is_im"));
            }


            // user_detail is read from the top level of the reply, not from inside shop_detail.
            JSONObject userObject = json.optJSONObject("user_detail");
            if (userObject != null) {
                shopItem.setImage(userObject.optString("user_id"));
                shopItem.setLink(userObject.optString("nickname"));
                shopItem.setCategory(userObject.optString("photo"));
            }

            // Each goods_type entry becomes a KeyValue mapping type_id to type_name; a missing
            // array leaves the categories list empty.
            JSONArray items = shopObject.optJSONArray("goods_type");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject typeObject = items.optJSONObject(i);
                KeyValue item = new KeyValue();
                item.setKey(typeObject.optString("type_id"));
                item.setValue(typeObject.optString("type_name"));
                tmp.add(item);
            }
            shopItem.setItems(tmp);
            newInfos.add(shopItem);
        }

        return newInfos;
    }

    @Override
    public final void onError(String error) {
        owner.sendResult(handler, MessageCodes.SHOP_DETAIL_FAILED, 0, 0, error);
    }
}
