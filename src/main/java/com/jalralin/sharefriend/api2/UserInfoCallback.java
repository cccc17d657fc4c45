/*
 * Converts a user-info reply into a ContactInfo2 by passing the "user" object to
 * UserApi.parseUser, then sends it with USER_INFO_SUCCESS. A non-zero "ret" or a JSON error sends
 * USER_INFO_FAILURE with the raw body.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.ContactInfo2;

final class UserInfoCallback extends HttpCallback {
    final UserApi manager;
    private final Handler handler;
    
    UserInfoCallback(UserApi userapi, Handler handler1)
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
                // parseUser is called on the manager instance, which is why that reference is
                // kept. A missing "user" object reaches it as null, because optJSONObject returns
                // null instead of throwing.
                ContactInfo2 contactinfo2 = manager.parseUser(jsonObject.optJSONObject("user"));
                UserApi.sendResult(handler, MessageCodes.USER_INFO_SUCCESS, 0, 0, contactinfo2);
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
        UserApi.sendResult(handler, MessageCodes.USER_INFO_FAILURE, 0, 0, s);
    }
}
