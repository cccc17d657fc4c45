/*
 * Sends the request that deletes one goods item for a user, using a lazily created shared
 * instance. GoodsDeleteCallback interprets the reply and notifies the caller's Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class FollowListApi extends BaseService {
    private static FollowListApi INSTANCE = null;
    private FollowListApi(){
    }
    public static FollowListApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FollowListApi();
        }
        return INSTANCE;
    }
    /**
     * The parameters go out as user_id and goods_id. A failure while building or sending is only
     * printed, which leaves the handler without a reply from this call.
     */
    public final void deleteGoods(Handler handler, String goodsId, String userId){
        try{
            RequestParams requestParams = AppUtils.createParams();
            requestParams.put("user_id", userId);
            requestParams.put("goods_id", goodsId);
            Logger.debug("Params:", requestParams.toString());
            client.request(ApiUrls.goodsDeleteUrl, requestParams, new GoodsDeleteCallback(this, handler));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
