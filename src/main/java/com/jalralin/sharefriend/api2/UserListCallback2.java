/*
 * Follows the same flow as the fans list, but for the "users" array. The array is parsed by
 * UserApi.parseUsers and sent with USER_LIST_SUCCESS and both ints set to 0; otherwise
 * USER_LIST_FAILURE is sent with the raw body.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;

final class UserListCallback2 extends HttpCallback {
    final UserApi manager;
    private final Handler handler;
    
    UserListCallback2(UserApi userapi, Handler handler1)
    {
        super();
    	manager = userapi;
        handler = handler1;
    }

    @Override
    public final void onSuccess(int status, String s)
    {
        try
        {
            JSONObject jsonObject = UserApi.parseJson(s);
            if (jsonObject.optInt("ret") == 0)
            {
                // A missing "users" array reaches parseUsers as null, since optJSONArray returns
                // null instead of throwing.
                ArrayList arraylist = UserApi.parseUsers(jsonObject.optJSONArray("users"));
                UserApi.sendResult(handler, MessageCodes.USER_LIST_SUCCESS, 0, 0, arraylist);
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
        UserApi.sendResult(handler, MessageCodes.USER_LIST_FAILURE, 0, 0, s);
    }
}
