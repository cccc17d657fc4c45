/*
 * Handles the server reply to a bonus request by parsing the body, treating a nonzero "ret" as
 * failure, and otherwise reporting at most one of the "bonus", "bonus2" or "bonus3" objects, each
 * with its own success code. A parse error also ends in onFailure, which sends the raw text with
 * BONUS_FAILURE.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.BonusInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class BonusCallback extends HttpCallback {
    private final Handler handler;
    final UserManager owner;

    BonusCallback(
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
            // optInt yields 0 when "ret" is absent or not numeric, so a reply without it counts as
            // success; any other value, e.g. 1, forwards the raw body to onFailure.
            final int errorCode = jsonObject.optInt("ret");
            if (errorCode != 0) {
                onFailure(content);
                return;
            }
            // Only the first present bonus entry is reported
            if (jsonObject.optJSONObject("bonus") != null) {
                // parseBonus reads the object under the given key into a BonusInfo, which becomes
                // the message payload.
                BonusInfo amount = UserManager.parseBonus(jsonObject, "bonus");
                UserManager.sendResult(
                        handler,
                        MessageCodes.BONUS_SUCCESS,
                        0, 0,   // Do not need to set params
                        amount
                );
            } else if (jsonObject.optJSONObject("bonus") == null&&jsonObject.optJSONObject("bonus2") != null) {
                BonusInfo amount = UserManager.parseBonus(jsonObject, "bonus2");
                UserManager.sendResult(
                        handler,
                        MessageCodes.BONUS2_SUCCESS,
                        0, 0,   // Do not need to set params
                        amount
                );
            }else if (jsonObject.optJSONObject("bonus") == null&&jsonObject.optJSONObject("bonus2") == null&&jsonObject.optJSONObject("bonus3") != null) {
                // Reached only when "bonus" and "bonus2" are both missing or not objects; if
                // "bonus3" is missing too, the chain ends and the handler receives no message at
                // all.
                BonusInfo amount = UserManager.parseBonus(jsonObject, "bonus3");
                UserManager.sendResult(
                        handler,
                        MessageCodes.BONUS3_SUCCESS,
                        0, 0,   // Do not need to set params
                        amount
                );
            }
        } catch (JSONException e) {
            // A JSONException from parseJson or parseBonus is reported like a server error, with
            // the unparsed body as message.
            e.printStackTrace();
            onFailure(content);
        }
    }

    @Override
    public void onFailure(final String message) {
        // Failure carries BONUS_FAILURE whichever bonus key the success path would have used.
        UserManager.sendResult(
                handler,
                MessageCodes.BONUS_FAILURE,
                0, 0,  // Do not need to set params
                message
        );
    }
}
