/*
 * Lazily created singleton for shop requests; each method posts one request and names the callback
 * that parses its reply and reports to the given Handler. getShopGoods goes to ShopDetailCallback
 * and searchShops to FriendListCallback. getShopGoodsByType goes to ShopGoodsListCallback, which
 * calls back into parseShopGoods, and getShopDetail goes to ShopDetailInfoCallback. Exceptions
 * while building or posting are only printed, so no message reaches the Handler then.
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

public final class ShopService extends BaseService {

    private static ShopService instance;
    /**
     * Last parsed data array, replaced on every parseShopGoods call.
     */
    private JSONArray data;

    /**
     * No constructor is declared, so the default public one allows instances besides this shared
     * one.
     */
    public static ShopService getInstance() {
        if (instance == null) {
            instance = new ShopService();
        }
        return instance;
    }

    /**
     * Maps each entry of data to an AddressInfo whose setters hold goods fields, e.g. province
     * holds gId and zipCode holds goods_image; the mapping matches
     * GoodsSearchService.parseGoodsList. Null json or a missing data array gives an empty list.
     */
    public final ArrayList parseShopGoods(JSONObject json) {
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
                // A missing buy_num or price object leaves floor or label as an empty string.
                item.setFloor((buyNumObject != null ? buyNumObject.optString("count") : "")); //购买次数
                item.setPhone((tmp.optString("love_num")));
                JSONObject priceObject = tmp.optJSONObject("price");
                item.setLabel((priceObject != null ? priceObject.optString("wsy_price") : ""));
                resultList.add(item);
            }
        }
        return resultList;
    }

    public final void getShopGoods(Handler handler, String userId) {
        try {
            RequestParams params = AppUtils.createParams();
            params.put("user_id", userId);
            Logger.debug("Params:", params.toString());
            // Although the method is named for goods, the reply goes to ShopDetailCallback and is
            // reported with the SHOP_INFO codes.
            client.post(ApiUrls.goodsShopDetailUrl, params, new ShopDetailCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void searchShops(Handler handler, String key, String page) {
        try {
            RequestParams params = AppUtils.createParams();
            params.put("key", key);
            params.put("page", page);
            Logger.debug("Params:", params.toString());
            client.post(ApiUrls.goodsShopByKeyUrl, params, new FriendListCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters one shop's goods by goods_type, one page at a time.
     */
    public final void getShopGoodsByType(Handler handler, String page, String shopId, String goodsType) {
        try {
            RequestParams params = AppUtils.createParams();
            params.put("shop_id", shopId);
            params.put("page", page);
            params.put("goods_type", goodsType);
            Logger.debug("Params:", params.toString());
            client.post(ApiUrls.goodsByShopUrl, params, new ShopGoodsListCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void getShopDetail(Handler handler, String user_id) {

        try {
            RequestParams params = AppUtils.createParams();
            params.put("user_id", user_id);
            // current_user_id is the uid of UserManager's current user, sent alongside the shop
            // owner's user_id.
            params.put("current_user_id", UserManager.getInstance().getCurrentUser().getUid());
            Logger.debug("Params:", params.toString());
            client.post(ApiUrls.goodsShopDetailV2Url, params, new ShopDetailInfoCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
