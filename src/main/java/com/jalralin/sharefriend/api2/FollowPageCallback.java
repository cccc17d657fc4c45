/*
 * Stores one page of followed users in the cache under defaultOrder. It reports the full cached
 * list, together with the reply's key string, as FOLLOW_PAGE_SUCCESS. A nonzero ret or an
 * unparsable reply reports FOLLOW_PAGE_FAILED with the raw text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.FilterCriteria;

final class FollowPageCallback extends HttpCallback {
    final ApiClient dispatcher;
    private final Handler handler;
    private final String type;

    FollowPageCallback(ApiClient apiClient, Handler handler, String str) {
        this.dispatcher = apiClient;
        this.handler = handler;
        this.type = str;
    }

    @Override
    public final void onResponse(int i, String str) {
        try {
            JSONObject parseJson = ApiClient.parseJson(str);
            if (parseJson.optInt("ret") == 0) {
                // optString returns an empty string when key is absent, so the second array
                // element is never null.
                String optString = parseJson.optString("key");
                ArrayList parseUserList = ApiClient.parseFriends(parseJson.optJSONArray("users"), FilterCriteria.defaultOrder);
                // Unlike the fans page, which clears on "0", here type "1" empties the cached
                // defaultOrder entries before insertion; other types append.
                if ("1".equals(this.type)) {
                    this.dispatcher.cache.deleteByType(FilterCriteria.defaultOrder);
                }
                this.dispatcher.cache.insertAll(parseUserList);
                ArrayList load = this.dispatcher.cache.load(FilterCriteria.defaultOrder);
                // The handler receives a two-element Object array: index 0 is the cached list and
                // index 1 is the key.
                ApiClient.sendResult(this.handler, MessageCodes.FOLLOW_PAGE_SUCCESS, 0, 0, new Object[]{load, optString});
                return;
            }
            onError(str);
        } catch (JSONException e) {
            e.printStackTrace();
            onError(str);
        }
    }

    @Override
    public final void onError(String str) {
        ApiClient.sendResult(this.handler, MessageCodes.FOLLOW_PAGE_FAILED, 0, 0, str);
    }
}
