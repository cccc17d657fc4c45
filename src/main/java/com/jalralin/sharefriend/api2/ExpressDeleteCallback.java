/*
 * Handles the reply to an express delete. Once the server confirms, it removes the same row from
 * the local fedex table through ExpressManager's shared DAO. It then posts every row still cached,
 * so the caller sees the local cache rather than a fresh server list.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONException;

import com.jalralin.sharefriend.dao.FedexDao;
import com.jalralin.sharefriend.network.HttpCallback;

final class ExpressDeleteCallback extends HttpCallback {
    final ExpressManager manager;
    private final Handler handler;
    /**
     * Id that was sent in the request, reused as the local row key so the local delete matches the
     * entry the server removed.
     */
    private final String expressId;
    
    ExpressDeleteCallback(ExpressManager expressmanager, Handler handler1, String s)
    {
        super();
    	manager = expressmanager;
        handler = handler1;
        expressId = s;
    }

    @Override
    public final void onSuccess(int status, String s)
    {
        try
        {
            if (ExpressManager.parseJson(s).optInt("ret") == 0)
            {
                FedexDao fedexdao = manager.expressDao;
                // The DAO's db field is assigned here, before use, because the transaction below
                // works on that field directly.
                fedexdao.db = fedexdao.database.getWritableDatabase();
                fedexdao.db.beginTransaction();
                fedexdao.db.delete("fedex", "fedexId=?", new String[] {
                    expressId
                });
                fedexdao.db.setTransactionSuccessful();
                fedexdao.db.endTransaction();
                // Read only after the transaction has ended, so the returned list no longer holds
                // the deleted entry.
                ArrayList arraylist = manager.expressDao.getAll();
                ExpressManager.sendResult(handler, MessageCodes.EXPRESS_DELETE_SUCCESS, 0, 0, arraylist);
                return;
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        onFailure(s);
    }

    @Override
    public final void onFailure(String s)
    {
        ExpressManager.sendResult(handler, MessageCodes.EXPRESS_DELETE_FAILURE, 0, 0, s);
    }
}
