/*
 * Singleton service that sends a new status for a goods id and user to the status-change endpoint;
 * ModelStatusCallback reports the outcome to the handler as GOODS_STATUS_SUCCESS or
 * GOODS_STATUS_FAILURE.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class GoodsStatusService extends BaseService {
    private static GoodsStatusService instance = null;

    private GoodsStatusService() { }

    public static GoodsStatusService getInstance()
    {
        // Created lazily once, then returned on each later call.
        if (instance == null) {
            instance = new GoodsStatusService();
        }
        return instance;
    }

    public void requestGoodsStatus(final Handler handler, String status,String goods_id,String user_id) {
        try {
            final RequestParams params = AppUtils.createParams();
            params.put("user_id",user_id);
            params.put("status",status);
            params.put("goods_id",goods_id);
            Logger.debug("Params:", params.toString());
            // Failures before or during the send are only printed, so the handler hears nothing in
            // that case.
            client.request(
                    ApiUrls.goodsChangeTypeUrl,
                    params,
                    new ModelStatusCallback(this, handler)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
