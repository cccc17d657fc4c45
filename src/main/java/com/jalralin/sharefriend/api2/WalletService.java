/*
 * Singleton service that requests a user's count data by user id and hands the reply to
 * WalletCallback, which reports it to the handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class WalletService extends BaseService {
    private static WalletService instance = null;

    private WalletService() { }

    public static WalletService getInstance()
    {
        // Created lazily, then returned on each later call.
        if (instance == null) {
            instance = new WalletService();
        }
        return instance;
    }

    public void requestWallet(final Handler handler, String user_id) {
        try {
            final RequestParams params = AppUtils.createParams();
            params.put("user_id", user_id);
            Logger.debug("Params:", params.toString());
            // Returns at once; an exception is printed and swallowed, so the handler then gets no
            // message.
            client.request(
                    ApiUrls.userCountUrl,
                    params,
                    new WalletCallback(this, handler)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
