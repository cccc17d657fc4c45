/*
 * Handles the category list reply. When "ret" is 0 it asks CategoryApi.parseCategories for the
 * entries and sends them with "total" under ALL_TYPE_SUCCESS. Otherwise, or when the text is not
 * valid JSON, it falls through to onFailure, which sends the raw text under ALL_TYPE_FAILURE.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class CategoryCallback extends HttpCallback {
        final CategoryApi owner;
        private final Handler handler;
        CategoryCallback(CategoryApi owner, Handler handler) {
            this.owner = owner;
            this.handler = handler;
        }
        @Override
        public final void onSuccess(int statusCode, String content){
                try{
                    JSONObject response = owner.parseJson(content);
                    int responseCode = response.optInt("ret");
                    if(responseCode == 0){
                        int total = response.optInt("total");
                        // An empty list still counts as success: a reply with ret 0 but no "data"
                        // array produces zero entries rather than a failure.
                        ArrayList<?> serverResponse = owner.parseCategories(response);
                        owner.sendResult(handler, MessageCodes.ALL_TYPE_SUCCESS, total, 0, serverResponse);
                        return;
                    }
                }catch(JSONException ex){
                    ex.printStackTrace();
                }
                onFailure(content);
        }

        @Override
        public final void onFailure(String content){
                owner.sendResult(handler, MessageCodes.ALL_TYPE_FAILURE, 0, 0, content);
        }
}
