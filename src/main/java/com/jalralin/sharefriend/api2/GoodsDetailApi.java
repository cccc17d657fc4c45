/*
 * Marks or unmarks a goods item as loved for a user. Both methods send the same goods_id and
 * user_id parameters, but to different endpoints and with different callbacks. GoodsDetailCallback
 * handles loving and GoodsStatusCallback handles cancelling, so the caller tells the outcomes
 * apart by message code.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class GoodsDetailApi extends BaseService {
    private static GoodsDetailApi INSTANCE = null;
    private GoodsDetailApi(){
    }
    public static GoodsDetailApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GoodsDetailApi();
        }
        return INSTANCE;
    }
    /**
     * The reply goes to GoodsDetailCallback, which reports GOODS_LOVE_SUCCESS or
     * GOODS_LOVE_FAILURE; an exception here is only printed.
     */
    public final void loveGoods(Handler handler, String goodId, String userId){
        try{
            RequestParams requestParams = AppUtils.createParams();
            requestParams.put("goods_id", goodId);
            requestParams.put("user_id", userId);
            Logger.debug("Params:", requestParams.toString());
            client.request(ApiUrls.goodsLoveUrl, requestParams, new GoodsDetailCallback(this, handler));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Takes the same parameters as loveGoods, but the reply is routed to GoodsStatusCallback and
     * its cancel-love codes.
     */
    public final void cancelLoveGoods(Handler handler, String goodId, String userId){
        try{
            RequestParams requestParams = AppUtils.createParams();
            requestParams.put("goods_id", goodId);
            requestParams.put("user_id", userId);
            Logger.debug("Params:", requestParams.toString());
            client.request(ApiUrls.goodsCancelLoveUrl, requestParams, new GoodsStatusCallback(this, handler));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
