/*
 * Sends the request that removes one cart entry for a user, through a lazily created shared
 * instance. The reply is handled by CartDeleteCallback, which posts the outcome to the Handler the
 * caller passed in.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class CartApi extends BaseService {
    private static CartApi INSTANCE = null;
    private CartApi(){
    }
    public static CartApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CartApi();
        }
        return INSTANCE;
    }
    /**
     * If building or sending the request throws, the exception is only printed, so the handler
     * gets no message from this call.
     */
    public final void removeFromCart(Handler handler, String cartId, String userId){
        try{
            RequestParams requestParams = AppUtils.createParams();
            requestParams.put("cart_id", cartId);
            requestParams.put("user_id", userId);
            Logger.debug("Params:", requestParams.toString());
            client.request(ApiUrls.goodsDeleteFromCartUrl, requestParams, new CartDeleteCallback(this, handler));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
