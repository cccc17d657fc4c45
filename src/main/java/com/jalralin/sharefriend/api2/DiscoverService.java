/*
 * Requests the detail of one discover entry through a lazily created shared instance and reports
 * the reply to the given Handler via DiscoverDetailCallback.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;

public final class DiscoverService extends BaseService {
    private static DiscoverService instance;

    private DiscoverService() {
    }

    /**
     * 获取单例
     *
     * @return DiscoverService
     */
    public static DiscoverService getInstance() {
        if (instance == null) {
            instance = new DiscoverService();
        }
        return instance;
    }

    /**
     * 发现详情
     *
     * @param handler    监听
     * @param discoverId 发现id
     * @param userId     用户id
     */
    public final void loadDiscoverList(Handler handler, String discoverId, String userId) {
        try {
            // Starts from the common parameters AppUtils supplies, then adds the entry id and the
            // user id.
            RequestParams params = AppUtils.newParams();
            params.put("discover_id", discoverId);
            params.put("user_id", userId);

            Logger.debug("Params:", params.toString());

            this.client.request(ApiUrls.discoverDetailUrl, params, new DiscoverDetailCallback(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
