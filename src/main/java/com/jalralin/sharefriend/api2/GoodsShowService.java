/*
 * Sends goods status updates through a lazily created shared instance; the reply reaches the
 * caller's Handler by way of GoodsShowCallback.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class GoodsShowService extends BaseService {
    private static GoodsShowService instance;

    private GoodsShowService() {
    }

    /**
     * 获取单例
     *
     * @return GoodsShowService
     */
    public static GoodsShowService getInstance() {
        if (instance == null) {
            instance = new GoodsShowService();
        }
        return instance;
    }

    /**
     * 更新物品状态
     *
     * @param handler   监听
     * @param status    物品状态
     * @param goodsId   物品id
     * @param userId    用户id
     */
    public final void updateGoodsStatus(Handler handler, String status, String goodsId, String userId) {
        try {
            // The three values are added on top of the common parameters, and status is passed
            // through as given without checking its value.
            RequestParams params = AppUtils.newParams();
            params.put("user_id", userId);
            params.put("status", status);
            params.put("goods_id", goodsId);

            Logger.debug("Params:", params.toString());

            this.client.request(ApiUrls.goodsShowUrl, params, new GoodsShowCallback(handler));
        } catch (Exception e) {
            // If building or sending the request throws, the error is only printed, so the handler
            // is never told in that case.
            e.printStackTrace();
        }
    }
}
