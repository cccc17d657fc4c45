/*
 * Shared manager that sends express list, add and delete requests through the inherited client. It
 * also owns the FedexDao that the list and delete callbacks write to. Each method builds its
 * parameters, logs them and attaches a callback that posts the outcome to the caller's handler. An
 * exception while building or sending is only printed, and the handler then receives nothing.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.dao.FedexDao;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;
import com.jalralin.sharefriend.api.ApiUrls;

public final class ExpressManager extends BaseService {

    private static ExpressManager instance;
    /**
     * One DAO per manager, built with the application instance. The callbacks reach it through
     * their manager reference, so all express caching goes through this object.
     */
    FedexDao expressDao = new FedexDao(MyApplication.getInstance());

    private ExpressManager()
    {
    }

    public static ExpressManager getInstance()
    {
        if (instance == null)
        {
            instance = new ExpressManager();
        }
        return instance;
    }

    public final void fetchExpressPage(Handler handler, String s, final String page)
    {
        try
        {
            RequestParams requestparams = AppUtils.newRequestParams();
            requestparams.put("user_id", s);
            // Page size is fixed at 500 entries per request.
            requestparams.put("limit", "500");
            requestparams.put("page", page);
            Logger.debug("Params:", requestparams.toString());
            // The page value also goes to the callback, so a reply to page "1" clears the local
            // table before storing.
            this.client.request(ApiUrls.expressListUrl, requestparams, new ExpressListCallback(this, handler, page));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void addExpress(Handler handler, String s, String s1, String s2)
    {
        try
        {
            RequestParams requestparams = AppUtils.newRequestParams();
            requestparams.put("user_id", s);
            requestparams.put("express_no", s1);
            requestparams.put("remarks", s2);
            Logger.debug("Params:", requestparams.toString());
            // No local write happens for an add; the cache changes only when a list or delete
            // reply arrives.
            this.client.request(ApiUrls.expressSaveUrl, requestparams, new ExpressAddCallback(this, handler));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void deleteExpress(Handler handler, String s, final String expressId)
    {
        try
        {
            RequestParams requestparams = AppUtils.newRequestParams();
            requestparams.put("user_id", s);
            requestparams.put("express_id", expressId);
            Logger.debug("Params:", requestparams.toString());
            // expressId also goes to the callback, which deletes that local row only after the
            // server confirms.
            this.client.request(ApiUrls.expressDeleteUrl, requestparams, new ExpressDeleteCallback(this, handler, expressId));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
