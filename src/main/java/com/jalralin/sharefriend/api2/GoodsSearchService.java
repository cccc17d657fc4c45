/*
 * Lazily created singleton that sends goods keyword searches and turns the search reply into a
 * list of AddressInfo objects. searchGoods posts the request with a GoodsSearchCallback. On
 * success that callback calls back into parseGoodsList and reports the list to the caller's
 * Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.AddressInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GoodsSearchService extends BaseService {
    private static GoodsSearchService instance = null;
    /**
     * Holds the "data" array of the last parsed reply; every parseGoodsList call overwrites it.
     */
    private JSONArray data;

    private GoodsSearchService() {
    }

    public static GoodsSearchService getInstance() {
        if (instance == null) {
            instance = new GoodsSearchService();
        }
        return instance;
    }

    /**
     * AddressInfo serves as a generic holder: each setter receives a goods field, e.g. province
     * holds gId and label holds price.wsy_price. A null json or a missing data array gives an
     * empty list.
     */
    public final ArrayList parseGoodsList(JSONObject json) {
        ArrayList resultList = new ArrayList();
        if (json != null) {
            data = json.optJSONArray("data");
            int count = data == null ? 0 : data.length();
            for (int j = 0; j < count; j++) {
                JSONObject tmp = data.optJSONObject(j);
                AddressInfo item = new AddressInfo();
                item.setProvince(tmp.optString("gId"));//商品gid
                item.setCity(tmp.optString("goods_name"));//商品名称
                item.setDistrict(tmp.optString("type_id"));//商品类型id
                item.setStreet(tmp.optString("area"));
                item.setZipCode(tmp.optString("goods_image"));//商品图片
                item.setReceiverName(tmp.optString("user_id"));//商家id
                item.setLandmark(tmp.optString("is_special"));
                item.setHouse(tmp.optString("link"));
                item.setDetail(tmp.optString("view_count"));
                JSONObject buyNumObject = tmp.optJSONObject("buy_num");
                // Nested objects are optional: if buy_num or price is missing, floor or label
                // becomes an empty string, just as optString gives "" for missing keys.
                item.setFloor((buyNumObject != null ? buyNumObject.optString("count") : "")); //购买次数
                item.setPhone((tmp.optString("love_num")));
                JSONObject priceObject = tmp.optJSONObject("price");
                item.setLabel((priceObject != null ? priceObject.optString("wsy_price") : ""));
                resultList.add(item);
            }
        }
        return resultList;
    }

    public final void searchGoods(Handler handler, String key, String order_field, String order_type, String page) {
        try {
            RequestParams params = AppUtils.createParams();
            params.put("keyword", key);
            params.put("order_field", order_field);
            params.put("order_type", order_type);
            params.put("page", page);
            Logger.debug("Params:", params.toString());
            client.post(ApiUrls.goodsByKeywordUrl, params, new GoodsSearchCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
