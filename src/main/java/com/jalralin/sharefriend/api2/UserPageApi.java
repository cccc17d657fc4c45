/*
 * Requests one page of the goods a user manages, through a lazily created shared instance.
 * UserPageCallback turns the reply into GroupInfo records and posts them to the caller's Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class UserPageApi extends BaseService {
    private static UserPageApi INSTANCE = null;
    private UserPageApi(){
    }
    public static UserPageApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserPageApi();
        }
        return INSTANCE;
    }
    /**
     * Sends user_id and page. Exceptions while building or sending are only printed, so no message
     * reaches the handler.
     */
    public final void fetchManagedGoods(Handler handler, String userId, String page){
        try{
            RequestParams requestParams = AppUtils.createParams();
            requestParams.put("user_id", userId);
            requestParams.put("page", page);
            Logger.debug("Params:", requestParams.toString());
            client.request(ApiUrls.goodsManageUrl, requestParams, new UserPageCallback(this, handler));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
