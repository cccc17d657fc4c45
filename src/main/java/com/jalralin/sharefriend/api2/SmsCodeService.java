/*
 * Singleton service that sends a mobile number to the check-mobile endpoint and lets
 * SmsCodeCallback report the answer to the handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class SmsCodeService extends BaseService {
    private static SmsCodeService instance = null;

    private SmsCodeService() { }

    public static SmsCodeService getInstance() {
        // Created lazily once; later calls reuse it.
        if (instance == null) {
            instance = new SmsCodeService();
        }
        return instance;
    }

    public void checkMobile(final Handler handler, String mobile) {
        try {
            final RequestParams params = AppUtils.createParams();
            params.put("mobile",mobile);
            Logger.debug("Params:", params.toString());
            // Returns at once; an exception here is only printed, and then no message reaches the
            // handler.
            client.request(
                    ApiUrls.goodsCheckMobileUrl,
                    params,
                    new SmsCodeCallback(this, handler)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
