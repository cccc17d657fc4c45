/*
 * Backend stand-in (see Backend.java): the chat paths. A user's page (/v1/user/get: profile, posts and shop privilege
 * in one answer, read by three callbacks), the passed brand of a user (BrandRoutes) and the block
 * list, which the app server asks the IM server for (RongIMClient.queryBlacklist, the stand-in of RongCloud's
 * server API). The IM token is given at register (AccountRoutes, RongIMClient.getToken).
 */
package com.jalralin.sharefriend.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import io.rong.imlib.RongIMClient;

final class ImRoutes {
    private ImRoutes() {
    }

    static void register() {
        // 用户资料: user, discovers (他的发布), user_detail (is_vip / is_im)
        Backend.route("/v1/user/get", request -> {
            String userId = request.param("user_id");
            JSONArray discovers = new JSONArray();
            for (JSONObject discover : snapshot("discovers")) {
                if (discover.optString("author_id").equals(userId)) {
                    discovers.put(discover);
                }
            }
            JSONObject privilege = GoodsRoutes.privilege(userId);
            return new JSONObject().put("user", shown(userId)).put("discovers", discovers)
                    .put("user_detail", new JSONObject().put("is_vip", privilege.optString("is_vip"))
                            .put("is_im", privilege.optString("is_im")));
        });

        // 他的品牌: brand "Y" and the brand as the brand search shows it, when the user has a passed brand
        Backend.route("/v1/discovers/getbranddetail", request -> {
            String userId = request.param("user_id");
            JSONObject brand = BrandRoutes.brand(userId);
            JSONObject privilege = GoodsRoutes.privilege(userId);
            return new JSONObject().put("total", brand == null ? 0 : 1).put("data", (brand == null ? new JSONObject()
                    : BrandRoutes.shown(brand, "")).put("brand", brand == null ? "N" : "Y").put("user_id", userId)
                    .put("isfollow", "")
                    .put("user_detail", new JSONObject().put("is_vip", privilege.optString("is_vip"))
                            .put("is_im", privilege.optString("is_im"))));
        });

        // 黑名单: the users in the IM blacklist of user_id
        Backend.route("/v1/im/blocklist", request -> {
            JSONArray users = new JSONArray();
            for (String id : RongIMClient.queryBlacklist(request.param("user_id"))) {
                users.put(shown(id));
            }
            return new JSONObject().put("blockuser", users);
        });
    }

    /** A user as others see him: the record without password and token, brand Y/N. */
    private static JSONObject shown(String userId) throws Exception {
        JSONObject user = new JSONObject(GoodsRoutes.user(userId).toString());
        user.remove("password");
        user.remove("imtoken");
        return user.put("user_id", userId).put("brand", BrandRoutes.brand(userId) == null ? "N" : "Y");
    }

    private static java.util.List<JSONObject> snapshot(String table) {
        java.util.List<JSONObject> rows = Backend.table(table);
        synchronized (rows) {
            return new java.util.ArrayList<JSONObject>(rows);
        }
    }
}
