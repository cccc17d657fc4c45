/*
 * Shared entry point for fetching discover pages. It builds the request parameters and sends them
 * through the inherited client, leaving parsing and reporting to DiscoverListCallback2.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;
import com.jalralin.sharefriend.api.ApiUrls;

public final class DiscoverManager extends BaseService
{
	
	private static DiscoverManager instance;

    private DiscoverManager()
    {
    }

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static DiscoverManager getInstance()
    {
        if (instance == null)
        {
            instance = new DiscoverManager();
        }
        return instance;
    }

    public final void fetchDiscoverPage(final Handler handler, final String page, String pageSize, final String orderType, final String userId)
    {
        try
        {
            RequestParams requestparams = AppUtils.newRequestParams();
            requestparams.put("page", page);
            requestparams.put("pagesize", pageSize);
            requestparams.put("order_type", orderType);
            requestparams.put("user_id", userId);
            Logger.debug("Params:", requestparams.toString());
            // orderType also goes to the callback so the reply can be tagged with it; page,
            // pageSize and userId travel only in the request. An exception here is only printed,
            // and the handler then receives no message.
            this.client.request(ApiUrls.discoversListUrl, requestparams, new DiscoverListCallback2(this, handler, orderType));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
