/*
 * Mirrors the fan-list handling for the defaultOrder category. On ret 0 it deletes the cached
 * entries matching the type, reloads that category and sends it as FOLLOW_LIST_SUCCESS, then
 * notifies listeners through a broadcast. Failures send FOLLOW_LIST_FAILED with the raw reply.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.json.JSONException;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.FilterCriteria;

final class FollowListCallback extends HttpCallback {
    final ApiClient dispatcher;
    private final Handler handler;
    private final String type;

    FollowListCallback(ApiClient apiClient, Handler handler, String str) {
        this.dispatcher = apiClient;
        this.handler = handler;
        this.type = str;
    }

    @Override
    public final void onResponse(int i, String str) {
        try {
            if (ApiClient.parseJson(str).optInt("ret") == 0) {
                this.dispatcher.cache.deleteByBidAndType(this.type, FilterCriteria.defaultOrder);
                ArrayList load = this.dispatcher.cache.load(FilterCriteria.defaultOrder);
                ApiClient.sendResult(this.handler, MessageCodes.FOLLOW_LIST_SUCCESS, 0, 0, load);
                // The broadcast is queued on the main looper after sendResult has been called,
                // whichever thread delivered this reply.
                new Handler(Looper.getMainLooper()).post(new FollowBroadcastRunnable(this));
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
        ApiClient.sendResult(this.handler, MessageCodes.FOLLOW_LIST_FAILED, 0, 0, str);
    }
}
