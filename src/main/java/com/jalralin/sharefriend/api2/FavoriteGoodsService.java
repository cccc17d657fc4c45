/*
 * Singleton service that posts a user id and goods id to the goods delete endpoint;
 * FavoriteGoodsCallback handles the reply and reports to the given handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class FavoriteGoodsService extends BaseService {
    private static FavoriteGoodsService instance = null;

    private FavoriteGoodsService() { }

    public static FavoriteGoodsService getInstance()
    {
        // Created on first use and then reused; the client it sends with comes from BaseService.
        if (instance == null) {
            instance = new FavoriteGoodsService();
        }
        return instance;
    }

    public void deleteModel(final Handler handler, String goods_id,String user_id) {
        try {
            final RequestParams params = AppUtils.createParams();
            params.put("user_id",user_id);
            params.put("goods_id",goods_id);
            Logger.debug("Params:", params.toString());
            // Exceptions while building or sending are printed and dropped, leaving the handler
            // without any message.
            client.request(
                    ApiUrls.goodsDeleteTypeUrl,
                    params,
                    new FavoriteGoodsCallback(this, handler)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
