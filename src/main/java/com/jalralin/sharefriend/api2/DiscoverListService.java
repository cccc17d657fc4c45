/*
 * Singleton service that requests one page of discover entries for a user and hands the reply to
 * MyDiscoverListCallback, which reports to the caller's handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class DiscoverListService extends BaseService {
    private static DiscoverListService instance = null;

    private DiscoverListService() { }

    public static DiscoverListService getInstance()
    {
        // Created lazily on the first call; later calls return the same instance and its inherited
        // client.
        if (instance == null) {
            instance = new DiscoverListService();
        }
        return instance;
    }

    public void requestDiscoverList(final Handler handler, String page,String pagesize,String user_id) {
        try {
            final RequestParams params = AppUtils.createParams();
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("user_id", user_id);
            Logger.debug("Params:", params.toString());
            // The call returns at once and results reach the handler only through the callback; an
            // exception here is printed and swallowed, so the handler then gets no message.
            client.request(
                    ApiUrls.discoversMyUrl,
                    params,
                    new MyDiscoverListCallback(this, handler)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
