/*
 * Singleton for the recommended goods list. requestGoodsList posts position, page and ordering
 * fields and hands the reply to PageListCallback. parseGoodsList converts a reply object into
 * AddressInfo items. The data array of the last parsed reply is kept in a field, so the instance
 * carries state between calls.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.AddressInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class GoodsListRequester extends BaseService {
    private static GoodsListRequester instance;
    /**
     * Overwritten by every parseGoodsList call that gets a non-null object; null when that reply
     * had no data array.
     */
    private JSONArray dataArray;

    private GoodsListRequester() {
    }

    public static GoodsListRequester getInstance() {
        if (instance == null) {
            instance = new GoodsListRequester();
        }
        return instance;
    }

    /**
     * Returns an empty list for a null object or a missing data array; otherwise it returns one
     * AddressInfo per array element, in array order.
     */
    public final ArrayList parseGoodsList(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        if (jSONObject != null) {
            this.dataArray = jSONObject.optJSONArray("data");
            int length = this.dataArray == null ? 0 : this.dataArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = this.dataArray.optJSONObject(i);
                AddressInfo addressInfo = new AddressInfo();
                // Each reply field is copied as a string into the setter beside it, for example
                // gId into setProvince and goods_name into setCity; optString yields an empty
                // string for absent fields.
                addressInfo.setProvince(optJSONObject.optString("gId"));
                addressInfo.setCity(optJSONObject.optString("goods_name"));
                addressInfo.setDistrict(optJSONObject.optString("type_id"));
                addressInfo.setStreet(optJSONObject.optString("area"));
                addressInfo.setZipCode(optJSONObject.optString("goods_image"));
                addressInfo.setReceiverName(optJSONObject.optString("user_id"));
                addressInfo.setLandmark(optJSONObject.optString("is_special"));
                addressInfo.setHouse(optJSONObject.optString("link"));
                addressInfo.setDetail(optJSONObject.optString("view_count"));
                // buy_num and price are nested objects: count and wsy_price are read from them,
                // and an empty string is stored when the object is missing.
                addressInfo.setFloor(optJSONObject.optJSONObject("buy_num") != null ? optJSONObject.optJSONObject("buy_num").optString("count") : "");
                addressInfo.setPhone(optJSONObject.optString("love_num"));
                addressInfo.setLabel(optJSONObject.optJSONObject("price") != null ? optJSONObject.optJSONObject("price").optString("wsy_price") : "");
                arrayList.add(addressInfo);
            }
        }
        return arrayList;
    }

    public final void requestGoodsList(Handler handler, String str, String str2, String str3, String str4) {
        try {
            RequestParams commonParams = AppUtils.commonParams();
            commonParams.put("position_id", str);
            commonParams.put("page", str2);
            commonParams.put("order_field", str3);
            commonParams.put("order_type", str4);
            Logger.debug("Params:", commonParams.toString());
            this.client.postAsync(ApiUrls.goodsRecommendListUrl, commonParams, new PageListCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
