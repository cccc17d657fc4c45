/*
 * Handles a paged goods list reply for GoodsListRequester. When "ret" is 0 it uses the owner's
 * parseGoodsList and sends the list with "total" under PAGE_LIST_SUCCESS. Otherwise it sends the
 * raw text under PAGE_LIST_FAILURE.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class PageListCallback extends HttpCallback {
    final GoodsListRequester owner;
    private final Handler handler;
    PageListCallback(GoodsListRequester owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
    @Override
    public final void onSuccess(int statusCode, String content){
        try{
            // parseJson and sendResult are called through the class name, while list parsing needs
            // the owner instance held in the field.
            JSONObject response = GoodsListRequester.parseJson(content);
            int responseCode = response.optInt("ret");
            if(responseCode == 0){
                int total = response.optInt("total");
                ArrayList<?> serverResponse = owner.parseGoodsList(response);
                GoodsListRequester.sendResult(handler, MessageCodes.PAGE_LIST_SUCCESS, total, 0, serverResponse);
                return;
            }
        }catch(JSONException ex){
            ex.printStackTrace();
        }
        onFailure(content);
    }

    @Override
    public final void onFailure(String content){
        GoodsListRequester.sendResult(handler, MessageCodes.PAGE_LIST_FAILURE, 0, 0, content);
    }
}
