/*
 * Requests the detail of one goods item as seen by a given user, through a lazily created shared
 * instance. GoodsInfoCallback builds the result and posts it to the caller's Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class GoodsInfoApi extends BaseService {
    private static GoodsInfoApi INSTANCE = null;
    private GoodsInfoApi(){
    }
    public static GoodsInfoApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GoodsInfoApi();
        }
        return INSTANCE;
    }
    /**
     * goods_id and user_id are the only parameters added to those from AppUtils.createParams.
     * Exceptions are printed and not reported to the handler.
     */
    public final void fetchGoodsInfo(Handler handler, String goodId, String userId){
        try{
            RequestParams requestParams = AppUtils.createParams();
            requestParams.put("goods_id", goodId);
            requestParams.put("user_id", userId);
            Logger.debug("Params:", requestParams.toString());
            client.request(ApiUrls.goodsDetailUrl, requestParams, new GoodsInfoCallback(this, handler));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
