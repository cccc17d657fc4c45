/*
 * Adds a goods item to a user's cart, sending the goods id, type code, quantity, business id and
 * user id. OrderSubmitCallback turns the reply into a Handler message. Requests go through a
 * lazily created shared instance.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class OrderSubmitApi extends BaseService {
    private static OrderSubmitApi INSTANCE = null;
    private OrderSubmitApi(){
    }
    public static OrderSubmitApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OrderSubmitApi();
        }
        return INSTANCE;
    }
    public final void addToCart(Handler handler, String goodsId, String goodsCode, String goodsNumber, String businessId, String userId){
        try{
            RequestParams requestParams = AppUtils.createParams();
            requestParams.put("goods_id", goodsId);
            // goodsCode is sent under type_id and goodsNumber under num; all values travel as
            // strings.
            requestParams.put("type_id", goodsCode);
            requestParams.put("num", goodsNumber);
            requestParams.put("business_id", businessId);
            requestParams.put("user_id", userId);
            Logger.debug("Params:", requestParams.toString());
            client.request(ApiUrls.goodsInsertCartUrl, requestParams, new OrderSubmitCallback(this, handler));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
