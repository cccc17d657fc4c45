/*
 * Fetches one user's detail by id, also sending the current user's value; UserListHandler parses
 * the reply, and load is only an alias for requestUsers.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class UserInfoLoader extends BaseService {
    private static UserInfoLoader instance;

    private UserInfoLoader() {
    }

    public static UserInfoLoader getInstance() {
        if (instance == null) {
            instance = new UserInfoLoader();
        }
        return instance;
    }

    public final void load(Handler handler, String id) { requestUsers(handler, id); }

    public final void requestUsers(Handler handler, String id) {
        try {
            // When getTime returns null, uuid stays null and addParam leaves current_user out
            // entirely rather than sending an empty value.
            String uuid = null;
            if (UserManager.getInstance().getCurrentUser().getTime() != null) {
                uuid = UserManager.getInstance().getCurrentUser().getTime();
            }
            RequestParams params = AppUtils.buildStatParams();
            params.addParam("user_id", id);
            params.addParam("current_user", uuid);
            Logger.debug("Params:", params.toString());
            client.request(ApiUrls.discoversBrandDetailUrl, params, new UserListHandler(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
