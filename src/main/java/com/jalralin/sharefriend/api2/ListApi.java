/*
 * Requests a page of home-screen goods and converts a reply body into AddressInfo objects, one per
 * element of its data array. requestGoods sends the page number plus the shared stat parameters,
 * logs them, and gives the reply to ShopListCallback. parseGoods works on any parsed body
 * independently of the request.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.model.AddressInfo;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListApi extends BaseService {
    private static ListApi instance;
    /**
     * Holds the data array from the latest parseGoods call. A null body leaves the previous array
     * in place, and a body without data sets it to null.
     */
    private JSONArray dataArray;

    private ListApi() {
    }

    public static ListApi getInstance() {
        if (instance == null) {
            instance = new ListApi();
        }
        return instance;
    }

    /**
     * Returns an empty list, never null, for a null body or a missing data array.
     */
    public final ArrayList parseGoods(JSONObject body) {
        ArrayList goods = new ArrayList();
        if (body != null) {
            dataArray = body.optJSONArray("data");
            int length = dataArray == null ? 0 : dataArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject record = dataArray.optJSONObject(i);
                AddressInfo addr = new AddressInfo();
                addr.setProvince(record.optString("gId"));
                addr.setCity(record.optString("goods_name"));
                addr.setDistrict(record.optString("type_id"));
                addr.setStreet(record.optString("area"));
                addr.setZipCode(record.optString("goods_image"));
                addr.setReceiverName(record.optString("user_id"));
                addr.setLandmark(record.optString("is_special"));
                addr.setHouse(record.optString("link"));
                addr.setDetail(record.optString("view_count"));
                // buy_num and price are nested objects, and a missing one yields an empty string;
                // for example price {"wsy_price":"9.9"} gives 9.9, while no price gives "".
                addr.setFloor(record.optJSONObject("buy_num") != null ? record.optJSONObject("buy_num").optString(
                        "count") : "");
                addr.setPhone(record.optString("love_num"));
                addr.setLabel(record.optJSONObject("price") != null ? record.optJSONObject("price").optString(
                        "wsy_price") : "");
                goods.add(addr);
            }
        }
        return goods;
    }

    public final void requestGoods(Handler handler, String page) {
        try {
            RequestParams params = AppUtils.buildStatParams();
            params.addParam("page", page);
            Logger.debug("Params:", params.toString());
            client.request(ApiUrls.goodsHomeGoodsListUrl, params, new ShopListCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
