/*
 * Singleton that posts the user's id to the goods type endpoint and lets TypeListCallback turn the
 * reply into a type list for the handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class TypeListRequester extends BaseService {
    private static TypeListRequester instance;

    private TypeListRequester() {
    }

    public static TypeListRequester getInstance() {
        if (instance == null) {
            instance = new TypeListRequester();
        }
        return instance;
    }

    public final void requestTypeList(Handler handler, String str) {
        try {
            RequestParams commonParams = AppUtils.commonParams();
            commonParams.put("user_id", str);
            Logger.debug("Params:", commonParams.toString());
            this.client.postAsync(ApiUrls.goodsTypeUrl, commonParams, new TypeListCallback(this, handler));
        } catch (Exception e) {
            // An exception while building or posting is only printed, so the handler is not told
            // of it here.
            e.printStackTrace();
        }
    }
}
