/*
 * Handles a profile reply for UserManager: when "ret" is zero or missing, the whole parsed
 * JSONObject goes to the handler as PROFILE_SUCCESS, otherwise PROFILE_FAILURE carries the raw
 * response text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileCallback extends HttpCallback {
    private final Handler handler;
    final UserManager owner;

    ProfileCallback(
            final UserManager a_Own,
            final Handler a_Handler
    ) {
        owner = a_Own;
        handler = a_Handler;
    }

    @Override
    public void onSuccess(final int statusCode, final String content) {
        try {
            final JSONObject jsonObject =
                    UserManager.parseJson(content);
            // optInt turns an absent "ret" into 0, so such a reply is treated as success.
            final int errorCode = jsonObject.optInt("ret");
            if (errorCode != 0) {
                onFailure(content);
                return;
            }
            UserManager.sendResult(
                    handler,
                    MessageCodes.PROFILE_SUCCESS,
                    0, 0,   // Do not need to set params
                    jsonObject
            );
        } catch (JSONException e) {
            // A body that fails to parse is reported with PROFILE_FAILURE and the same unparsed
            // text.
            e.printStackTrace();
            onFailure(content);
        }
    }

    @Override
    public void onFailure(final String message) {
        UserManager.sendResult(
                handler,
                MessageCodes.PROFILE_FAILURE,
                0, 0,  // Do not need to set params
                message
        );
    }
}
