/*
 * Lazily created singleton that requests the cart count for a user and routes the reply to
 * ShopInfoCallback, which reports it to the given Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class ShopInfoService extends BaseService {

    private static ShopInfoService instance;

    private ShopInfoService() {
    }

    public static ShopInfoService getInstance() {
        if (instance == null) {
            instance = new ShopInfoService();
        }
        return instance;
    }

    public final void getCartCount(Handler handler, String userId) {
        try {
            RequestParams params = AppUtils.createParams();
            params.put("user_id", userId);
            Logger.debug("Params:", params.toString());
            client.post(ApiUrls.goodsCartCountUrl, params, new ShopInfoCallback(this, handler));
        } catch (Exception e) {
            // Exceptions while building or posting are only printed, so the Handler gets no
            // message in that case.
            e.printStackTrace();
        }
    }

}
