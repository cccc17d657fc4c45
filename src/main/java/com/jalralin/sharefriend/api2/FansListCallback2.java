/*
 * Turns a fans-list reply into a user list for the handler. The "fans" array is parsed with
 * UserApi.parseUsers and sent with FANS_LIST_SUCCESS. Any other reply, or a JSON error, sends
 * FANS_LIST_FAILURE with the raw body.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.util.AppUtils;

final class FansListCallback2 extends HttpCallback {
    final UserApi manager;
    private final Handler handler;
    private final String userId;
    
    FansListCallback2(UserApi userapi, Handler handler1, String s)
    {
        super();
    	manager = userapi;
        handler = handler1;
        userId = s;
    }

    @Override
    public final void onSuccess(int status, String s)
    {
        try
        {
            JSONObject jsonObject = UserApi.parseJson(s);
            if (jsonObject.optInt("ret") == 0)
            {
                ArrayList arraylist = UserApi.parseUsers(jsonObject.optJSONArray("fans"));
                // The requested user id is converted to an int and sent as the first int, so the
                // receiver can tell whose fans the list holds.
                UserApi.sendResult(handler, MessageCodes.FANS_LIST_SUCCESS, AppUtils.toInt(userId), 0, arraylist);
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
        UserApi.sendResult(handler, MessageCodes.FANS_LIST_FAILURE, 0, 0, s);
    }
}
