/*
 * Singleton service that requests one page of goods detail entries for a goods id, sending along
 * the current user's id from UserManager; ModelListCallback turns the reply into a product list
 * for the handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class GoodsListService extends BaseService {
    private static GoodsListService instance = null;

    private GoodsListService() { }

    public static GoodsListService getInstance()
    {
        if (instance == null) {
            instance = new GoodsListService();
        }
        return instance;
    }

    public void requestGoodsList(final Handler handler,
                                 String goods_id,String page) {
        try {
            final RequestParams params = AppUtils.createParams();
            params.put("page",page);
            params.put("goods_id", goods_id);
            // The user id is read from UserManager at call time instead of being passed in; if
            // that lookup throws, the catch below swallows it and no request is sent.
            params.put("user_id", UserManager.getInstance().getCurrentUser().getUserId());
            Logger.debug("Params:", params.toString());
            client.request(
                    ApiUrls.goodsDetailManageUrl,
                    params,
                    new ModelListCallback(this, handler)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
