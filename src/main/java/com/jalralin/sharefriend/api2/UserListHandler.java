/*
 * Parses a user-detail reply into a one-element list of ItemMeta and posts it, with the reply's
 * total, to the caller's Handler. A ret other than 0, or a JSONException, sends the raw reply to
 * onFailureMessage, which posts the failure code with that text instead.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.model.ItemMeta;
import com.jalralin.sharefriend.network.HttpCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class UserListHandler extends HttpCallback {
    final UserInfoLoader owner;
    private final Handler handler2;

    UserListHandler(UserInfoLoader userInfoLoader1, Handler cb) {
        super();
        owner = userInfoLoader1;
        handler2 = cb;
    }

    @Override
    public final void onSuccess(int i, String s) {
        try {
            JSONObject jsonobject = UserInfoLoader.parseJson(s);
            // optInt treats a missing ret as 0, so such a reply is taken as success.
            if (jsonobject.optInt("ret") == 0) {
                int j = jsonobject.optInt("total");
                JSONObject detail = jsonobject.optJSONObject("data");
                ArrayList list = new ArrayList();
                JSONObject userDetail;
                ItemMeta meta;
                // A missing data object still counts as success and posts an empty list with the
                // total.
                if (detail != null) {
                    int length = 1; // data holds a single user
                    for (int pos = 0; pos < length; pos++) {
                        meta = new ItemMeta();
                        meta.setRank(detail.optString("brand"));
                        meta.setTitle(detail.optString("user_id"));
                        meta.setSubtitle(detail.optString("name"));
                        meta.setStatus(detail.optString("photo"));
                        meta.setCategory(detail.optString("wechat_id"));
                        meta.setLevel(detail.optString("intro"));
                        meta.setScore(detail.optString("followers"));
                        meta.setTagline(detail.optString("isfollow"));
                        // is_vip and is_im are read only when user_detail exists; otherwise those
                        // ItemMeta fields keep their defaults.
                        userDetail = detail.optJSONObject("user_detail");
                        if (userDetail != null) {
                            meta.setRemarks(userDetail.optString("is_vip"));
                            meta.setLocation(userDetail.optString("is_im"));
                        }
                        list.add(meta);
                    }
                }
                UserInfoLoader.sendResult(handler2, MessageCodes.BRAND_DETAIL_SUCCESS, j, 0, list);
                // Returning here keeps the success path from falling through to the failure post
                // below.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onFailureMessage(s);
    }

    @Override
    public final void onFailureMessage(String s) {
        UserInfoLoader.sendResult(handler2, MessageCodes.BRAND_DETAIL_FAILURE, 0, 0, s);
    }
}
