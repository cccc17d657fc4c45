/*
 * Backend stand-in (see Backend.java): the fans paths. A user's fans profile is the form /v1/fans/apply writes into
 * his "users" record (ProfileRoutes); the search looks through the other users who filled it in; his fans are the
 * users who follow him (table "follows": user_id, follow_id).
 */
package com.jalralin.sharefriend.backend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FansRoutes {
    private FansRoutes() {
    }

    static void register() {
        // 是否已提交资料: user_id -> applied "true"/"false"
        Backend.route("/v1/fans/profile", request ->
                new JSONObject().put("applied", String.valueOf(applied(GoodsRoutes.user(request.param("user_id"))))));

        // 找粉丝: sex, province, city, age, married, dealer, photo ("Y" = has one), key, limit, page (from 1)
        Backend.route("/v1/fans/find", request -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject user : snapshot("users")) {
                if (applied(user) && !user.optString("user_id").equals(request.param("user_id"))
                        && same(request.param("sex"), user.optString("sex"))
                        && same(request.param("province"), user.optString("province"))
                        && same(request.param("city"), user.optString("city"))
                        && same(request.param("age"), user.optString("age"))
                        && same(request.param("married"), user.optString("married"))
                        && same(request.param("dealer"), user.optString("dealer"))
                        && (!"Y".equals(request.param("photo")) || !user.optString("photo").isEmpty())
                        && (user.optString("nickname").contains(request.param("key"))
                                || user.optString("weixin").contains(request.param("key")))) {
                    found.add(user);
                }
            }
            return new JSONObject().put("users", page(found, request));
        });

        // 我的粉丝: user_id, limit, page (from 1)
        Backend.route("/v1/fans/list", request -> {
            List<JSONObject> fans = new ArrayList<JSONObject>();
            for (JSONObject follow : snapshot("follows")) {
                JSONObject user = GoodsRoutes.user(follow.optString("user_id"));
                if (follow.optString("follow_id").equals(request.param("user_id")) && user.has("user_id")) {
                    fans.add(user);
                }
            }
            return new JSONObject().put("fans", page(fans, request));
        });
    }

    private static boolean applied(JSONObject user) {
        return !user.optString("sex").isEmpty();
    }

    /** An empty filter takes everyone. */
    private static boolean same(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    private static JSONArray page(List<JSONObject> users, Backend.Request request) throws Exception {
        int limit = request.param("limit").isEmpty() ? 20 : Integer.parseInt(request.param("limit"));
        int from = (Math.max(1, request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"))) - 1) * limit;
        JSONArray shown = new JSONArray();
        for (JSONObject user : users.subList(Math.min(from, users.size()), Math.min(from + limit, users.size()))) {
            JSONObject row = new JSONObject(user.toString());
            row.remove("password");
            JSONObject privilege = GoodsRoutes.privilege(user.optString("user_id"));
            row.put("user_detail", new JSONObject().put("is_vip", privilege.optString("is_vip"))
                    .put("is_im", privilege.optString("is_im")));
            shown.put(row);
        }
        return shown;
    }

    private static List<JSONObject> snapshot(String table) {
        List<JSONObject> rows = Backend.table(table);
        synchronized (rows) {
            return new ArrayList<JSONObject>(rows);
        }
    }
}
