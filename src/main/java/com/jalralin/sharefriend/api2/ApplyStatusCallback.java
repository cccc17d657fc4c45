/*
 * Turns the server's reply to an apply-status request into a handler message. A zero "ret" yields
 * APPLY_STATUS_SUCCESS carrying the text "true" or "false". Any other reply, or a JSON error,
 * falls through to APPLY_STATUS_FAILURE with the raw body.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;

final class ApplyStatusCallback extends HttpCallback {
    final UserApi manager;
    private final Handler handler;
    
    ApplyStatusCallback(UserApi userapi, Handler handler1)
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
                // optString converts a JSON boolean to its text, so both true and "true" match. A
                // missing key gives an empty string and reports "false".
                if ("true".equals(jsonObject.optString("applied")))
                {
                    UserApi.sendResult(handler, MessageCodes.APPLY_STATUS_SUCCESS, 0, 0, "true");
                } else
                {
                    UserApi.sendResult(handler, MessageCodes.APPLY_STATUS_SUCCESS, 0, 0, "false");
                }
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
        UserApi.sendResult(handler, MessageCodes.APPLY_STATUS_FAILURE, 0, 0, s);
    }
}
