/*
 * Merges one page of fans from the server into the local cache and reports the whole cached
 * defaultSort list as FANS_PAGE_SUCCESS. A nonzero ret or unparsable JSON reports the raw reply as
 * FANS_PAGE_FAILED.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.FilterCriteria;

final class FansPageCallback extends HttpCallback {
    final ApiClient dispatcher;
    private final Handler handler;
    private final String type;

    FansPageCallback(ApiClient apiClient, Handler handler, String str) {
        this.dispatcher = apiClient;
        this.handler = handler;
        this.type = str;
    }

    @Override
    public final void onResponse(int i, String str) {
        try {
            JSONObject parseJson = ApiClient.parseJson(str);
            if (parseJson.optInt("ret") == 0) {
                ArrayList parseUserList = ApiClient.parseFriends(parseJson.optJSONArray("users"), FilterCriteria.defaultSort);
                // Type "0" clears every cached defaultSort entry first, so the list is replaced;
                // any other type appends the parsed users to what is cached.
                if ("0".equals(this.type)) {
                    this.dispatcher.cache.deleteByType(FilterCriteria.defaultSort);
                }
                this.dispatcher.cache.insertAll(parseUserList);
                // Reloading from the cache, rather than sending parseUserList, gives the handler
                // every stored entry, not just this page.
                ArrayList load = this.dispatcher.cache.load(FilterCriteria.defaultSort);
                ApiClient.sendResult(this.handler, MessageCodes.FANS_PAGE_SUCCESS, 0, 0, load);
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
        ApiClient.sendResult(this.handler, MessageCodes.FANS_PAGE_FAILED, 0, 0, str);
    }
}
