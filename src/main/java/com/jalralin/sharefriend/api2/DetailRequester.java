/*
 * Singleton that posts an order-building request and routes the reply to DetailCallback, which
 * reports to the caller's handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class DetailRequester extends BaseService {
    private static DetailRequester instance;

    private DetailRequester() {
    }

    /**
     * Created on the first call and reused afterwards, so every caller shares one instance and its
     * client.
     */
    public static DetailRequester getInstance() {
        if (instance == null) {
            instance = new DetailRequester();
        }
        return instance;
    }

    public final void buildOrder(Handler handler, String str, String str2, String str3) {
        try {
            RequestParams commonParams = AppUtils.commonParams();
            commonParams.put("detail_id", str);
            commonParams.put("num", str2);
            commonParams.put("user_id", str3);
            Logger.debug("Params:", commonParams.toString());
            this.client.postAsync(ApiUrls.goodsBuildOrderUrl, commonParams, new DetailCallback(this, handler));
        } catch (Exception e) {
            // A failure while building or sending is only printed; it is not reported to the
            // handler here.
            e.printStackTrace();
        }
    }
}
