/*
 * Requests one page of goods for a category, with a sort field and direction, and flattens each
 * returned item into an AddressInfo. fetchGoodsList sends the request, and on success
 * GoodsListCallback calls parseGoodsList on this same instance. The shared instance keeps the last
 * parsed "data" array in a field, which every parse replaces.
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

public final class GoodsListApi extends BaseService {
    private static GoodsListApi INSTANCE = null;
    /**
     * The last "data" array seen by parseGoodsList; it is null after a reply without one.
     */
    private JSONArray goodsItems;
    private GoodsListApi(){
    }
    /**
     * Returns an empty list for a null response or a missing "data" array; otherwise it returns
     * one AddressInfo per element, in array order.
     */
    public final ArrayList<AddressInfo> parseGoodsList(JSONObject response) {
        ArrayList<AddressInfo> responseList = new ArrayList<>();
        if (response != null) {
            goodsItems = response.optJSONArray("data");
            int itemCount = goodsItems == null ? 0 : goodsItems.length();
            for (int j = 0; j < itemCount; j++) {
                JSONObject item = goodsItems.optJSONObject(j);
                AddressInfo share = new AddressInfo();
                // gId, goods_name, type_id, area, goods_image and user_id fill province, city,
                // district, street, zip code and receiver name.
                share.setProvince(item.optString("gId"));
                share.setCity(item.optString("goods_name"));
                share.setDistrict(item.optString("type_id"));
                share.setStreet(item.optString("area"));
                share.setZipCode(item.optString("goods_image"));
                share.setReceiverName(item.optString("user_id"));

                share.setLandmark(item.optString("is_special"));
                share.setHouse(item.optString("link"));
                share.setDetail(item.optString("view_count"));
                // buy_num and price are nested objects and may be absent; in that case floor or
                // label is set to an empty string instead of failing.
                JSONObject countData = item.optJSONObject("buy_num");
                share.setFloor(countData != null ? countData.optString("count") : "");
                share.setPhone(item.optString("love_num"));
                JSONObject priceData = item.optJSONObject("price");
                share.setLabel(priceData != null ? priceData.optString("wsy_price") : "");
                responseList.add(share);
            }
        }
        return responseList;
    }
    public static GoodsListApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GoodsListApi();
        }
        return INSTANCE;
    }
    /**
     * All four arguments are sent as strings, under page, type_id, order_field and order_type.
     */
    public final void fetchGoodsList(Handler handler, String page, String typeId, String orderField, String orderType){
        try{
            RequestParams requestParams = AppUtils.createParams();
            requestParams.put("page", page);
            requestParams.put("type_id", typeId);
            requestParams.put("order_field", orderField);
            requestParams.put("order_type", orderType);
            Logger.debug("Params:", requestParams.toString());
            client.request(ApiUrls.goodsByTypeUrl, requestParams, new GoodsListCallback(this, handler));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
