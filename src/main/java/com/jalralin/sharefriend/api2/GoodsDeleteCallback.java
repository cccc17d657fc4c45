/*
 * Converts the reply to a goods deletion into a Handler message. When "ret" is 0 it sends
 * GOODS_DELETE_SUCCESS with the parsed object; anything else sends GOODS_DELETE_FAILURE with the
 * raw text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GoodsDeleteCallback extends HttpCallback {
    final FollowListApi owner;
    private final Handler handler;
    GoodsDeleteCallback(FollowListApi owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
    @Override
    public final void onSuccess(int statusCode, String content){
        try{
            JSONObject response = owner.parseJson(content);
            int responseCode = response.optInt("ret");
            if(responseCode == 0){
                // Unlike the other callbacks here, this one reads the count it passes along from
                // the "ref" key; when that key is absent, optInt yields 0.
                int total = response.optInt("ref");
                owner.sendResult(handler, MessageCodes.GOODS_DELETE_SUCCESS, total, 0, response);
                return;
            }
        }catch(JSONException ex){
            ex.printStackTrace();
        }
        onFailure(content);
    }

    @Override
    public final void onFailure(String content){
        owner.sendResult(handler, MessageCodes.GOODS_DELETE_FAILURE, 0, 0, content);
    }
}
