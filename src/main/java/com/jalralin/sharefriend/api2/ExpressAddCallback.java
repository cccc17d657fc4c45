/*
 * Reports the result of saving an express entry. A zero "ret" posts EXPRESS_ADD_SUCCESS; anything
 * else, including unparsable JSON, posts EXPRESS_ADD_FAILURE with the raw body.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;

import com.jalralin.sharefriend.network.HttpCallback;

final class ExpressAddCallback extends HttpCallback {
    final ExpressManager manager;
    private final Handler handler;
    
    ExpressAddCallback(ExpressManager expressmanager, Handler handler1)
    {
        super();
    	manager = expressmanager;
        handler = handler1;
    }

    @Override
    public final void onSuccess(int status, String s)
    {
        try
        {
            if (ExpressManager.parseJson(s).optInt("ret") == 0)
            {
                // Unlike the delete and list replies, success here leaves the local fedex table
                // unchanged, and the payload is just the fixed text "false".
                ExpressManager.sendResult(handler, MessageCodes.EXPRESS_ADD_SUCCESS, 0, 0, "false");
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
        ExpressManager.sendResult(handler, MessageCodes.EXPRESS_ADD_FAILURE, 0, 0, s);
    }
}
